/*
 * Checks the report screen, which is opened with a merchant model and a title. It shows the
 * merchant's name and address, fills an image slot with a camera photo, and on commit posts a row
 * to the server's Complaint table and finishes. A report without a phone number is refused. Native
 * graphics mode is enabled so the photo's pixels can be read back from the slot.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.ShangjiaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JiaYanJBActivityTest extends StandInTestBase {
    /** Opened from merchant 1's detail screen, with the merchant as the detail screen has it. */
    private JiaYanJBActivity open() {
        // The merchant is built from the server's first Merchant row, converted by fastjson into
        // the model that is passed as the model extra.
        ShangjiaModel merchant = JSON.toJavaObject(server.table("Merchant").get(0), ShangjiaModel.class);
        Intent intent = new Intent().putExtra(BaseAppActivity.EXTRA_TITLE, "假烟举报").putExtra("model", merchant);
        return Robolectric.buildActivity(JiaYanJBActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Samples the slot bitmap's centre pixel: strong green with little red means the green camera
     * photo was placed there, while any non-bitmap drawable counts as false.
     */
    private static boolean showsGreen(ImageView slot) {
        Drawable d = slot.getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Halving the width and height picks the centre, for example pixel (50, 50) of a 100 by
        // 100 bitmap.
        return Color.green(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) > 200
                && Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) < 50;
    }

    @Test
    public void reportsTheMerchantWithACameraPhoto() throws Exception {
        StandIn.logIn("101");
        JiaYanJBActivity a = open();
        assertEquals("百货烟酒店", text(a, R.id.shopName));
        assertEquals("解放路12号", text(a, R.id.address));

        ImageView slot = (ImageView) a.findViewById(R.id.imgPic2);
        slot.performClick();
        // Clicking the slot must start an image capture request, and takePhoto is given green so
        // the slot can later be recognised by its colour.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, StandIn.takePhoto(a, Color.GREEN).intent.getAction());
        // The photo reaches the slot asynchronously, so the test waits for it.
        StandIn.idleUntil(() -> showsGreen(slot));

        ((EditText) a.findViewById(R.id.content)).setText("卖假烟");
        ((EditText) a.findViewById(R.id.phone)).setText("13800000001");
        a.findViewById(R.id.commit).performClick();
        StandIn.idleUntil(a::isFinishing);
        assertTrue(StandIn.toasted("举报成功！"));
        JSONObject row = server.table("Complaint").get(0);
        assertEquals("101", row.getString("UserId"));
        assertEquals("1", row.getString("MerchantId"));
        assertEquals("百货烟酒店", row.getString("Name"));
        assertEquals("解放路12号", row.getString("Address"));
        assertEquals("卖假烟", row.getString("Content"));
        assertEquals("13800000001", row.getString("Phone"));
        assertEquals(1, row.getIntValue("Type"));
        // The row holds exactly one image path, which must lie under /upload/, together with type
        // 1 and the merchant's details.
        assertEquals(1, row.getJSONArray("Images").size());
        String path = row.getJSONArray("Images").getString(0);
        assertTrue(path, path.startsWith("/upload/"));
    }

    @Test
    public void aRealNameReportNeedsAPhone() {
        // No user is logged in here; without a phone the commit is refused with a toast, the
        // screen stays open and no Complaint row is written.
        JiaYanJBActivity a = open();
        ((EditText) a.findViewById(R.id.content)).setText("卖假烟");
        a.findViewById(R.id.commit).performClick();
        assertTrue(StandIn.toasted("请输入您的联系方式！"));
        assertFalse(a.isFinishing());
        assertTrue(server.table("Complaint").isEmpty());
    }
}
