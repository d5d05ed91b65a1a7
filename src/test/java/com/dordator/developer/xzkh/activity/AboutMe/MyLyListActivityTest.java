/*
 * Tests the screen that lists the logged-in user's messages in two pager tabs by type, and the
 * detail screen one message opens. A message is added to the server's Message table first so each
 * tab holds exactly one row; counts add 2 for the header and footer rows. The test then recreates
 * the first tab's view, deletes its message by long press, opens the second tab's message and
 * posts a reply, checking the list, toasts and server tables after each step.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.*;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLyListActivityTest extends StandInTestBase {
    /**
     * Read by tab and text, so it must be set before either is called.
     */
    private MyLyListActivity activity;

    /**
     * The refreshable list of the fragment at that pager position, found through its fragment tag.
     */
    private ListView tab(int position) {
        return StandIn.pagerList(activity, position);
    }

    /**
     * Position 1 is the first message, after the header row.
     */
    private String text(ListView list) {
        return ((MyPublishInfoModel) list.getAdapter().getItem(1)).getContext();
    }

    @Test
    public void listsTheUsersMessagesByTypeAndOpensOneWithItsReplies() throws Exception {
        // A type 1 message by user 101, which belongs to the first tab; the second tab's message
        // comes from the seed data.
        server.table("Message").add(JSONObject.parseObject("{\"Id\":\"1002\",\"UserId\":\"101\",\"Type\":1,"
                + "\"Content\":\"配送太慢。\",\"State\":\"未回复\",\"CreateAt\":\"2026-11-29 09:00\"}"));
        UserModel user = new UserModel();
        user.setId("101");
        user.setName("张三");
        PreferenceUtils.saveLoginUser(user);
        activity = Robolectric.buildActivity(MyLyListActivity.class).setup().get();
        TabPageIndicator tabs = (TabPageIndicator) activity.findViewById(R.id.indicator);
        assertEquals("投诉建议", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("留言", ((TextView) tabs.getChildAt(1)).getText().toString());

        // Both tabs load from the server on their own, so the test waits for both.
        StandIn.idleUntil(() -> tab(0).getAdapter().getCount() == 1 + 2 && tab(1).getAdapter().getCount() == 1 + 2);
        assertEquals("配送太慢。", text(tab(0)));
        assertEquals("希望增加周末配送。", text(tab(1)));

        android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
        // The pager's fragment for position 0, found by its generated tag.
        android.support.v4.app.Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        fm.beginTransaction().detach(f).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(f).commit(); // a view made anew starts at page 1 again
        fm.executePendingTransactions();
        // After the reattach, the new view must load its page again from the server.
        StandIn.idleUntil(() -> tab(0).getAdapter().getCount() == 1 + 2);

        tab(0).getOnItemLongClickListener().onItemLongClick(tab(0), null, 1, 0); // a long press deletes
        StandIn.idleUntil(() -> tab(0).getAdapter().getCount() == 2);
        // The deleted message is gone from the server too, not only from the list.
        assertNull(server.row("Message", "1002"));

        // Clicking the second tab's message starts the detail screen with its id.
        tab(1).performItemClick(null, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1001", intent.getStringExtra("id"));
        MyLYDetailActivity detail = Robolectric.buildActivity(MyLYDetailActivity.class, intent).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.txtContent);
        StandIn.idleUntil(() -> "希望增加周末配送。".equals(content.getText().toString()));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        ListView replies = (ListView) detail.findViewById(R.id.listView);
        // The seeded reply is the single row, with no header or footer in this list.
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("已转相关部门，谢谢反馈。", ((TextView) replies.getAdapter().getView(0, null, replies)
                .findViewById(R.id.txtContent)).getText().toString());

        ((TextView) detail.findViewById(R.id.edtPostContent)).setText("周末也送吗？");
        detail.findViewById(R.id.btnSubmit).performClick(); // a reply to the message
        StandIn.idleUntil(() -> replies.getAdapter().getCount() == 2);
        assertTrue(StandIn.toasted("发布成功！"));
        // The new reply is the second MessageReply row and points at message 1001.
        assertEquals("1001", server.table("MessageReply").get(1).getString("MessageId"));
    }
}
