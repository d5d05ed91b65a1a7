/*
 * Checks the product list. It loads seven products, filters them by a keyword returned from
 * SearchRecordActivity, opens GoodsDetailActivity for a clicked row, and shows its empty view when
 * a keyword matches nothing.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest extends StandInTestBase {
    @Test
    public void listsProductsFiltersByTheSearchKeywordAndOpensOne() throws Exception {
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 7 + 2); // header and footer rows

        activity.findViewById(R.id.et).performClick();
        // The search box starts SearchRecordActivity for a result; the same intent is reused below
        // to deliver two different keywords.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchRecordActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("keyWord", "中华"));
        // Receiving a keyword clears the old rows synchronously, leaving only the header and
        // footer, before the filtered load completes.
        assertEquals("the emptied list shows at once", 2, list.getCount());
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 1 + 2);

        // Position 1 is the first product row because position 0 is the header; the one match here
        // is product 2.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("keyWord", "薄荷爆珠"));
        StandIn.idleUntil(() -> list.getCount() == 2); // no match: the old row leaves the list too
        // Once no product row remains, the list's empty view is shown.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
