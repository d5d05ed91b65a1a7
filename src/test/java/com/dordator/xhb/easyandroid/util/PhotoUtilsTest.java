/*
 * Runs PhotoUtils' steps against a plain Activity and checks the intents they start (request code
 * 1 for the camera, 3 for the filter, 2 for the crop) and the images they write. The camera's
 * answer is faked by writing a PNG to the path that takePicture chose. The filter and crop screens
 * really run in `finish`, which taps the given item and the right button and returns the result
 * intent holding the output path. Native graphics mode gives real bitmap encoding, decoding and
 * pixel reads.
 */
package com.dordator.xhb.easyandroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.dordator.xhb.easyandroid.R;
import com.dordator.xhb.easyandroid.activity.ImageFactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUtilsTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with a fresh activity.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /** As after the camera in MyDetailActivity: compress, save, then the grey filter. */
    @Test
    public void cameraPhotoIsCompressedAndFilteredGrey() throws Exception {
        // the app targets SDK 22; Android 11+ then hands a file:// EXTRA_OUTPUT to the media
        // scanner, a provider Robolectric does not have
        screen.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // takePicture returns the path it asked the camera to write.
        String path = PhotoUtils.takePicture(screen);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path equals the returned path, so the PNG written next is where
        // PhotoUtils reads.
        assertEquals(path, output.getPath());
        // Both colours are red, so the whole 1600 × 1200 image is red.
        writePng(path, 1600, 1200, Color.RED, Color.RED);   // the camera answers

        String saved = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(480, path, 2));
        // From a 1600-wide source, the saved image must be at most 400 wide.
        assertTrue(BitmapFactory.decodeFile(saved).getWidth() <= 400);

        PhotoUtils.fliterPhoto(screen, screen, saved);
        ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3, filter.requestCode);
        Intent result = finish(filter.intent, R.id.imagefactory_fliter_item_2);
        int pixel = BitmapFactory.decodeFile(result.getStringExtra("path")).getPixel(10, 10);
        // Grey means equal red, green and blue at the sampled pixel.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    /** A wide gallery picture is cropped to its centred square. */
    @Test
    public void cropKeepsTheCentredSquare() throws Exception {
        File file = File.createTempFile("wide", ".png");
        // 300 × 200, with columns 0 to 49 red and the rest blue. The centred 200 square starts at
        // x = (300 - 200) / 2 = 50, so it drops every red column.
        writePng(file.getPath(), 300, 200, Color.RED, Color.BLUE);   // left 50 columns red
        PhotoUtils.cropPhoto(screen, screen, file.getPath());
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);

        Bitmap square = BitmapFactory.decodeFile(finish(crop.intent, 0).getStringExtra("path"));
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // Square x 1 is source x 51, which is blue, so only the centred part was kept.
        assertTrue(Color.blue(square.getPixel(1, 100)) > 200 && Color.red(square.getPixel(1, 100)) < 50);
    }

    /** Runs the crop/filter screen, taps the given item (0 for none) and "确定"; returns the result. */
    private static Intent finish(Intent intent, int item) {
        // The activity is started with the intent PhotoUtils built, so it reads the same extras.
        ImageFactoryActivity factory = Robolectric.buildActivity(ImageFactoryActivity.class, intent).setup().get();
        // Item 0 means no item is tapped, as for the crop.
        if (item != 0) {
            factory.findViewById(item).performClick();
        }
        factory.findViewById(R.id.imagefactory_btn_right).performClick();
        assertTrue(factory.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(factory).getResultCode());
        return shadowOf(factory).getResultIntent();
    }

    /**
     * The first 50 columns get `left` over a `rest` fill, so width must be at least 50 or setPixel
     * throws.
     */
    private static void writePng(String path, int width, int height, int left, int rest) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(rest);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
