/*
 * Opens the policy list, waits for two entries plus the header and footer rows, and refreshes it.
 * It then checks the titles newest first, and that tapping the second entry starts
 * ConferenceHtmlActivity with its page URL on the server's base URL.
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.GongGaoModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopularScienceActivityTest extends StandInTestBase {
    @Test
    public void showsThePoliciesNewestFirstAndOpensOnesPage() throws Exception {
        PopularScienceActivity activity = Robolectric.buildActivity(PopularScienceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2 + 2); // header and footer rows
        StandIn.pullDown(list);

        assertEquals("卷烟零售许可证办理指南", ((GongGaoModel) list.getAdapter().getItem(1)).getTitle());
        assertEquals("烟草专卖许可证管理办法", ((GongGaoModel) list.getAdapter().getItem(2)).getTitle());

        // Position 2 is the second entry below the header, the older policy.
        list.performItemClick(null, 2, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConferenceHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/scientific/1.html", page.getStringExtra("url"));
    }
}
