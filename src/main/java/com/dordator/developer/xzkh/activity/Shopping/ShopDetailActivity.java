/*
 * Shows a shop's details: name, address, description, phone, star rating, banner image, recent
 * comments and a map marker. A serialized `ShangjiaModel` arrives in the intent. `getData` then
 * fetches the full record by its id, replaces `model` with it and fills the views through
 * `showView`. `LocationHelper` tracks the device position between `onStart` and `onStop`, and that
 * position becomes the origin of a driving route opened in the Baidu Maps app. The buttons dial
 * the shop, open the report or message screens, or open the comment page. Returning from any
 * activity started for result calls `getData` again, so the comment list picks up new comments.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.ShopCommentAllAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.LocationHelper;
import com.dordator.developer.xzkh.util.OnAfterBaiDuLocation;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.ScrollListView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/***
 * 商家详情
 */
public class ShopDetailActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView imgBanner;
    private ShangjiaModel model;
    private TextView txtDisc;
    private TextView name;
    private TextView address;
    private TextView phone;
    private RatingBar rating;
    private View btnCallPhone;
    private View btnGoGoods;
    private MapView bmapView;
    private BaiduMap mBaiduMap;
    private boolean isFirstLoc = true;
    private LocationHelper locationHelper;
    /**
     * Null until `LocationHelper` delivers a fix. `startMap` concatenates both values into the
     * route origin as they stand.
     */
    private Double lon;
    private Double lat;
    private int PageIndex;
    private int PageSize = 8;//每次加载刷新量
    private View relAllComment;

    private ScrollListView listView;
    private List<ShopCommentModel> list;
    private ShopCommentAllAdapter adapter;
    private Button btnJB;//举报
    private Button btnLeaveMessage;//留言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        model = (ShangjiaModel) getIntent().getSerializableExtra("model");
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Returns true when the package manager has info for the package, and false on
     * `NameNotFoundException`. A flags value of 0 asks for no extra details.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //进入百度地图APP
    private void startMap() {
        try {
            // Builds an intent URI whose origin is the current lat/lon and whose destination is
            // the shop's coordinates and address, in driving mode. `Intent.getIntent` parses it
            // and throws `URISyntaxException` if it is malformed; that exception is only printed.
            String str = "intent://map/direction?origin=latlng:" + lat + "," + lon + "|name:当前位置&destination=latlng:" + model.getLatitude() + "," + model.getLongitude() + "|name:" + model.getAddress() + "&mode=driving&region=&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            //在百度地图中规划路线
            Intent intent = Intent.getIntent(str);
            // The route intent is started only if the Baidu Maps app is present; otherwise the
            // user gets a toast.
            if (isInstalled("com.baidu.BaiduMap")) {
                startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {

                showCustomToast("请安装百度地图!");
                Log.e("GasStation", "没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initViews() {

        relAllComment = findViewById(R.id.relAllComment);

        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        txtDisc = (TextView) findViewById(R.id.txtDisc);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
        rating = (RatingBar) findViewById(R.id.rating);
        btnCallPhone = findViewById(R.id.btnCallPhone);
        btnJB = (Button) findViewById(R.id.btnJB);
        btnLeaveMessage = (Button) findViewById(R.id.btnLeaveMessage);
        btnGoGoods = findViewById(R.id.btnGoGoods);
        bmapView = (MapView) findViewById(R.id.bmapView);
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();

        // The zoom level of 17 is set up front. `initBaiduMap` later only recenters on the shop.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(17f));
        mBaiduMap.getUiSettings();

        // The callback overwrites `lon` and `lat` on each fix, so `startMap` uses the latest one.
        locationHelper = new LocationHelper(this, new OnAfterBaiDuLocation() {
            @Override
            public void OnAfter(BDLocation location) {
                lon = location.getLongitude();
                lat = location.getLatitude();
            }
        });

        listView = (ScrollListView) findViewById(R.id.listView);
        list = new ArrayList<>();
        // The adapter starts on an empty list, which `getData` replaces with the server's
        // comments.
        adapter = new ShopCommentAllAdapter(this, list);
        listView.setAdapter(adapter);

        // Runs last, after the views and adapter exist, because the success path writes to them.
        getData();
    }


    private void showView() {
        // When `model` is null, none of the views are filled and no marker is added.
        if (model != null) {
            this.name.setText(model.getName());
            this.address.setText(model.getAddress());
            if (StringUtil.IsEmpty(model.getAbout())) {
                this.txtDisc.setText("暂无描述");
            } else {
                this.txtDisc.setText(model.getAbout());
            }

            this.phone.setText(model.getFixed());
            // A star count above 0 shows the bar. Otherwise it is made invisible, which keeps its
            // layout space.
            if (model.getStars() > 0) {
                rating.setVisibility(View.VISIBLE);
                this.rating.setRating(model.getStars());
            } else {
                rating.setVisibility(View.INVISIBLE);
            }
            // The picture field is a path that gets appended to the server base address.
            mApplication.imgloader.ShowIamge(imgBanner, "http://203.0.113.10:81" + model.getPicture());

            // Runs after every successful `getData`, including the reload in `onActivityResult`.
            initBaiduMap();
        }
    }

    /**
     * One icon descriptor is created with the activity and used for each shop marker.
     */
    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

    @Override
    protected void initEvents() {
        btnGoGoods.setOnClickListener(this);
        relAllComment.setOnClickListener(this);
        btnCallPhone.setOnClickListener(this);
        btnJB.setOnClickListener(this);
        btnLeaveMessage.setOnClickListener(this);
    }


    //百度地图控制
    private void initBaiduMap() {
        LatLng llA = new LatLng(model.getLatitude(), model.getLongitude());
        // Places a draggable marker at z-index 17 on the shop's coordinates, then centers the map
        // there.
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bd).zIndex(17).draggable(true);
        mBaiduMap.addOverlay(ooA);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
        mBaiduMap.setMapStatus(u);
    }

    //获得数据
    private void getData() {
        // With no model or an empty id, nothing is requested and no loading dialog is shown.
        if (model != null && !StringUtil.IsEmpty(model.getId())) {
            RequestParams par = new RequestParams();
            par.put("Id", model.getId());
            // The dialog opens before the post and is dismissed in both `onSuccess` and
            // `onFailure`.
            showLoadingDialog("正在获取数据...");
            HttpUtil.post("http://203.0.113.10:81/rest/Merchant/FinBykey", par, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {

                        Log.i("GET_MERCHANT_LIST", responseString);

                        BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                        if (data.getStatu() == 1) {


                            // The server copy replaces the intent model. Later button actions use
                            // this copy's id, phone and coordinates.
                            model = JSON.parseObject(data.getData(), ShangjiaModel.class);

                            // The list field is reassigned to the server's comment list, and that
                            // list is pushed into the adapter.
                            list = model.getCommentList();
                            adapter.updateListView(list);
                            showView();

                        } else {
                            showCustomToast(data.getData());
                        }
                    } catch (Exception e) {
                        // A parse error or a null response shows the same toast as a failed
                        // request.
                        showCustomToast("网络错误！");
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showCustomToast("网络错误！");
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location runs only while the activity is started, and `onStop` halts it.
        locationHelper.startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.stopLocation();
    }

    @Override
    protected void onResume() {
        // The `MapView` is resumed before `super.onResume` and paused after `super.onPause`, which
        // keeps its lifecycle in step with the activity.
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off my-location display, then destroys the map view and drops the reference.
        mBaiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        bmapView = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoGoods:
                startMap();
                break;
            case R.id.btnCallPhone:
                // An empty phone number shows a toast and leaves the switch without dialing.
                if (StringUtil.IsEmpty(model.getFixed())) {
                    showCustomToast("该商家没有留下电话！");
                    break;
                }
                // `ACTION_DIAL` opens the dialer with the number filled in, rather than placing
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getFixed()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btnJB:
                Bundle jb = new Bundle();
                // The report screen gets the whole model, while the message and comment screens
                // get only the id.
                jb.putSerializable("model", model);
                startActivity(JiaYanJBActivity.class, "假烟举报", jb);
                break;
            case R.id.btnLeaveMessage:
                Bundle ly = new Bundle();
                ly.putString("id", model.getId());
                startActivity(LeaveMessageActivity.class, "留言", ly);
                break;
            case R.id.relAllComment:
                Bundle b = new Bundle();
                b.putString("id", model.getId());
                // Opened for result so that coming back triggers a reload in `onActivityResult`.
                startActivityForResult(ShopCommentActivity.class, "店铺点评", b);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Data is reloaded whatever the request and result codes are.
        getData();
    }
}
