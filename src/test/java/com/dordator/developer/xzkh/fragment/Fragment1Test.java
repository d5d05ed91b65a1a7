/*
 * Hosts Fragment1 in a GoodsListActivity and checks its two parts. The first is the six tiles and
 * the more button, each opening its own screen or dialog. The second is the product list, loaded
 * five at a time with pull-to-refresh. Pulling up at the bottom appends the next page, and pulling
 * down at the top empties the list and then reloads page 1. The questionnaire tile adds the
 * logged-in user's name to its URL, so the login saved through PreferenceUtils changes what it
 * opens.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Communicate.PublicServiceListActivity;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.activity.Forum.PopularScienceActivity;
import com.dordator.developer.xzkh.activity.Shopping.GoodsDetailActivity;
import com.dordator.developer.xzkh.activity.Shopping.GoodsListActivity;
import com.dordator.developer.xzkh.activity.Shopping.MipcaActivityCapture;
import com.dordator.developer.xzkh.activity.Shopping.ShopNearMapActivity;
import com.dordator.developer.xzkh.model.SmokingModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshScrollView;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Fragment1Test extends StandInTestBase {
    private GoodsListActivity host;
    private Fragment1 fragment;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        fragment = new Fragment1();
        // android.R.id.content is the activity's root, so the fragment's view is attached without
        // needing a container in the host layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now so that getView is non-null in the tests.
        host.getSupportFragmentManager().executePendingTransactions();
    }

    private Intent opened(Class<?> cls) {
        // Takes the intent off the queue, so each call checks the next launch in order.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tilesAndMoreOpenTheirScreens() {
        UIGridView grid = (UIGridView) fragment.getView().findViewById(R.id.gridView);
        // Only the position matters to these checks, so a null view and id 0 are passed.
        grid.performItemClick(null, 0, 0);
        opened(MipcaActivityCapture.class);
        grid.performItemClick(null, 1, 0);
        opened(ShopNearMapActivity.class);
        grid.performItemClick(null, 2, 0);
        // Tile 2 opens a dialog rather than a screen, so nothing is taken from the
        // started-activity queue.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        grid.performItemClick(null, 3, 0);
        opened(PopularScienceActivity.class);
        grid.performItemClick(null, 4, 0);
        opened(PublicServiceListActivity.class);
        grid.performItemClick(null, 5, 0);
        assertEquals("http://203.0.113.10:81/Questionnaire/index",
                opened(ConferenceHtmlActivity.class).getStringExtra("url"));
        UserModel user = new UserModel();
        user.setUserName("13800000001");
        PreferenceUtils.saveLoginUser(user);
        // The same tile after a user is saved: the URL now carries the user name as userId.
        grid.performItemClick(null, 5, 0);
        assertEquals("http://203.0.113.10:81/Questionnaire/index?userId=13800000001",
                opened(ConferenceHtmlActivity.class).getStringExtra("url"));

        fragment.getView().findViewById(R.id.btnMoreRight).performClick();
        opened(GoodsListActivity.class);
    }

    @Test
    public void productsArePagedByFivePulledUpAndDownAndOpened() throws Exception {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) fragment.getView().findViewById(R.id.pull_scrollview);
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        // Also waits for refreshing to end, so the first load is finished before the pull-up
        // below.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0 && !pull.isRefreshing());
        assertEquals(5, list.getAdapter().getCount());

        ScrollView scroll = pull.getRefreshableView();
        // Runs 100 ms of main-looper work before the content's height is read for the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // to the bottom, as a user does before pulling up
        // From the bottom of the scroll, this drag is the pull-up; the reversed drag from the top
        // further down is the pull-down.
        StandIn.drag(pull, 400, 0);
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 5 && !pull.isRefreshing());
        // 7 products in all: page 1 gives 5 and page 2 the remaining 2.
        assertEquals("page 2 holds the last two of 7", 7, list.getAdapter().getCount());
        assertEquals("7", ((SmokingModel) list.getAdapter().getItem(6)).getId());

        scroll.scrollTo(0, 0);
        StandIn.drag(pull, 0, 400);
        // Checked before any idling, so the clear happens at once, ahead of the reload.
        assertEquals("pull down clears the list first", 0, list.getAdapter().getCount());
        // list.getCount also being 0 shows that the ListView was told of the change, not just the
        // adapter.
        assertEquals("and its view", 0, list.getCount());
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0 && !pull.isRefreshing());
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("1", ((SmokingModel) list.getAdapter().getItem(0)).getId());

        list.performItemClick(null, 1, 0);
        // Row 1 is product 2, and its id is what goes to the detail screen.
        assertEquals("2", opened(GoodsDetailActivity.class).getStringExtra("id"));
    }
}
