/*
 * Hosts Fragment4 and checks its three-page banner and its six tiles. The banner turns one page
 * for each message 1 sent to the fragment's handler, wrapping back to page 0 after page 2. A Timer
 * running on real time sends those messages, so the test waits for the first one and then sends
 * the rest itself. The tiles check the login and the user type saved through PreferenceUtils
 * before opening a screen.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.activity.Forum.*;
import com.dordator.developer.xzkh.activity.Message.SendMessageActivity;
import com.dordator.developer.xzkh.activity.Shopping.*;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Fragment4Test extends StandInTestBase {
    /**
     * Kept as a controller so that tearDown can destroy the activity.
     */
    private ActivityController<GoodsListActivity> host;
    private UIGridView grid;

    @After
    public void tearDown() {
        // Destroys the host after each test, taking the fragment down with it.
        host.destroy();
    }

    /**
     * Taps a tile and checks both the screen it opened and the title passed to it; the intent is
     * returned for further checks.
     */
    private Intent tap(int position, Class<?> opens, String title) {
        grid.performItemClick(null, position, 0);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        return intent;
    }

    @Test
    public void bannerTurnsAndTilesOpenTheirScreens() throws Exception {
        host = Robolectric.buildActivity(GoodsListActivity.class).setup();
        Fragment4 f = new Fragment4();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        ViewPager pager = (ViewPager) f.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The Timer runs on real time: its first message comes after 1 s (page 0); the 6 s ones are sent here.
        for (int i = 0; i < 500 && !f.handler.hasMessages(1); i++) Thread.sleep(20);
        for (int page : new int[]{0, 1, 2, 0}) {
            // Each idle handles the queued message and turns the page, so the expected page is
            // checked before the next message is sent.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            f.handler.sendEmptyMessage(1);
        }

        java.util.TimerTask first = f.timerTask;
        // Calling onCreateView again makes a new view and a new timer task.
        f.onCreateView(host.get().getLayoutInflater(), null, null); // as when the view is made anew
        // TimerTask.cancel gives false for a task that is already cancelled, so false shows that
        // onCreateView stopped the first task.
        assertFalse("that stops the old view's slide task", first.cancel());

        // Looked up again after the new view is made, since the old grid no longer belongs to the
        // fragment.
        grid = (UIGridView) f.getView().findViewById(R.id.gridView);
        // Without a login, the chat tile leads to the login screen, along with a toast.
        tap(0, GetPwdActivity.class, "登录");
        assertTrue(StandIn.toasted("请登录！"));
        tap(2, GetPwdActivity.class, "登录");
        UserModel user = new UserModel();
        user.setId("101");
        user.setUserName("zhangsan");
        PreferenceUtils.saveLoginUser(user);
        tap(0, SendMessageActivity.class, "聊天中");
        // A logged-in user with the default type is refused the forum: a toast appears and nothing
        // is launched.
        grid.performItemClick(null, 2, 0);
        assertTrue(StandIn.toasted("只有铜烟管理员可以查看论坛!"));
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        // After user type 10 is set and saved again, the forum tile opens its screen.
        user.setUserType(10);
        PreferenceUtils.saveLoginUser(user);
        tap(2, ForumListActivity.class, "论坛");
        tap(1, LeaveMessageActivity.class, "留言");
        tap(3, JiaYanJBActivity.class, "假烟举报");
        tap(4, PopularScienceActivity.class, "政策法规");
        assertEquals("http://203.0.113.10:81/Questionnaire/index?userId=zhangsan",
                tap(5, ConferenceHtmlActivity.class, "问卷调查").getStringExtra("url"));
    }
}
