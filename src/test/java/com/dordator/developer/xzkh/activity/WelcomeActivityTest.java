/*
 * Exercises the welcome screen's start-up work: trimming the saved message history, loading a
 * guide image from the server, and opening the main screen after a fade. The tests cover a normal
 * reply, an unreachable server, an empty guide table, a failing endpoint and a reply that isn't
 * JSON. In every case the main screen still opens, and each failure is reported by a toast.
 */
package com.dordator.developer.xzkh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.dao.MessageModelDao;
import com.dordator.developer.xzkh.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends StandInTestBase {
    /** Idles (the fade's frames advance the main looper's clock) until the screen opens the next one. */
    private static Intent opened(WelcomeActivity a) throws InterruptedException {
        // Peeks first so the intent stays queued until the condition is met, then takes it off the
        // queue.
        StandIn.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void keepsTheNewest120MessagesShowsTheGuideImageAndOpensTheMainScreen() throws Exception {
        MessageModelDao dao = new MessageModelDao(RuntimeEnvironment.getApplication());
        // Times 1 to 125 make m1 the oldest message and m125 the newest.
        for (int i = 1; i <= 125; i++) {
            dao.add(new MessageModel("m" + i, MessageModel.CONTENT_TYPE.TEXT, MessageModel.MESSAGE_TYPE.SEND, i));
        }
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The trim has already happened during setup, before any idling: removing the 5 oldest of
        // 125 leaves 120, starting at m6.
        assertEquals(120, dao.getAll().size());
        assertEquals("m6", dao.getAll().get(0).getContent());

        ImageView img = (ImageView) a.findViewById(R.id.welcome_img);
        // Waiting for the next screen also gives the guide image time to load, so its width is
        // checked afterwards.
        Intent main = opened(a);
        assertEquals(64, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth()); // guide.png, not welcome.png
        assertTrue(SystemClock.uptimeMillis() >= 3000); // after the 3 s fade
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("铜烟在线", main.getStringExtra("title"));
    }

    @Test
    public void saysSoWhenTheServerCannotBeReachedAndStillOpensTheMainScreen() throws Exception {
        // Port 0 asks the OS for a free port; closing the socket right away leaves an address that
        // refuses connections.
        try (ServerSocket free = new ServerSocket(0)) {
            // Set before the screen is built so that its requests go to that address.
            System.setProperty("xzkh.server", "http://127.0.0.1:" + free.getLocalPort());
        } // closed: nothing listens there
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.toasted("网络错误！"));
        assertEquals(MainActivity.class.getName(), opened(a).getComponent().getClassName());
    }

    @Test
    public void opensTheMainScreenAlsoWithNoGuideImageARefusalOrABadReply() throws Exception {
        // With no guide rows the screen must still move on.
        server.table("Guide").clear();
        opened(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // The handler throws, so the endpoint answers with that failure message, which the screen
        // must show as a toast.
        server.on("/rest/Guide/List", req -> { throw StandInServer.Failure.fail("暂无引导图"); });
        opened(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertTrue(StandIn.toasted("暂无引导图"));
        // A body that isn't JSON takes the parse-error path, which has its own toast.
        server.on("/rest/Guide/List", req -> "not json");
        assertEquals(MainActivity.class.getName(),
                opened(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getComponent().getClassName());
        assertTrue(StandIn.toasted("JSON解析错误!"));
    }
}
