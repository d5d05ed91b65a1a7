package com.dordator.developer.xzkh;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/** Runs each test against a fresh stand-in server, which the app is pointed at meanwhile. */
public abstract class StandInTestBase {
    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopStandIn() {
        // Runs even when start threw; server is then null, which stop allows.
        StandIn.stop(server);
    }
}
