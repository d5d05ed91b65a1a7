/*
 * Hosts Fragment3 in a GoodsListActivity and checks the announcement list. It must show three
 * entries, newest first, unchanged by a pull-down refresh. A tap must open that announcement's
 * page on the server in ConferenceHtmlActivity.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.activity.Shopping.GoodsListActivity;
import com.dordator.developer.xzkh.model.GongGaoModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment3Test extends StandInTestBase {
    @Test
    public void showsTheAnnouncementsNewestFirstAndOpensOnesPage() throws Exception {
        StandIn.logIn("101"); // sent as Id; the list is the same for everyone
        GoodsListActivity host = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        Fragment3 fragment = new Fragment3();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 3 + 2); // header and footer rows

        // Adapter position 1 is the first announcement, just after the header.
        GongGaoModel first = (GongGaoModel) list.getAdapter().getItem(1);
        assertEquals("春节期间配送时间调整公告", first.getTitle());
        assertEquals("零售客户服务热线升级公告", ((GongGaoModel) list.getAdapter().getItem(2)).getTitle());

        StandIn.pullDown(list);
        // Still 3 + 2: the refresh replaces the rows instead of appending to them.
        assertEquals(3 + 2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 0);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ConferenceHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The first row is announcement 2, and its URL is built on the server's base URL.
        assertEquals(server.baseUrl() + "/announcement/2.html", page.getStringExtra("url"));
    }
}
