/*
 * Drives the web page screen. It first checks two pages fetched from the test server directly,
 * then opens the activity with a fixed-address URL and checks that the web view loaded the same
 * path on the server's base URL. It then checks that the right-hand "扫一扫" button starts the scan
 * screen with from = 99. It also checks the JS bridge handlers: "changeTitle" sets the action bar
 * title, and "downloadFile" saves into the tyzx folder of external storage, opens the file with a
 * view intent and posts a success notification. A repeated name opens the existing file and a
 * "../" name is refused, and neither one replaces the notification.
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Shopping.MipcaActivityCapture;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ConferenceHtmlActivityTest extends StandInTestBase {
    /**
     * Reads the whole response as UTF-8 text; try-with-resources closes the stream even when the
     * read fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void loadsTheMappedPageWhoseBridgeSetsTheTitleAndDownloadsAndOpensFiles() throws Exception {
        // The questionnaire page puts the userId query parameter into its text.
        assertTrue(get(server.baseUrl() + "/questionnaire/index?userId=13800000001").contains("用户：13800000001"));
        // The index page refers to the disclaimer path that the download further down fetches.
        assertTrue(get(server.baseUrl() + "/rest/Elegance/Index").contains("'/docs/disclaimer.txt'"));

        // The host and port in this URL are replaced by the server's base URL while the path is
        // kept, as the check on the last loaded URL shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceHtmlActivity.class)
                .putExtra("url", "http://203.0.113.10:81/rest/Elegance/Index").putExtra("show_btn", true);
        ConferenceHtmlActivity activity = Robolectric.buildActivity(ConferenceHtmlActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/rest/Elegance/Index", shadowOf(webView).getLastLoadedUrl());

        TextView scan = (TextView) activity.findViewById(R.id.actionbarRightBtnText);
        assertEquals("扫一扫", scan.getText().toString());
        scan.performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing "from" extra fails the check instead of
        // matching.
        assertEquals(99, next.getIntExtra("from", 0));

        webView.callHandler("changeTitle", "免责声明");
        // Idling the main looper runs the work the handler posted, so the title can be read right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("免责声明", activity.actionbarTitle.getText().toString());

        // A mounted card with room (StorageUtil asks for 5 MB); the page sends the name URL-encoded,
        // and the file lands in <external storage>/tyzx under the decoded name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers every block as free and available, so the space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        // The name goes into the JSON URL-encoded as UTF-8; the file on disk uses the decoded
        // name.
        String download = "{\"url\":\"/docs/disclaimer.txt\",\"name\":\"" + URLEncoder.encode("免责条款.txt", "utf-8") + "\"}";
        webView.callHandler("downloadFile", download);
        // A one-element array lets the lambda below store the intent it finds, because locals
        // captured by a lambda must be effectively final.
        Intent[] opened = new Intent[1];
        // The download does not finish within a single idle, so polling until an activity start
        // appears waits for the file to be written and opened.
        StandIn.idleUntil(() -> (opened[0] = shadow.getNextStartedActivity()) != null);
        File file = new File(Environment.getExternalStorageDirectory(), "tyzx/免责条款.txt");
        // Compares the saved bytes with the file the server serves from stubs/server/files.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/docs/disclaimer.txt")), Files.readAllBytes(file.toPath()));
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals(Uri.fromFile(file), opened[0].getData());
        assertEquals("text/plain", opened[0].getType());
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        // The download's notification is looked up under the id R.layout.notification_item.
        Notification done = notifications.getNotification(R.layout.notification_item);
        assertEquals("下载成功！", shadowOf(done).getContentText());

        // Already there: opened at once. A name leading outside the folder is refused. Neither starts a
        // download, whose start would replace the notification.
        webView.callHandler("downloadFile", download);
        shadowOf(Looper.getMainLooper()).idle();
        // When the file already exists, a single idle is enough for the view intent to appear,
        // with no polling.
        assertEquals(Uri.fromFile(file), shadow.getNextStartedActivity().getData());
        // "..%2F" decodes to "../", which would put the file outside the tyzx folder.
        webView.callHandler("downloadFile", "{\"url\":\"/docs/disclaimer.txt\",\"name\":\"..%2Fx.txt\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());
        // assertSame shows that the notification stored under that id is the same object as
        // before, so no new download started.
        assertSame(done, notifications.getNotification(R.layout.notification_item));
    }
}
