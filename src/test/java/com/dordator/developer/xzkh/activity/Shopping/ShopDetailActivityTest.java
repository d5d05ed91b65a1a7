/*
 * Checks the merchant detail screen when it is opened with a ShangjiaModel that carries only id 1.
 * The screen must fill the name, address, phone, rating, a five-row review preview and a map
 * marker from the server's data. Its buttons must lead to the map app, the dialer, and the
 * reviews, report and message screens. The first test also shows that coming back from the reviews
 * screen, even cancelled, reloads the preview so that a newly added review heads it. Each launch
 * is read back from Robolectric's ShadowActivity rather than actually started.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.model.ShopCommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest extends StandInTestBase {
    /**
     * Shared text lookup; a wrong id gives null and a NullPointerException here.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMerchantDialsItAndReloadsAfterTheReviews() throws Exception {
        ShangjiaModel merchant = new ShangjiaModel();
        merchant.setId("1");
        // Only the id is set, so every other field on the screen must come from the server reply.
        Intent intent = new Intent().putExtra("model", merchant);
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The asserts below read the detail fields right after the list fills, so they rely on
        // both having loaded by then.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals("百货烟酒店", text(activity, R.id.name));
        assertEquals("解放路12号", text(activity, R.id.address));
        assertEquals("0571-8000001", text(activity, R.id.phone));
        RatingBar stars = (RatingBar) activity.findViewById(R.id.rating);
        // getRating returns a float, and a delta of 0 demands exactly 4.
        assertEquals("4 of 5 stars filled", 4f, stars.getRating(), 0);
        assertEquals(5, stars.getNumStars());
        ListAdapter rows = list.getAdapter();
        assertEquals("the latest 5 of merchant 1's 12 reviews", 5, rows.getCount());
        // Row 0 must be the newest review, so the preview is ordered newest first.
        assertEquals("态度不好", ((ShopCommentModel) rows.getItem(0)).getContext());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // The first overlay is taken as the merchant's marker; an overlay of another type there
        // would fail the cast.
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(30.2741, marker.getPosition().latitude, 0);
        assertEquals(120.1551, marker.getPosition().longitude, 0);
        // The map is also centred on that marker.
        assertEquals(marker.getPosition(), map.getMapStatus().target);

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnGoGoods).performClick(); // the map app is not installed
        // Without the app there is no launch at all; the toast below is the only response.
        assertNull(shadow.getNextStartedActivity());
        // The toast uses a custom view, so its text is read from that view's toast_text rather
        // than from the toast's plain text.
        assertEquals("请安装百度地图!", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.dordator.xhb.easyandroid.R.id.toast_text)).getText().toString());
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.baidu.BaiduMap";
        // Registering a package with that name in the shadow package manager is enough for the
        // screen's installed check to pass.
        shadowOf(activity.getPackageManager()).installPackage(mapApp);
        activity.findViewById(R.id.btnGoGoods).performClick();
        assertEquals("com.baidu.BaiduMap", shadow.getNextStartedActivity().getPackage());
        activity.findViewById(R.id.btnCallPhone).performClick();
        Intent dial = shadow.getNextStartedActivity();
        // ACTION_DIAL only fills in the number in the dialer; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-8000001", dial.getDataString());

        activity.findViewById(R.id.relAllComment).performClick();
        // The reviews screen is opened for a result, which is what lets this screen reload when it
        // returns.
        ShadowActivity.IntentForResult reviews = shadow.getNextStartedActivityForResult();
        assertEquals(ShopCommentActivity.class.getName(), reviews.intent.getComponent().getClassName());
        assertEquals("1", reviews.intent.getStringExtra("id"));
        JSONObject comment = new JSONObject();
        comment.put("Id", "99");
        comment.put("MerchantId", "1");
        comment.put("UserId", "102");
        comment.put("Context", "刚写的点评");
        comment.put("Evaluation", 3);
        comment.put("CreatedAt", "2026-12-01 08:00");
        server.table("Comment").add(comment); // as written on the reviews screen
        // The test returns RESULT_CANCELED with no data and still expects a reload.
        shadow.receiveResult(reviews.intent, Activity.RESULT_CANCELED, null);
        // The text of review 99 at row 0 proves that the list was fetched again.
        StandIn.idleUntil(() -> ((ShopCommentModel) list.getAdapter().getItem(0)).getContext().equals("刚写的点评"));
        // Still 5 rows: the new review pushes the oldest one out of the preview.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void reportAndMessageButtonsOpenTheirScreensWithTheMerchant() throws Exception {
        ShangjiaModel merchant = new ShangjiaModel();
        merchant.setId("1");
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("model", merchant)).setup().get();
        // Waits for the name because the model sent to the report screen must already hold the
        // server's fields, as the check on its name below shows.
        StandIn.idleUntil(() -> text(activity, R.id.name).equals("百货烟酒店"));

        activity.findViewById(R.id.btnJB).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(JiaYanJBActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("假烟举报", report.getStringExtra("title"));
        // The report screen gets the whole merchant model, while the message screen below gets
        // only the id string.
        ShangjiaModel sent = (ShangjiaModel) report.getSerializableExtra("model");
        assertEquals("1", sent.getId());
        assertEquals("百货烟酒店", sent.getName());

        activity.findViewById(R.id.btnLeaveMessage).performClick();
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("留言", message.getStringExtra("title"));
        assertEquals("1", message.getStringExtra("id"));
    }
}
