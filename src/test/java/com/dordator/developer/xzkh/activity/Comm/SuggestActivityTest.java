/*
 * Checks that the suggestion screen draws a QR code holding the logged-in user's phone number. It
 * saves a user through PreferenceUtils, opens the activity, copies the ImageView's bitmap into an
 * int array and decodes it with ZXing's QRCodeReader. Native graphics mode is needed so the bitmap
 * holds real pixels that the decoder can read.
 */
package com.dordator.developer.xzkh.activity.Comm;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuggestActivityTest {

    @Test
    public void qrCodeHoldsTheLoginUsersPhone() throws Exception {
        UserModel user = new UserModel();
        user.setId("101");
        user.setPhone("13800000001");
        // The QR image is read straight after setup, so the login user has to be stored before the
        // activity is built.
        PreferenceUtils.saveLoginUser(user);

        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ImageView qr = (ImageView) activity.findViewById(R.id.imgQrCode);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // One int per pixel in row order; the stride passed to getPixels below equals the width,
        // so the rows pack with no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("13800000001",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
