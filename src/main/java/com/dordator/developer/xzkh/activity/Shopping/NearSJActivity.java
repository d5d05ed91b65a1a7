/*
 * Lists merchants near the device's position. onCreate reads an optional "id" extra and builds the
 * list with an empty view. It then starts a LocationHelper whose first location fix stores the
 * latitude and longitude and calls getData once; later fixes are ignored. getData posts the
 * coordinates, plus protectId when an id was given, and replaces the adapter's data with the
 * parsed ShangjiaModel list. Tapping a row opens ShopDetailActivity with that merchant serialized
 * under "model".
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.NearListAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.model.SimplyObjModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.LocationHelper;
import com.dordator.developer.xzkh.util.OnAfterBaiDuLocation;
import com.dordator.developer.xzkh.view.OptionSelectPopuWindow;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NearSJActivity extends BaseAppActivity {

    private ListView listView;

    private List<ShangjiaModel>      list;
    private NearListAdapter          adapter;
    OptionSelectPopuWindow      p1;
    private ClearEditText       txtSearch;//搜索框
    private View                topView;

    private List<SimplyObjModel> spList1;

    /**
     * Optional; when non-empty, it is sent as protectId to narrow the query.
     */
    private String strId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_sj);

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            strId = bundle.getString("id");
        }
        initViews();
        initEvents();
        // Created after initViews, so the adapter exists before the first fix can trigger getData.
        locationHelper=new LocationHelper(this, new OnAfterBaiDuLocation() {
            @Override
            public void OnAfter(BDLocation location) {
                // load the list only for the first location fix
                if(isFirst){
                    isFirst=false;
                    lat=location.getLatitude();
                    lng=location.getLongitude();
                    getData();
                }

            }
        });
        locationHelper.startLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initActionBar() {

    }


    private LocationHelper locationHelper;
    /**
     * Limits getData to the first fix. It is never reset, so the list is not reloaded as the
     * device moves.
     */
    private boolean isFirst=true;
    /**
     * Null until the first fix; getData is reached only after both coordinates are set.
     */
    private Double lat;
    private Double lng;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so no callback runs after the activity is destroyed.
        locationHelper.stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        topView= LayoutInflater.from(this).inflate(R.layout.view_search_edt,null);
        txtSearch= (ClearEditText) topView.findViewById(R.id.et);
        txtSearch.setFocusable(false);
        spList1=new ArrayList<>();

        list = new ArrayList<>();
        // The empty view is added to the list's parent because setEmptyView only toggles
        // visibility and does not attach the view itself.
        View emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter = new NearListAdapter(this, list);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list field. getData replaces that field with the same list it hands to
                // the adapter, so positions match the rows shown.
                ShangjiaModel model = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                startActivity(ShopDetailActivity.class, model.getName(), bundle);

            }
        });


    }

    private void getData(){
        RequestParams par=new RequestParams();
        par.put("lat",lat);
        par.put("lng",lng);
        if (!StringUtil.IsEmpty(strId)){
            par.put("protectId",strId);
        }
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Merchant/SelNearbyMerchant", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST",responseString);
                    BaseResultModel data = JSON.parseObject(responseString,BaseResultModel.class);
                    // Status 1 carries a JSON array of merchants in the data field; any other
                    // status shows the data text as an error message.
                    if(data.getStatu()==1){//成功获得列表

                        list = JSON.parseArray(data.getData(),ShangjiaModel.class);
                        adapter.updateListView(list);
                    }else{
                        showCustomToast(data.getData());
                    }
                }catch (Exception ex){
                    showCustomToast("网络错误！");
                }

                // Dismissed on both branches, including after a parse failure.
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
