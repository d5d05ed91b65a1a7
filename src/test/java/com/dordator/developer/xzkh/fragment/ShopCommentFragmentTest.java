/*
 * Loads merchant "1"'s reviews with evaluation 5 into a ShopCommentFragment inside KhDpActivity
 * and checks paging against the fragment's public `list`. The first load gives 8 rows. A pull up
 * at the end adds 2 rows, for 10, and a pull down clears the list at once and then reloads the
 * first page. Each wait checks `list` and the view's refresh state, since results arrive after the
 * commit and the click.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.KhDpActivity;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopCommentFragmentTest extends StandInTestBase {
    @Test
    public void goodReviewsArePagedByPullUpAndReloadedByPullDown() throws Exception {
        StandIn.logIn("103"); // the host KhDpActivity loads this owner's reviews
        KhDpActivity host = Robolectric.buildActivity(KhDpActivity.class).setup().get();
        // The second argument is the evaluation; the loop below requires 5 on every row.
        ShopCommentFragment fragment = ShopCommentFragment.newInstance("1", 5);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // `list` may still be null right after the commit, so the condition checks for null before
        // reading its size.
        StandIn.idleUntil(() -> fragment.list != null && fragment.list.size() > 0);
        assertEquals(8, fragment.list.size());

        PullToRefreshListView view = (PullToRefreshListView) fragment.getView().findViewById(R.id.listView);
        // scroll to the last row, as a user does before pulling up
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 2);
        // Lets the new selection settle before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An upward drag, from 400 to 0, on a list scrolled to its end asks for the next page.
        StandIn.drag(view, 400, 0);
        // Waiting for the refresh to end as well as for the rows keeps the later pull down from
        // arriving while a refresh is still running.
        StandIn.idleUntil(() -> fragment.list.size() > 8 && !view.isRefreshing());
        // 8 rows from the first page plus 2 from the second make 10.
        assertEquals("merchant 1 has 10 good reviews", 10, fragment.list.size());
        for (ShopCommentModel m : fragment.list) assertEquals(5, m.getEvaluation());
        assertEquals("不错，第1次来", fragment.list.get(9).getContext());

        view.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIn.drag(view, 0, 400);
        assertEquals("pull down clears the list first", 0, fragment.list.size());
        // With no data the inner view counts 2, not the 12 rows it held before, so the view was
        // updated from the emptied list at once.
        assertEquals("and its view", 2, view.getRefreshableView().getCount());
        StandIn.idleUntil(() -> fragment.list.size() > 0 && !view.isRefreshing());
        assertEquals(8, fragment.list.size());
        assertEquals("货真价实", fragment.list.get(0).getContext());
    }
}
