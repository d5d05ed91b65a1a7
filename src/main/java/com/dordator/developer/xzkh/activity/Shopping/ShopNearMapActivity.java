/*
 * Shows merchants near the device on a Baidu map, and hands a tapped merchant over to the Baidu
 * Map app for driving directions. initViews starts a LocationHelper whose callback calls
 * initBaiduMap. Only the first fix is used: it stores lat and lng, requests nearby merchants
 * through getData, turns on the location layer and centres the map. getData posts the coordinates
 * and, when the status is 1, passes the parsed ShangjiaModel list to map, which adds one titled
 * marker per merchant. Tapping a marker opens an info window whose name label, when tapped, builds
 * a direction intent from the stored position to that marker.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.LocationHelper;
import com.dordator.developer.xzkh.util.OnAfterBaiDuLocation;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.Header;

public class ShopNearMapActivity extends BaseAppActivity {
    private MapView bmapView;


    /**
     * Latitude and longitude of the first location fix. They stay null until initBaiduMap runs and
     * are then read by getData, map and the direction intent.
     */
    private Double lat;
    private Double lng;
    private LocationHelper locationHelper;
    private BaiduMap mBaiduMap;
    /**
     * Cleared after the first fix, so later location callbacks change nothing on the map.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    /**
     * Inflated once, on the first marker tap, and reused together with title for every later tap.
     */
    private View popView;
    TextView title;
    /**
     * One icon shared by every merchant marker that map adds.
     */
    BitmapDescriptor bd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding);
    BaiduMap.OnMarkerClickListener mrkListner = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            final LatLng pt = marker.getPosition();
            // The view is inflated lazily on the first tap. Later taps only rewrite the title text
            // and its click listener.
            if (popView == null) {
                popView = LayoutInflater.from(ShopNearMapActivity.this).inflate(R.layout.view_pop_shop_name, null);
                title = (TextView) popView.findViewById(R.id.txtName);

            }
            title.setText(marker.getTitle());
            // Each tap replaces the previous listener, so a click on the label always routes to
            // pt, the position of the most recently tapped marker.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Builds a Baidu Map direction URI in driving mode, from the stored device
                        // position to the marker, labelled with the marker title. Markers exist
                        // only after the first fix has set lat and lng, so both are filled by the
                        // time this runs.
                        String end = "intent://map/direction?origin=latlng:" + String.valueOf(lat) + "," + String.valueOf(lng) + "|name:当前位置&destination=latlng:" + pt.latitude + "," + pt.longitude + "|name:" + title.getText()
                                + "&mode=driving&region=&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                        // Parses the URI string into an Intent. A malformed string throws
                        // URISyntaxException, which the catch below only prints.
                        Intent intent = Intent.getIntent(end);
                        // The package check runs before startActivity, so the intent is launched
                        // only when that app is present. Otherwise a toast asks the user to
                        // install it.
                        if (isInstalled("com.baidu.BaiduMap")) { //百度地图客户端已经安装
                            startActivity(intent); //启动调用
                            Log.e("GasStation", "百度地图客户端已经安装");
                        } else {
                            showCustomToast("请安装百度地图!");
                            Log.e("GasStation", "没有安装百度地图客户端");
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The info window is anchored at the marker position with a y offset of -40.
            InfoWindow mInfoWindow = new InfoWindow(popView, pt, -40);
            mBaiduMap.showInfoWindow(mInfoWindow);
            return false;
        }
    };

    /**
     * initViews must run before initEvents, because initEvents sets the marker listener on
     * mBaiduMap, which initViews obtains from the map view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_near_map);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        bmapView = (MapView) findViewById(R.id.bmapView);

        bmapView.showZoomControls(true);
        mBaiduMap = bmapView.getMap();
        // Sets zoom level 15 before any location is known. The first fix later moves only the
        // centre and keeps this zoom.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        // Every location result arrives through this callback and is passed to initBaiduMap, which
        // ignores all but the first.
        locationHelper = new LocationHelper(this, new OnAfterBaiDuLocation() {
            @Override
            public void OnAfter(BDLocation bdLocation) {
                initBaiduMap(bdLocation);
            }
        });
        locationHelper.startLocation();
    }

    @Override
    protected void initEvents() {
        mBaiduMap.setOnMarkerClickListener(mrkListner);
    }

    /**
     * Acts only on the first fix. It records the coordinates, starts the merchant request, and
     * enables the location layer in compass mode with a fixed direction of 100 and no custom icon.
     * It then animates the map to the fix.
     */
    private void initBaiduMap(BDLocation location) {
        if (isFirstLoc) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            // The request is asynchronous, so the markers appear later, when the response is
            // handled in map.
            getData();
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.COMPASS, false, null);
            mBaiduMap.setMyLocationConfigeration(config);
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * startLocation is called only from initViews during onCreate. Once location is stopped here,
     * it stays off for this activity instance.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.stopLocation();
    }

    @Override
    protected void onResume() {
        // The map view resumes before the superclass does, and onPause pauses it after the
        // superclass, in the reverse order.
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        bmapView.onDestroy();
        bmapView = null;
    }

    /**
     * Sends the stored coordinates as the lng and lat parameters. The loading dialog shown here is
     * dismissed on success, on a parse error and on failure.
     */
    private void getData() {
        RequestParams par = new RequestParams();
        par.put("lng", lng);
        par.put("lat", lat);
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Merchant/SelNearbyMerchant", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST", responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    // A statu of 1 means the data field holds a JSON array of merchants. Any other
                    // value shows data as the message text. Any exception during parsing,
                    // including a null parse result, is reported as a network error.
                    if (data.getStatu() == 1) {
                        List<ShangjiaModel> plist = JSON.parseArray(data.getData(), ShangjiaModel.class);
                        map(plist);



                    } else {
                        showCustomToast(data.getData());
                    }

                } catch (Exception e) {
                    showCustomToast("网络错误！");
                }
                // Placed after the try block, so the dialog closes whether parsing succeeds or
                // throws.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Adds one draggable marker at z-index 17 for each merchant, with the merchant name as the
     * title that the click listener reads back. It then recentres on the device. A null list adds
     * nothing and leaves the map where it is; an empty list only recentres.
     */
    private void map(List<ShangjiaModel> plist) {
        if (plist != null) {

            for (int i = 0; i < plist.size(); i++) {
                ShangjiaModel model = plist.get(i);
                LatLng llA = new LatLng(model.getLatitude(), model.getLongitude());
                OverlayOptions ooA = new MarkerOptions().position(llA).icon(bd)
                        .zIndex(17).draggable(true);
                // The result of addOverlay is cast to Marker so the merchant name can be attached
                // as its title.
                Marker m = (Marker) mBaiduMap.addOverlay(ooA);

                m.setTitle(model.getName());
            }


            // setMapStatus moves the map at once, unlike the animated move in initBaiduMap.
            LatLng center = new LatLng(lat, lng);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Treats an app as installed when the package manager knows its package.
     */
    private boolean isInstalled(String packageName) {
        try {
            // Flags 0 ask only for basic package info. The returned value is discarded; the only
            // thing that matters is whether the call throws.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
