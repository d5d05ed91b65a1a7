/*
 * Drives the profile screen of a logged-in user through a name change by dialog and an avatar
 * change by camera, filter screen and upload. Each step is checked in three places: the view, the
 * server's User row and the login user kept in preferences. The avatar path hands results from the
 * camera to the filter activity and back by hand, so the order of takePhoto, the filter request
 * and receiveResult is fixed. Native graphics mode is needed for the bitmaps the photo and filter
 * steps make and write.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.activity.ImageFactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDetailActivityTest extends StandInTestBase {
    @Test
    public void editsTheNameAndTheAvatarThroughTheCameraAndFilter() throws Exception {
        UserModel user = new UserModel(); // user 101 as in seed.json
        user.setId("101");
        user.setName("张三");
        user.setUserName("zhangsan");
        user.setPhone("13800000001");
        user.setHeadPortrait("/head1.png");
        user.setPwd("123456");
        user.setUserType(1);
        user.setIsWatchVideo(1);
        // The screen reads this saved login user to fill its fields, so it must be saved before
        // the activity is built.
        PreferenceUtils.saveLoginUser(user);
        MyDetailActivity activity = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.name);
        assertEquals("张三", name.getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tel)).getText().toString());

        // the name through its dialog
        activity.findViewById(R.id.relName).performClick();
        // The name row opens a dialog; the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtValue)).setText("李四");
        dialog.findViewById(R.id.dialog_generic_btn_button1).performClick();
        // Waits for the server round trip, then expects the dialog closed and the new name on the
        // server and in the saved user.
        StandIn.idleUntil(() -> "李四".equals(name.getText().toString()));
        assertFalse(dialog.isShowing());
        assertEquals("李四", server.row("User", "101").getString("Name"));
        assertEquals("李四", PreferenceUtils.getLoginUser().getName());

        // the avatar: camera, then the filter screen, upload and User/Update type 1
        activity.findViewById(R.id.relPhoto).performClick();
        // Request code 1 is the camera request the photo row starts.
        assertEquals(1, StandIn.takePhoto(activity, Color.RED).requestCode);

        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        // After the photo, the screen asks the filter activity for a result with request code 3.
        assertEquals(3, filter.requestCode);
        // The filter activity is built from the very intent the screen started, and its result
        // code and intent are fed back to the screen as its result.
        ImageFactoryActivity factory = Robolectric.buildActivity(ImageFactoryActivity.class, filter.intent).setup().get();
        factory.findViewById(R.id.imagefactory_btn_right).performClick(); // 确定
        Intent filtered = shadowOf(factory).getResultIntent();
        shadowOf(activity).receiveResult(filter.intent, shadowOf(factory).getResultCode(), filtered);

        // The avatar path changes from the seeded /head1.png only after the upload and User/Update
        // have finished.
        StandIn.idleUntil(() -> !"/head1.png".equals(PreferenceUtils.getLoginUser().getHeadPortrait()));
        String head = PreferenceUtils.getLoginUser().getHeadPortrait();
        // The upload path starts with /upload/ and is stored unchanged in the User row.
        assertTrue(head, head.startsWith("/upload/"));
        assertEquals(head, server.row("User", "101").getString("HeadPortrait"));
        try (InputStream in = new URL(server.baseUrl() + head).openStream()) {
            // The file the server serves at that path must match, byte for byte, the file the
            // filter screen returned in its "path" extra.
            assertArrayEquals(Files.readAllBytes(Paths.get(filtered.getStringExtra("path"))), in.readAllBytes());
        }
    }
}
