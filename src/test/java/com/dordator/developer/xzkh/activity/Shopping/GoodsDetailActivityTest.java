/*
 * Checks the product detail screen, opened either by a product id or by a scanned barcode in the
 * txm extra. It shows the product's name, its price and one pager page per image, and the buy
 * button starts NearSJActivity with the product id. The screen closes itself when the barcode
 * matches no product. For a user whose isWatchVideo is 1 it plays the product video inline, and a
 * click opens MV2VideoPlayer.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Comm.FullScreamView;
import com.dordator.developer.xzkh.activity.Comm.MV2VideoPlayer;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends StandInTestBase {
    /**
     * Builds the screen with a single extra and waits until the name is filled in or the screen
     * has finished, so both a found product and an unknown one end the wait.
     */
    private GoodsDetailActivity open(String key, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra(key, value);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.txtName);
        StandIn.idleUntil(() -> name.length() > 0 || activity.isFinishing());
        return activity;
    }

    private static String text(GoodsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductByIdAndOpensTheMerchantsSellingIt() throws Exception {
        GoodsDetailActivity activity = open("id", "1");
        assertEquals("利群（新版）", text(activity, R.id.txtName));
        // The price line joins the yuan sign, the price 230, two spaces and the suggested retail
        // price label.
        assertEquals("￥230  建议零售价格", text(activity, R.id.txtMoney));
        assertEquals("one page per image", 2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());

        activity.findViewById(R.id.btnToBuy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearSJActivity.class.getName(), next.getComponent().getClassName());
        // The buy button passes the same product id on to the nearby merchant list.
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void showsTheProductOfAScannedBarcodeAndClosesOnAnUnknownOne() throws Exception {
        assertEquals("中华（硬）", text(open("txm", "6901028001922"), R.id.txtName)); // product 2's TBTXM
        // A barcode that matches no product closes the screen instead of showing one.
        assertTrue(open("txm", "0000000000000").isFinishing());
    }

    @Test
    public void playsTheVideoInlineForAUserAllowedToWatchAndFullScreenOnClick() throws Exception {
        UserModel user = new UserModel();
        user.setId("101");
        user.setIsWatchVideo(1);
        // The saved login user has video watching enabled, which is needed here for the video
        // frame to become visible.
        PreferenceUtils.saveLoginUser(user);

        GoodsDetailActivity activity = open("id", "1"); // a video without a thumbnail plays inline
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameVideo).getVisibility());
        FullScreamView video = (FullScreamView) activity.findViewById(R.id.video_view);
        // The inline view is given the server base URL joined with the product's relative video
        // path.
        assertEquals(server.baseUrl() + "/video/p1.mp4", shadowOf(video).getVideoURIString());

        activity.findViewById(R.id.viewNo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MV2VideoPlayer.class.getName(), next.getComponent().getClassName());
        // The full-screen player receives only the relative path, not the full URL that the inline
        // view uses.
        assertEquals("/video/p1.mp4", next.getStringExtra("url"));
    }
}
