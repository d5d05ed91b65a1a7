/*
 * Opens the public-service list and checks that its indicator shows two tabs with their titles. It
 * waits until each tab's list holds two articles plus its header and footer rows, then checks each
 * tab's order. Tapping a row must start ConferenceHtmlActivity with that article's page URL on the
 * test server, and a pull-down refresh on the first tab must leave the row count unchanged.
 */
package com.dordator.developer.xzkh.activity.Communicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.model.GongGaoModel;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicServiceListActivityTest extends StandInTestBase {
    /**
     * Assigned at the start of the test; tab() reads it, so it must be set before any helper is
     * called.
     */
    private PublicServiceListActivity activity;

    /** The list of the pager's page at that position (FragmentPagerAdapter's tag). */
    private ListView tab(int position) {
        return StandIn.pagerList(activity, position);
    }

    private String title(ListView list, int row) {
        // Adapter position 0 is the header row, so data row n sits at position n + 1; for example,
        // row 0 reads item 1.
        return ((GongGaoModel) list.getAdapter().getItem(row + 1)).getTitle();
    }

    @Test
    public void eachTypeTabListsItsOwnArticlesNewestFirstAndOpensOnesPage() throws Exception {
        activity = Robolectric.buildActivity(PublicServiceListActivity.class).setup().get();
        TabPageIndicator tabs = (TabPageIndicator) activity.findViewById(R.id.indicator);
        assertEquals(2, tabs.getChildCount());
        assertEquals("行业资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("市场行情", ((TextView) tabs.getChildAt(1)).getText().toString());

        // "2 + 2" is two articles plus a header and a footer row, and both tabs must be loaded
        // before any title is read.
        StandIn.idleUntil(() -> tab(0).getAdapter().getCount() == 2 + 2 && tab(1).getAdapter().getCount() == 2 + 2);
        assertEquals("零售终端建设经验交流", title(tab(0), 0));
        assertEquals("本月卷烟市场运行分析", title(tab(0), 1));
        assertEquals("节前卷烟价格走势", title(tab(1), 0));
        assertEquals("新品卷烟上市行情", title(tab(1), 1));

        // Position 2 on the second tab is its second article once the header row is counted.
        tab(1).performItemClick(null, 2, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConferenceHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/article/2.html", page.getStringExtra("url"));

        StandIn.pullDown(tab(0));
        // Refreshing reloads the list rather than appending to it, so the count stays at four.
        assertEquals(2 + 2, tab(0).getCount());
    }
}
