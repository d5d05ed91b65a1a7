/*
 * Checks that the video player joins a relative "url" extra to the server address read from the
 * "xzkh.server" system property. It also checks that pressing back finishes the player with
 * RESULT_OK.
 */
package com.dordator.developer.xzkh.activity.Comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordator.developer.xhkh.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MV2VideoPlayerTest {

    @After
    public void tearDown() {
        // Clears the property so the address set by the test does not leak into other tests that
        // run in the same JVM.
        System.clearProperty("xzkh.server");
    }

    @Test
    public void playsTheMappedUrlAndBackReturnsAResult() {
        System.setProperty("xzkh.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MV2VideoPlayer.class).putExtra("url", "/v.mp4");
        MV2VideoPlayer activity = Robolectric.buildActivity(MV2VideoPlayer.class, intent).setup().get();

        FullScreamView videoView = (FullScreamView) activity.findViewById(R.id.video_view);
        assertEquals("http://127.0.0.1:1/v.mp4", shadowOf(videoView).getVideoURIString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
