/*
 * Checks the leave-message screen opened for merchant 1. A logged-in user's message is posted as a
 * Message row with its type, merchant and content, after which the screen finishes. Empty content
 * is refused first, and a guest with content is sent to GetPwdActivity with the login title
 * instead of posting anything.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest extends StandInTestBase {
    /**
     * Builds the screen with a title and merchant id 1; a test that needs a logged-in user must
     * log in before calling it.
     */
    private static LeaveMessageActivity open() {
        Intent intent = new Intent().putExtra(BaseAppActivity.EXTRA_TITLE, "留言").putExtra("id", "1");
        return Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
    }

    private static void type(LeaveMessageActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aLoggedInUserLeavesAMessageOnTheMerchant() throws Exception {
        StandIn.logIn("101");
        LeaveMessageActivity a = open();
        ((Spinner) a.findViewById(R.id.spinType)).setSelection(1); // 留言
        type(a, R.id.edtLinkName, "张三");
        type(a, R.id.edtLinkPhone, "13800000001");
        type(a, R.id.edtContent, "希望多进些货");
        a.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(a::isFinishing);

        assertTrue(StandIn.toasted("留言成功！"));
        List<JSONObject> rows = server.table("Message");
        // The last row is read because the table already holds one seeded message.
        JSONObject row = rows.get(rows.size() - 1);
        assertEquals("101", row.getString("UserId"));
        // Spinner position 1 is stored as type 2.
        assertEquals(2, row.getIntValue("Type"));
        assertEquals("1", row.getString("MerchantId"));
        assertEquals("希望多进些货", row.getString("Content"));
    }

    @Test
    public void refusesAnEmptyTextThenAsksAGuestToLogIn() {
        LeaveMessageActivity a = open();
        type(a, R.id.edtLinkName, "张三");
        type(a, R.id.edtLinkPhone, "13800000001");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(StandIn.toasted("请输入内容！"));
        // The content check comes before the login check, so no activity has been started yet.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        type(a, R.id.edtContent, "希望多进些货");
        a.findViewById(R.id.btnSubmit).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(GetPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录", login.getStringExtra(BaseAppActivity.EXTRA_TITLE));
        // The table still holds only one row, so the guest's message was not posted.
        assertEquals(1, server.table("Message").size()); // only the seeded one
        assertFalse(a.isFinishing());
    }
}
