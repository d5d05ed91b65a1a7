/*
 * Covers MainActivity's five bottom tabs and how switching tabs swaps the shared action bar. The
 * merchant tab puts its own search box and a map button into the title area, while other tabs
 * restore a plain text title. The test then follows the merchant tab's search, which starts
 * SearchRecordActivity for a result and filters the merchant list by the returned keyword.
 */
package com.dordator.developer.xzkh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTestBase {
    /**
     * A tab click only schedules the fragment change; executing pending transactions applies it at
     * once, so the action bar can be checked right after.
     */
    private static void tab(MainActivity a, int id) {
        a.findViewById(id).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void theMerchantTabOwnsTheTitleBarAndItsSearchResultFiltersItsList() throws Exception {
        StandIn.logIn("101");
        // The title extra is what the home tab shows, which is checked after switching back to it.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("title", "铜烟在线")).setup().get();
        assertEquals(5, ((RadioGroup) a.findViewById(R.id.radTabs)).getChildCount());

        tab(a, R.id.radShop);
        assertNotNull(a.getLinSearchBox().findViewById(R.id.et)); // Fragment2's search box
        assertNotNull(a.getActionBarRightButtom().getDrawable()); // its map button
        tab(a, R.id.radNotice);
        // Leaving the merchant tab puts the title view back into the search box container and
        // clears the map icon.
        assertSame(a.getLinSearchBox(), a.actionbarTitle.getParent()); // the title back in place of the search box
        assertEquals("公告", a.actionbarTitle.getText().toString());
        assertNull(a.getActionBarRightButtom().getDrawable());
        tab(a, R.id.radHome);
        assertEquals("铜烟在线", a.actionbarTitle.getText().toString());

        tab(a, R.id.radShop);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        // The count is four merchants plus the list's header and footer rows.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 4 + 2);
        a.findViewById(R.id.et).performClick();
        ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchRecordActivity.class.getName(), search.intent.getComponent().getClassName());
        // FragmentActivity packs the fragment's index into the upper 16 bits of the request code,
        // so, for example, a code of 0x10001 masks down to 1.
        assertEquals(1, search.requestCode & 0xffff); // the fragment's own code, under FragmentActivity's index
        // The result is delivered through the activity, which routes it back to the fragment; the
        // keyword leaves one matching merchant plus the header and footer rows.
        shadowOf(a).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("keyWord", "便民"));
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 1 + 2);
    }
}
