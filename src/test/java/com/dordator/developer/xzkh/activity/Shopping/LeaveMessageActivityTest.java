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
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xzkh.server");
    }

    private static LeaveMessageActivity open() {
        Intent intent = new Intent().putExtra(BaseAppActivity.EXTRA_TITLE, "留言").putExtra("id", "1");
        return Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
    }

    private static void type(LeaveMessageActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, com.dordator.xhb.easyandroid.R.id.toast_text);
    }

    @Test
    public void aLoggedInUserLeavesAMessageOnTheMerchant() throws Exception {
        UserModel user = new UserModel();
        user.setId("101");
        PreferenceUtils.saveLoginUser(user);
        LeaveMessageActivity a = open();
        ((Spinner) a.findViewById(R.id.spinType)).setSelection(1); // 留言
        type(a, R.id.edtLinkName, "张三");
        type(a, R.id.edtLinkPhone, "13800000001");
        type(a, R.id.edtContent, "希望多进些货");
        a.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(a::isFinishing);

        assertTrue(toasted("留言成功！"));
        List<JSONObject> rows = server.table("Message");
        JSONObject row = rows.get(rows.size() - 1);
        assertEquals("101", row.getString("UserId"));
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
        assertTrue(toasted("请输入内容！"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        type(a, R.id.edtContent, "希望多进些货");
        a.findViewById(R.id.btnSubmit).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(GetPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录", login.getStringExtra(BaseAppActivity.EXTRA_TITLE));
        assertEquals(1, server.table("Message").size()); // only the seeded one
        assertFalse(a.isFinishing());
    }
}
