/*
 * Robolectric tests of the phone and SMS-code screen used for sign-up, sign-in and password
 * recovery, run against the server the base class starts. Each test opens the screen with a title
 * extra, types a phone, taps the code button and reads the code the screen prints, then submits
 * it. The tests then check the saved login user, the server's User and SmsCode tables, the toasts
 * shown, and the activity's countdown Timer and TimerTask, which they reach by reflection. Because
 * that timer runs its own thread, every test must leave the opened activity in the shared field so
 * the teardown can cancel it.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Shopping.MipcaActivityCapture;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class GetPwdActivityTest extends StandInTestBase {
    /**
     * Set by open and by the countdown test; the teardown reads it to stop the timer.
     */
    private GetPwdActivity activity;

    @After
    public void tearDown() {
        // Cancelling the activity's Timer ends its background thread so it does not outlive the
        // test; the null check covers a test whose screen failed to open.
        if (activity != null) ReflectionHelpers.<Timer>getField(activity, "timer").cancel(); // the countdown's thread
    }

    /**
     * The title extra decides the screen's mode; the tests pass the sign-up, sign-in and
     * password-recovery titles.
     */
    private GetPwdActivity open(String title) {
        Intent intent = new Intent().putExtra(BaseAppActivity.EXTRA_TITLE, title);
        activity = Robolectric.buildActivity(GetPwdActivity.class, intent).setup().get();
        return activity;
    }

    private static void type(GetPwdActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(GetPwdActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the phone, taps "获取验证码" and reads the code the screen shows ("验证码：123456"). */
    private static String sendCode(GetPwdActivity a, String phone) throws Exception {
        // The code request needs the phone field filled, or the screen only toasts for a phone.
        type(a, R.id.edtPhone, phone);
        a.findViewById(R.id.date).performClick();
        // Waits for the prefix, because the code arrives from the server asynchronously; the
        // substring then drops the prefix, leaving for example "123456".
        StandIn.idleUntil(() -> text(a, R.id.txtCode).startsWith("验证码："));
        return text(a, R.id.txtCode).substring("验证码：".length());
    }

    @Test
    public void signsUpANewPhoneWithTheScannedReferrerOnlyWithTheRightCode() throws Exception {
        GetPwdActivity a = open("注册");
        assertEquals("注册", a.actionbarTitle.getText().toString());

        a.findViewById(R.id.imgPhoto).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(11, scan.intent.getIntExtra("from", 0));
        // Result code 11 matches the "from" extra the scanner was started with, and the "result"
        // extra carries the scanned referrer phone into edtSuggestPhone.
        shadowOf(a).receiveResult(scan.intent, 11, new Intent().putExtra("result", "13800000001"));
        assertEquals("13800000001", text(a, R.id.edtSuggestPhone));

        String code = sendCode(a, "13900000009");
        // Two digits starting with 5 on the code button show the countdown has taken over its
        // label, so a second tap is not expected to be honoured yet.
        StandIn.idleUntil(() -> text(a, R.id.date).matches("5\\d")); // the countdown ticks once a second

        // Chooses a code that always differs from the one sent: 111111 if the real code happens to
        // be 000000, else 000000.
        type(a, R.id.edtYZM, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.next).performClick();
        StandIn.idleUntil(() -> StandIn.toasted("验证码错误"));
        // A wrong code must not log anyone in.
        assertNull(PreferenceUtils.getLoginUser());

        type(a, R.id.edtYZM, code);
        a.findViewById(R.id.next).performClick();
        StandIn.idleUntil(a::isFinishing);
        UserModel user = PreferenceUtils.getLoginUser();
        assertEquals("13900000009", user.getPhone());
        assertEquals("13900000009", user.getName());
        assertEquals(1, user.getUserType());
        // The last User row is the one the sign-up inserted; its Id must match the saved user and
        // its Referee must be the scanned phone.
        JSONObject row = server.table("User").get(server.table("User").size() - 1);
        assertEquals(user.getId(), row.getString("Id"));
        assertEquals("13800000001", row.getString("Referee"));
    }

    @Test
    public void signsInAKnownPhoneAsItsUser() throws Exception {
        GetPwdActivity a = open("登录");
        String code = sendCode(a, "13800000002");
        type(a, R.id.edtYZM, code);
        a.findViewById(R.id.next).performClick();
        StandIn.idleUntil(a::isFinishing);
        // A phone already in the seed data logs in as its existing user, 102 with user type 10,
        // rather than as a new one.
        assertEquals("102", PreferenceUtils.getLoginUser().getId());
        assertEquals(10, PreferenceUtils.getLoginUser().getUserType());
        // A count of 3 User rows after the sign-in shows that no row was added for the known
        // phone.
        assertEquals(3, server.table("User").size());
    }

    @Test
    public void refusesAnEmptyPhoneOrCode() throws Exception {
        GetPwdActivity a = open("找回密码");
        // With no phone typed, the code button only toasts.
        a.findViewById(R.id.date).performClick();
        assertTrue(StandIn.toasted("请输入手机号"));
        a.findViewById(R.id.next).performClick();
        assertTrue(StandIn.toasted("请输入验证码！"));
        type(a, R.id.edtYZM, "123456");
        // Clears the toasts seen so far, so the next check cannot pass on the phone toast from the
        // first tap.
        ShadowToast.reset();
        a.findViewById(R.id.next).performClick();
        assertTrue(StandIn.toasted("请输入手机号"));
        // No SmsCode row means none of these taps reached the server.
        assertTrue(server.table("SmsCode").isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSecondCodeStopsTheFirstCountdownAndLeavingStopsTheTimer() throws Exception {
        // Built through the controller so the test can later destroy the activity and see what
        // onDestroy does to the timer.
        ActivityController<GetPwdActivity> screen = Robolectric.buildActivity(GetPwdActivity.class).setup();
        GetPwdActivity a = activity = screen.get();
        sendCode(a, "13800000002");
        // The first countdown's task, read before the second tap replaces the field.
        TimerTask first = ReflectionHelpers.getField(a, "timerTask");
        ((TextView) a.findViewById(R.id.txtCode)).setText("");
        sendCode(a, "13800000002"); // tapped again while the countdown runs
        // TimerTask.cancel returns false when the task was already cancelled, so false proves the
        // second tap cancelled the first countdown.
        assertFalse("the first countdown still runs", first.cancel());
        screen.destroy();
        Timer timer = ReflectionHelpers.getField(a, "timer");
        // Timer.schedule throws IllegalStateException once its Timer is cancelled, which proves
        // destroying the screen cancelled the timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() { public void run() { } }, 1000));
    }
}
