/*
 * Feeds the barcode scanning screen a synthetic camera preview frame holding a generated code,
 * then checks where the decoded text goes. With a from extra, the text is returned as the result
 * and the from value becomes the result code. Without that extra, GoodsDetailActivity is opened
 * with the text as the txm barcode and the scanner finishes.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    /** Scans the code from the opened camera's preview: an NV21 frame of the preview size, the code drawn in black on white. */
    private static MipcaActivityCapture scan(Intent intent, String text, BarcodeFormat format) throws Exception {
        MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        // Reads the activity's private camera field, so the frame can be sized to the preview size
        // that camera reports.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn across the full preview size, one matrix cell per pixel.
        BitMatrix code = new MultiFormatWriter().encode(text, format, size.width, size.height);
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane, so for
        // example 640 by 480 needs 307200 plus 153600, or 460800, bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128); // chroma: grey
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written: black (0) for set cells and white (255) for the
                // rest.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame through the camera's preview callback, as a real preview frame would
        // arrive, which drives the screen's decoding.
        shadowOf(camera).invokePreviewCallback(frame);
        return activity;
    }

    @Test
    public void returnsTheReferrerPhoneOrOpensTheScannedGoods() throws Exception {
        Intent forReferrer = new Intent().putExtra("from", 11);
        MipcaActivityCapture capture = scan(forReferrer, "13800000001", BarcodeFormat.QR_CODE);
        assertTrue(capture.isFinishing());
        // The from value 11 comes back as the result code.
        assertEquals(11, shadowOf(capture).getResultCode());
        assertEquals("13800000001", shadowOf(capture).getResultIntent().getStringExtra("result"));

        capture = scan(new Intent(), "6901028075015", BarcodeFormat.EAN_13);
        Intent started = shadowOf(capture).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("6901028075015", started.getStringExtra("txm"));
        assertTrue(capture.isFinishing());
    }
}
