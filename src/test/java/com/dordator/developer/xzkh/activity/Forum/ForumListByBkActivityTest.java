/*
 * Opens board 1 titled "卷烟零售", waits for its two posts, pulls down to refresh and checks
 * newest-first order and the author's name. It then checks that, with nobody logged in, the post
 * button starts GetPwdActivity titled "登录".
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.model.ForumListModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumListByBkActivityTest extends StandInTestBase {
    @Test
    public void listsTheBoardsPostsNewestFirstAndAsksALoggedOutUserToLogInToPost() throws Exception {
        Intent intent = new Intent().putExtra(BaseAppActivity.EXTRA_TITLE, "卷烟零售").putExtra("id", "1");
        ForumListByBkActivity a = Robolectric.buildActivity(ForumListByBkActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2 + 2); // header and footer rows
        // Pulls the list down to refresh; the order checked below is the order after that refresh.
        StandIn.pullDown(list);
        ForumListModel newest = (ForumListModel) list.getAdapter().getItem(1);
        assertEquals("本月订货提醒", newest.getTitle());
        assertEquals("论坛管理员", newest.getUserName());
        assertEquals("新店开业求经验", ((ForumListModel) list.getAdapter().getItem(2)).getTitle());

        // No user is logged in here, so the button leads to the login screen instead of the add
        // screen.
        a.getActionBarRightButtom().performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(GetPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录", login.getStringExtra(BaseAppActivity.EXTRA_TITLE));
    }
}
