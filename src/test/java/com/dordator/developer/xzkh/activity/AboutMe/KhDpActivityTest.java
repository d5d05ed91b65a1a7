/*
 * Checks that the merchant-review list of the logged-in owner loads page by page from the server,
 * shows the newest review first, adds a page on pull-up and resets to page 1 on pull-down. Counts
 * include the header and footer rows the pull-to-refresh list adds.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KhDpActivityTest extends StandInTestBase {
    @Test
    public void showsTheReviewsOfTheLoggedInOwnersMerchantNewestFirst() throws Exception {
        StandIn.logIn("103"); // owns merchant 1 in seed.json

        KhDpActivity activity = Robolectric.buildActivity(KhDpActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 2); // header and footer rows

        ListAdapter rows = list.getAdapter();
        // Twelve reviews with a page size of 8 give 8 items plus the 2 extra rows on the first
        // page.
        assertEquals("first page of merchant 1's 12 reviews", 8 + 2, rows.getCount());
        // Position 1 is the first review, because position 0 is the header row.
        ShopCommentModel first = (ShopCommentModel) rows.getItem(1);
        assertEquals("态度不好", first.getContext());
        assertEquals("张三", first.getUserName());
        assertEquals("2026-11-03 12:00", first.getCreatedAt());

        PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 2); // to the last row, as a user does before pulling up
        // Advances the main looper's clock so the new selection is laid out before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Dragging from y 400 up to 0 is a pull-up, which asks for the next page.
        StandIn.drag(view, 400, 0);
        // Waits both for more rows and for the refresh to end, so the count is read after the page
        // is appended.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 8 + 2 && !view.isRefreshing());
        // Page 2 holds the remaining 4 reviews, so 12 plus 2 extra rows.
        assertEquals("the second page holds the last 4", 12 + 2, list.getAdapter().getCount());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pull-down empties the list, reloads page 1 and drops page 2.
        StandIn.pullDown(list);
        assertEquals(8 + 2, list.getAdapter().getCount());
        assertEquals("态度不好", ((ShopCommentModel) list.getAdapter().getItem(1)).getContext());
    }
}
