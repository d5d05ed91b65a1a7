/*
 * Builds a home screen with a six-cell shortcut grid above a paged product list, both inside a
 * scroll view that can be pulled in both directions. Products come from a POST carrying PageIndex
 * and PageSize; each non-empty page is appended to the list the adapter holds and advances
 * pageIndex. Pulling down resets to page 1 and clears the rows, while pulling up requests the next
 * page. Grid taps are dispatched by position to scanning, nearby shops, policy, market news or a
 * questionnaire page, and product taps open the product detail with its id.
 */
package com.dordator.developer.xzkh.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.activity.Communicate.PublicServiceListActivity;
import com.dordator.developer.xzkh.activity.Forum.PopularScienceActivity;
import com.dordator.developer.xzkh.activity.Shopping.GoodsDetailActivity;
import com.dordator.developer.xzkh.activity.Shopping.GoodsListActivity;
import com.dordator.developer.xzkh.activity.Shopping.MipcaActivityCapture;
import com.dordator.developer.xzkh.activity.Shopping.ShopNearMapActivity;
import com.dordator.developer.xzkh.adapter.SmokingListAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.SmokingModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.developer.xzkh.view.AlertDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshScrollView;
import com.dordator.xhb.easyandroid.weight.ScrollListView;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Fragment1 extends BaseFragment {
    private UIGridView gview;
    private Button btnMoreRight;//更多

    private ScrollListView listView;
    private SmokingListAdapter adapter;
    private List<SmokingModel> list;
    private PullToRefreshScrollView pull_scrollview;

    /**
     * One-based page sent as PageIndex; a pull-down resets it to 1 and a non-empty page moves it
     * on by one.
     */
    private int pageIndex=1;
    /**
     * Products per request; with 5, after the first load pageIndex is 2 and a pull-up asks for
     * products 6 to 10.
     */
    private int PageSize=5;
    /**
     * Cell data for the grid, one map per shortcut with keys "image" and "text", filled by
     * getData.
     */
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    // 图片
    private int[] icon = {R.drawable.icon_ss,R.drawable.icon_near_shop, R.drawable.icon_index_talk,R.drawable.icon_index_jb,
            R.drawable.icon_index_2, R.drawable.icon_index_dc };
    // 图片标题
    private String[] iconName = {"扫一扫", "附近商家", "我的需求","政策法规","商情动态", "问卷调查"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_1, null, false);

        initViews(view);
        initEvents();

        return view;
    }

    @Override
    protected void initViews(View view) {
        list=new ArrayList<>();
        data_list = new ArrayList<Map<String, Object>>();
        btnMoreRight=(Button)view.findViewById(R.id.btnMoreRight);
        pull_scrollview=(PullToRefreshScrollView)view.findViewById(R.id.pull_scrollview);
        // BOTH turns on pull-down and pull-up, which the two callbacks of the OnRefreshListener2
        // set in initEvents need.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);

        listView=(ScrollListView)view.findViewById(R.id.listView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter=new SmokingListAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        // The first load always starts from page 1.
        pageIndex=1;
        getShopData();

        gview=(UIGridView)view.findViewById(R.id.gridView);
        // The cells are filled before the SimpleAdapter is built, so the grid shows all six at its
        // first layout.
        getData();
        // 生成适配器
        String[] from = { "image", "text" };
        // Matched by index with from: the "image" value goes to R.id.image and the "text" value to
        // R.id.text in each grid cell.
        int[] to = { R.id.image, R.id.text };
        sim_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.xzkh_list_item_grid,from, to);
        // 配置适配器
        gview.setAdapter(sim_adapter);


    }

    @Override
    protected void initEvents() {
        btnMoreRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GoodsListActivity.class,"所有商品");
            }
        });

        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                BaseAppActivity ac = (BaseAppActivity) getActivity();
                PreferenceUtils.getLoginUser();
                // Positions 0 to 5 follow the order of icon and iconName; each activity title is
                // taken from iconName at the same index.
                switch (position) {
                    //扫一扫
                    case 0:
                        ac.startActivity(MipcaActivityCapture.class, iconName[0]);
                        break;
                    //附近商家
                    case 1:
                        ac.startActivity(ShopNearMapActivity.class, iconName[1]);
                        break;
                    //我的需求
                    case 2:
                        AlertDialog dialog = new AlertDialog(getActivity());
                        break;
                    //政策法规
                    case 3:
                        ac.startActivity(PopularScienceActivity.class, iconName[3]);
                        break;
                    //商情动态
                    case 4:
                        ac.startActivity(PublicServiceListActivity.class, iconName[4]);
                        break;
                    //问卷调查
                    case 5:
                        Bundle b=new Bundle();
                        UserModel userModel = PreferenceUtils.getLoginUser();
                        // The questionnaire page address carries the user name as userId only when
                        // a login user is stored; otherwise it is opened bare.
                        String url="http://203.0.113.10:81/Questionnaire/index";
                        if(userModel!=null) {
                            url+="?userId="+userModel.getUserName();
                        }
                        // The web screen reads the address from the "url" extra in the bundle.
                        b.putString("url",url);
                        ac.startActivity(ConferenceHtmlActivity.class, iconName[5],b);
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                SmokingModel model=(SmokingModel)parent.getAdapter().getItem(position);
                Bundle b=new Bundle();
                b.putString("id",model.getId());
                startActivity(GoodsDetailActivity.class,model.getName(),b);
            }
        });

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down restarts from page 1 and clears the rows before the request, so
                // stale products never mix with the fresh first page.
                pageIndex = 1;
                list.clear();
                adapter.updateListView(list);
                getShopData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-up reuses the current pageIndex, which already points one past the last
                // page that returned rows.
                getShopData();
            }
        });
    }

    /**
     * 获取商品
     */
    private void getShopData(){
        RequestParams par=new RequestParams();
        par.put("PageIndex",pageIndex);
        par.put("PageSize",PageSize);
        HttpUtil.post("http://203.0.113.10:81/rest/Product/list",par,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        BaseResultModel data =JSON.parseObject(responseString, BaseResultModel.class);
                        // On any status other than 1, the data field is shown as the toast text
                        // instead of being parsed as rows.
                        if(data.getStatu() ==1) {
                            List<SmokingModel> midList = JSON.parseArray(data.getData(), SmokingModel.class);
                            // A null or empty page adds nothing and leaves pageIndex as it was, so
                            // the next pull-up asks for the same page again.
                            if (midList != null && midList.size() > 0) {
                                pageIndex++;
                                list.addAll(midList);
                                adapter.updateListView(list);
                            }
                        }else{
                            showCustomToast(data.getData());
                        }
                    }
                    catch (Exception e){
                        Log.i("TEST",String.valueOf(e.getMessage()));
                        showCustomToast("服务端异常！请重试");
                    }

                // Runs after the try/catch, so both the pull indicator and the loading dialog
                // close even when parsing throws.
                pull_scrollview.onRefreshComplete();
                dismissLoadingDialog();
            }



            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                pull_scrollview.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Appends one map per icon to data_list on every call without clearing it, so it is called
     * once, from initViews; a second call would show each shortcut twice.
     */
    public List<Map<String, Object>> getData() {
        // generate grid view pic and text
        // 循环加入图片及文字
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }
}
