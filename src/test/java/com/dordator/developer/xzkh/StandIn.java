package com.dordator.developer.xzkh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
