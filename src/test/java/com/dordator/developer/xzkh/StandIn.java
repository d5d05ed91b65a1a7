package com.dordator.developer.xzkh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server in-process and points the app at it; waits on the main looper. */
public final class StandIn {
    private StandIn() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("xzkh.server", server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A finger drag over the list from y0 to y1, released. */
    public static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {y0, y0 + (y1 - y0) / 4, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
