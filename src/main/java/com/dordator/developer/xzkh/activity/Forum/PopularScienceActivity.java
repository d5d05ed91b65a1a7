/*
 * Shows a paged list of science articles (GongGaoModel) that can be pulled in both directions. The
 * first page loads once, from initViews, and is not reloaded on resume. Pull-down clears the list
 * and starts again at page 1, and pull-up appends the next page. The logged-in user's id is added
 * to the request when one is available. Tapping an item opens ConferenceHtmlActivity with the
 * item's URL.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.GongGaoListAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.GongGaoModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 科普列表
 */
public class PopularScienceActivity extends BaseAppActivity {

    private PullToRefreshListView listView;
    private GongGaoListAdapter adapter;
    private List<GongGaoModel> list;
    /**
     * PageIndex is the 1-based next page to fetch, at 8 items per page. It only advances after a
     * non-empty page, so a later pull-up retries the same page.
     */
    private int PageIndex=1,PageSize=8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_science);
        initViews();
        initEvents();
    }

    /**
     * No action bar button is set up for this screen.
     */
    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        list = new ArrayList<>();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        adapter = new GongGaoListAdapter(this, list);
        listView.setAdapter(adapter);
        // The first load runs here, before initEvents registers the listeners. It runs once each
        // time the activity is created.
        getData();
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the item's URL is passed on; the detail screen loads that address.
                GongGaoModel model=(GongGaoModel)adapterView.getAdapter().getItem(position);
                Bundle b=new Bundle();
                b.putString("url",model.getUrl());
                startActivity(ConferenceHtmlActivity.class,"详情",b);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page and clearing the list together makes the next response refill
                // the list from the first page.
                PageIndex=1;
                list.clear();
                adapter.updateListView(list);
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up fetches PageIndex as it stands, which is the page after the last
                // non-empty one.
                getData();
            }
        });
    }
    private void getData(){
        RequestParams par=new RequestParams();
        par.put("PageIndex",PageIndex);
        par.put("PageSize",PageSize);
        UserModel user = PreferenceUtils.getLoginUser();
        // Id is added only for a logged-in user with a non-empty id; otherwise the request carries
        // only the paging values.
        if(user!=null&& !StringUtil.IsEmpty(user.getId())){
            par.put("Id",user.getId());
        }
        // The dialog is shown before the request is posted, and both callbacks dismiss it.
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Announcement/ScientificList", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST",responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    // A status of 1 means success; any other status shows the data field as the
                    // message.
                    if(data.getStatu()==1){
                        List<GongGaoModel> plist  = JSON.parseArray(data.getData(), GongGaoModel.class);
                        // For example, PageIndex 2 with 8 items gives PageIndex 3 and 8 more rows;
                        // an empty list changes neither.
                        if(plist.size()>0){
                            PageIndex++;
                            list.addAll(plist);
                            adapter.updateListView(list);
                        }
                    }else{
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    // Any failure to parse or read the response is reported as a network error.
                    showCustomToast("网络错误！");
                }
                // Runs after the try block on every success path, so the pull indicator always
                // stops.
                listView.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                listView.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }
}
