package com.dordator.developer.xzkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server in-process and points the app at it; waits on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    /**
     * Port 0 takes any free port. The app finds the server through the xzkh.server property, which
     * is set before any screen is built.
     */
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("xzkh.server", server.baseUrl());
        return server;
    }

    /** Stops the server (when started) and points the app back at its own address. */
    public static void stop(StandInServer server) {
        // The property is cleared even without a server, so later code falls back to the app's own
        // address.
        if (server != null) server.stop();
        System.clearProperty("xzkh.server");
    }

    /** Saves a login user with that id only, as the app keeps it after a login. */
    public static UserModel logIn(String id) {
        UserModel user = new UserModel();
        user.setId(id);
        PreferenceUtils.saveLoginUser(user);
        return user;
    }

    /** Whether the app's custom toast showed that text. */
    public static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, com.dordator.xhb.easyandroid.R.id.toast_text);
    }

    /**
     * Taps 拍照 in the shown photo pop-up and answers the camera with a 1600x1200 photo of that colour.
     * The app targets SDK 22, where Android 11+ hands a file:// EXTRA_OUTPUT to a media scanner that
     * Robolectric lacks, so the target is raised to 11 first.
     */
    public static ShadowActivity.IntentForResult takePhoto(Activity activity, int color) throws IOException {
        // Set before the click, because the click builds the camera intent with its EXTRA_OUTPUT.
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The file is written before the result is delivered, so it exists when the app handles
        // RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera given EXTRA_OUTPUT returns no data intent, hence null.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return camera;
    }

    /** The list of the tab at that position in the activity's R.id.pager. */
    public static ListView pagerList(FragmentActivity activity, int position) {
        // This is the tag FragmentPagerAdapter gives its pages. It throws NullPointerException
        // while that tab's fragment or view is not yet created.
        return ((PullToRefreshListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView().findViewById(R.id.listView)).getRefreshableView();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // idle() runs only main-looper work. The sleep gives the app's background requests time to
        // finish and post back. fail() throws, ending the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Pulls the list down to reload page 1: the emptied list shows at once, then the reload ends. */
    public static void pullDown(ListView list) throws InterruptedException {
        // Relies on the list sitting two levels below its PullToRefreshListView.
        PullToRefreshListView view = (PullToRefreshListView) list.getParent().getParent();
        drag(view, 0, 400);
        // Checked before any idling, while the reload is still pending.
        assertEquals("the emptied list shows at once", 2, list.getCount()); // header and footer rows
        idleUntil(() -> !view.isRefreshing());
    }

    /** A finger drag over the list from y0 to y1, released. */
    public static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down at y0, a move a quarter of the way, the full move, then up. For 0 to 400 that is 0,
        // 100, 400, 400, with events 20 ms apart.
        float[] ys = {y0, y0 + (y1 - y0) / 4, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
