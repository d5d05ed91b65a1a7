/*
 * Tests the screen listing user 101's published items of a type passed as an extra: type 1 lists
 * forum posts, type 2 lists reports. The open helper saves the login user, builds the screen,
 * waits for the one row, clicks it and checks which detail activity starts with id 1. The post
 * test then swipes the row's menu open with raw touch events and taps delete, expecting the post
 * removed on the server while another post's reply remains.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Forum.ForumDetailActivity;
import com.dordator.developer.xzkh.model.MyPublishInfoModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPublishInfoActivityTest extends StandInTestBase {
    /**
     * Set by open and used by the swipe helper.
     */
    private MyPublishInfoActivity a;
    private ListView list;

    /** User 101's items of that type: clicks row 0 (id 1), returns its Context and State. */
    private String open(int type, String detail) throws Exception {
        // Only the id is needed for the screen to ask for that user's items.
        PreferenceUtils.saveLoginUser(JSON.parseObject("{Id:'101'}", UserModel.class));
        a = Robolectric.buildActivity(MyPublishInfoActivity.class, new Intent().putExtra("type", type)).setup().get();
        list = a.findViewById(R.id.listView);
        // One row, with no header or footer on this list.
        StandIn.idleUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The row click must start the detail class for that type, carrying id 1.
        assertEquals(detail + " 1", next.getComponent().getShortClassName() + " " + next.getStringExtra("id"));
        MyPublishInfoModel m = (MyPublishInfoModel) list.getItemAtPosition(0);
        return m.getContext() + " " + m.getState();
    }

    @Test
    public void opensMyPostAndDeletesItBySwipe() throws Exception {
        assertEquals("新店开业求经验 null", open(1, ForumDetailActivity.class.getName()));
        // Touch points are taken at mid-height of the first row and measured from the list's right
        // edge.
        float y = list.getChildAt(0).getHeight() / 2f, right = list.getWidth();
        touch(y, right - 10, right - 60, right - 110); // swipe the menu open
        touch(y, right - 30); // tap 删除
        StandIn.idleUntil(() -> list.getCount() == 0);
        assertNull(server.row("Post", "1"));
        assertEquals(1, server.table("Reply").size()); // post 3's reply stays
    }

    @Test
    public void opensMyReport() throws Exception {
        server.table("Complaint").add(JSON.parseObject("{Id:'1',UserId:'101',Content:'无证经营',HandState:'未处理'}"));
        assertEquals("无证经营 未处理", open(2, MyJBDetailActivity.class.getName()));
    }

    /**
     * Sends a down at the first x, a move for each further x and an up at the last x, all at the
     * same time and height; with one x it is a down and an up, a tap.
     */
    private void touch(float y, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xs.length; i++) {
            // 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            int action = i == 0 ? 0 : i == xs.length ? 1 : 2; // down, up, move
            // The index is clamped so the final up event repeats the last x.
            MotionEvent e = MotionEvent.obtain(t, t, action, xs[Math.min(i, xs.length - 1)], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
