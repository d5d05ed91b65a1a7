/*
 * Checks the login screen. A correct name and password store the user together with its password
 * and open MainActivity, and a later launch logs in by itself from that stored user. Empty fields
 * and a wrong password are refused, and the sign-up and recovery links both open GetPwdActivity,
 * told apart by the title extra.
 */
package com.dordator.developer.xzkh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTestBase {
    /**
     * Fills both fields and clicks login; callers read the outcome from toasts, the stored login
     * user or the next started activity.
     */
    private static void submit(LoginActivity a, String name, String pwd) {
        ((EditText) a.findViewById(R.id.edtName)).setText(name);
        ((EditText) a.findViewById(R.id.edtPwd)).setText(pwd);
        a.findViewById(R.id.login).performClick();
    }

    @Test
    public void logsInKeepsThePasswordAndLogsInByItselfNextTime() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(a, "zhangsan", "123456");
        // Login completes asynchronously, so the test idles until the activity finishes itself
        // rather than asserting right after the click.
        StandIn.idleUntil(a::isFinishing);
        assertEquals("101", PreferenceUtils.getLoginUser().getId());
        assertEquals("123456", PreferenceUtils.getLoginUser().getPwd());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A second LoginActivity, started while the first one's user is still saved, finishes by
        // itself and opens MainActivity with no input at all.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.idleUntil(next::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyNameOrPasswordAndAWrongOneAndLinksToSignUpAndRecovery() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each empty field is refused with its own toast synchronously, which is why these two
        // checks need no idling.
        submit(a, "", "123456");
        assertTrue(StandIn.toasted("请输入用户名！"));
        submit(a, "zhangsan", "");
        assertTrue(StandIn.toasted("请输入用密码！"));
        submit(a, "zhangsan", "654321");
        // The wrong password is refused only after the asynchronous check, hence the wait for its
        // toast, and no login user is saved.
        StandIn.idleUntil(() -> StandIn.toasted("用户名或密码错误！"));
        assertNull(PreferenceUtils.getLoginUser());

        a.findViewById(R.id.register).performClick();
        Intent signUp = shadowOf(a).getNextStartedActivity();
        assertEquals(GetPwdActivity.class.getName(), signUp.getComponent().getClassName());
        // Sign-up and password recovery both go to GetPwdActivity and differ only in the title
        // extra.
        assertEquals("注册", signUp.getStringExtra("title"));
        a.findViewById(R.id.wangji_pw).performClick();
        assertEquals("找回密码", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        // After the recovery link is followed, the login screen has finished itself.
        assertTrue(a.isFinishing());
    }
}
