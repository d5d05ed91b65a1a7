/*
 * Hosts Fragment2 in KhDpActivity and walks through the merchant list. It covers rows sorted by
 * letter, the letter bar jumping to a section, a type filter chosen from a popup, a keyword
 * returned by the search screen, and taps that open a merchant's detail or the nearby map. The
 * list is a PullToRefreshListView whose adapter counts a header and a footer row. So every count
 * adds 2, and data row n sits at adapter position n + 1.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.KhDpActivity;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.developer.xzkh.activity.Shopping.ShopDetailActivity;
import com.dordator.developer.xzkh.activity.Shopping.ShopNearMapActivity;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.view.WordLetterView;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Fragment2Test extends StandInTestBase {
    /**
     * Assigned inside the test, so name cannot be used before that assignment.
     */
    private ListView list;

    private String name(int row) {
        // Shifts by one to skip the header row; row 0 is the first merchant.
        return ((ShangjiaModel) list.getAdapter().getItem(row + 1)).getName();
    }

    @Test
    public void merchantsAreGroupedByLetterFilteredByTypeAndKeywordAndOpened() throws Exception {
        StandIn.logIn("103"); // the host screen needs a login user
        KhDpActivity host = Robolectric.buildActivity(KhDpActivity.class).setup().get();
        Fragment2 fragment = new Fragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 4 + 2);
        assertEquals("便民超市", name(1)); // B, B, D, Y; the server gives B, D, B, Y

        WordLetterView letters = (WordLetterView) fragment.getView().findViewById(R.id.right_letter);
        // The bar gets a size by hand because it has no real layout here; its touch handling maps
        // y over these 270 pixels to a letter.
        letters.layout(0, 0, 24, 270);
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 35, 0)); // "D"
        // The list's selection moves to the first merchant under "D".
        assertEquals("东方烟行", ((ShangjiaModel) list.getSelectedItem()).getName());

        fragment.getView().findViewById(R.id.linShopType).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The type options load after the click, so the test waits for the popup's list to hold
        // its 3 rows.
        StandIn.idleUntil(() -> ((ListView) popup.getContentView()).getCount() == 3);
        ((ListView) popup.getContentView()).performItemClick(null, 1, 0); // 烟酒店
        // 2 merchants of that type, plus the header and footer.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2 + 2);
        assertEquals("东方烟行", name(1));

        host.findViewById(R.id.et).performClick();
        // Search is opened for a result; the keyword comes back through receiveResult as the
        // keyWord extra.
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SearchRecordActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(host).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("keyWord", "百货"));
        // One match for the keyword.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 1 + 2);
        StandIn.pullDown(list);

        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("百货烟酒店", ((ShangjiaModel) detail.getSerializableExtra("model")).getName());

        // The action bar's right button belongs to the host screen, not to the fragment.
        host.getActionBarRightButtom().performClick();
        assertEquals(ShopNearMapActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
