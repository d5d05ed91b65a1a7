/*
 * Checks the update row of Fragment5: the "already latest" toast must not appear while
 * UmengUpdateAgent offers a version, and must appear once none is offered. The offered version is
 * static on the agent, so tearDown sets it back to null to keep it out of other tests.
 */
package com.dordator.developer.xzkh.fragment;

import static org.junit.Assert.*;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Shopping.GoodsListActivity;
import com.umeng.update.UmengUpdateAgent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Fragment5UpdateTest extends StandInTestBase {
    @After
    public void tearDown() {
        UmengUpdateAgent.offerVersion(null);
    }

    /**
     * True once the toast with the "already latest" text has been shown.
     */
    private boolean latest() {
        return StandIn.toasted("您已经是最新版本!");
    }

    @Test
    public void saysItIsTheLatestVersionOnlyWhenNoneNewerIsOffered() throws Exception {
        GoodsListActivity host = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment5()).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        UmengUpdateAgent.offerVersion("9.9");
        host.findViewById(R.id.relCheckUpload).performClick();
        // One pass of the main looper runs what the click posted; with "9.9" offered the toast
        // must still be absent.
        ShadowLooper.idleMainLooper();
        assertFalse(latest());

        UmengUpdateAgent.offerVersion(null);
        host.findViewById(R.id.relCheckUpload).performClick();
        // With nothing offered, the test waits through StandIn.idleUntil until the toast has been
        // shown.
        StandIn.idleUntil(this::latest);
    }
}
