/*
 * Opens the nearby-merchants map with the device location set through the xzkh.location system
 * property. It checks which merchants are marked, in what order, and what tapping one does.
 * Clicking a marker shows an info window with that merchant's name. Clicking the name, once the
 * map app counts as installed, starts a driving route to that merchant.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopNearMapActivityTest extends StandInTestBase {
    @Before
    public void setUp() throws Exception {
        // Set before the activity is built, so it is in place when the screen asks for the
        // location; the value is "latitude,longitude".
        System.setProperty("xzkh.location", "30.27,120.16");
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM don't inherit this position.
        System.clearProperty("xzkh.location");
    }

    @Test
    public void marksTheMerchantsInReachAndShowsTheClickedOneByName() throws Exception {
        ShopNearMapActivity activity = Robolectric.buildActivity(ShopNearMapActivity.class).setup().get();
        MapView mapView = (MapView) activity.findViewById(R.id.bmapView);
        BaiduMap map = mapView.getMap();

        // Markers are added only after the merchant reply, so an empty overlay list just means
        // nothing has loaded yet.
        StandIn.idleUntil(() -> !map.getOverlays().isEmpty());
        List<String> titles = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            titles.add(((Marker) overlay).getTitle());
        }
        // nearest first; merchant 4 (远郊商店, ~43 km away) is out of reach
        assertEquals(List.of("百货烟酒店", "便民超市", "东方烟行"), titles);
        Marker second = (Marker) map.getOverlays().get(1);
        // Each marker needs a real bitmap icon.
        assertNotNull(second.getIcon().getBitmap());

        map.clickMarker(second);
        TextView name = (TextView) map.getInfoWindow().getView().findViewById(R.id.txtName);
        assertEquals("便民超市", name.getText().toString());
        // The info window's view sits inside the MapView itself.
        assertSame(mapView, map.getInfoWindow().getView().getParent());
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.baidu.BaiduMap";
        shadowOf(activity.getPackageManager()).installPackage(mapApp);
        name.performClick();
        Intent go = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", go.getPackage());
        // Only the part of the route URI with the destination name, the driving mode and the empty
        // region is checked; on failure the message shows the whole URI.
        assertTrue(go.getDataString(), go.getDataString().contains("|name:便民超市&mode=driving&region=&"));
    }
}
