/*
 * Drives Fragment5, hosted in a GoodsListActivity, through one session: it checks the header text,
 * the screen and extras each row starts, the clean-cache row and the confirmed logout. The `host`
 * field is set before the first call to `open`, which reads it. The steps run in a fixed order:
 * the cache is cleaned before logout, and a message added in between shows that logout clears
 * messages by itself. The last steps save the user again and replay pause and resume, then check
 * that the fragment shows the logged-in row once more.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.*;
import static com.dordator.developer.xzkh.model.MessageModel.CONTENT_TYPE.TEXT;
import static com.dordator.developer.xzkh.model.MessageModel.MESSAGE_TYPE.SEND;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.*;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.activity.Shopping.GoodsListActivity;
import com.dordator.developer.xzkh.dao.*;
import com.dordator.developer.xzkh.model.*;
import com.dordator.developer.xzkh.util.PreferenceUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Fragment5Test extends StandInTestBase {
    private GoodsListActivity host;

    /**
     * Clicks the view with the given id and returns the intent the click started, asserting its
     * target class. getNextStartedActivity removes that intent from the queue, so each call sees
     * only its own click's intent; if the click started nothing it returns null and the next line
     * throws.
     */
    private Intent open(int id, Class<?> screen) {
        host.findViewById(id).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensTheUsersScreensCleansTheCacheAndLogsOut() throws Exception {
        // The user is saved before the activity is built, so the fragment's first view already
        // shows a logged-in user.
        UserModel user = new UserModel();
        user.setId("101");
        user.setName("张三");
        user.setUserType(20);
        PreferenceUtils.saveLoginUser(user);
        ActivityController<GoodsListActivity> c = Robolectric.buildActivity(GoodsListActivity.class).setup();
        host = c.get();
        // executePendingTransactions runs the commit at once, so the fragment's views can be found
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment5()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        TextView name = (TextView) host.findViewById(R.id.sdatus);
        assertEquals("张三", name.getText().toString());
        assertEquals("V1.0", ((TextView) host.findViewById(R.id.version)).getText().toString());

        open(R.id.sdatus, MyDetailActivity.class);
        // getIntExtra falls back to 0, so a missing "type" extra also fails this check.
        assertEquals(3, open(R.id.relLY, MyLyListActivity.class).getIntExtra("type", 0));
        assertEquals(View.VISIBLE, host.findViewById(R.id.relDp).getVisibility()); // user type 20
        open(R.id.relDp, KhDpActivity.class);
        assertEquals("http://203.0.113.10:81/rest/Elegance/Index",
                open(R.id.relCopyright, ConferenceHtmlActivity.class).getStringExtra("url"));

        // The DAOs are built on the host's context, so they read and write the tables that the
        // clean-cache and logout rows empty.
        MessageModelDao messages = new MessageModelDao(host);
        SearchRecordModelDao searches = new SearchRecordModelDao(host);
        messages.add(new MessageModel("你好", TEXT, SEND, 1));
        searches.add(new SearchRecordModel("中华"));
        host.findViewById(R.id.relCleanCache).performClick();
        assertTrue(messages.getAll().isEmpty() && searches.getAll().isEmpty());
        assertTrue(StandIn.toasted("缓存清除成功!"));

        messages.add(new MessageModel("再见", TEXT, SEND, 2));
        host.findViewById(R.id.relLoginOut).performClick();
        // Logout waits for confirmation; the first button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
        assertNull(PreferenceUtils.getLoginUser());
        assertTrue(messages.getAll().isEmpty());
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.relLoginOut).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.relDp).getVisibility());
        // With no saved user, the same row opens GetPwdActivity instead of the message list.
        open(R.id.relLY, GetPwdActivity.class);
        PreferenceUtils.saveLoginUser(user); // logs in there and comes back to the tab
        // Pausing and resuming makes the fragment run its resume steps again, after which relDp is
        // visible once more.
        c.pause().resume();
        assertEquals(View.VISIBLE, host.findViewById(R.id.relDp).getVisibility());
    }
}
