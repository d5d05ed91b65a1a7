/*
 * Shows a paged, pull-to-refresh list of comments for one merchant, optionally filtered by an
 * evaluation value. The merchant id and filter come from the arguments set by newInstance.
 * initViews reads them and starts the first load, and the refresh listener either restarts from
 * page one or fetches the next page. getData posts page, size, id and the filter when it is not
 * negative, then appends a non-empty result to the shared list and advances the page. refreshData
 * lets outside code restart the list from page one.
 */
package com.dordator.developer.xzkh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.adapter.ShopCommentAllAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShopCommentFragment extends BaseFragment {
    /**
     * Public, and shared with the adapter. It is cleared on reload and appended to by each
     * successful page.
     */
    public List<ShopCommentModel> list;
    private ShopCommentAllAdapter adapter;
    private PullToRefreshListView listView;
    private int PageIndex;
    private int PageSize = 8;
    private String id;//商户id
    /**
     * Read with getInt, so it is 0 when the arguments lack the key. A value of 0 is still sent as
     * a filter; only negative values omit it.
     */
    private int evaluation;// 评价筛选，小于0时不传

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; their state
     * comes back from the arguments bundle.
     */
    public ShopCommentFragment(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_comment_list, null, false);
        // Reset before initViews, whose first getData call reads it.
        PageIndex = 1;
        initViews(view);
        initEvents();
        return view;
    }

    @Override
    protected void initViews(View view) {
        list = new ArrayList<>();
        Bundle b = this.getArguments();
        if (b != null) {
            id = b.getString("id");
            evaluation = b.getInt("evaluation");
        }
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,null);
        listView.setEmptyView(emptyView);
        getData();
        adapter = new ShopCommentAllAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 1;
                list.clear();
                adapter.updateListView(list);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
    }
    /**
     * Can be called from outside before initViews has run, hence the null check on list before
     * clearing it.
     */
    public void refreshData(){
        PageIndex = 1;
        if(list == null) list = new ArrayList<>();
        list.clear();
        getData();
    }
    public void getData() {
        RequestParams par = new RequestParams();
        par.put("PageIndex", PageIndex);
        par.put("PageSize", PageSize);
        par.put("Id", id);
        // Example: newInstance(id, -1) sends no evaluation parameter, while newInstance(id, 2)
        // sends evaluation 2.
        if(evaluation >= 0) par.put("evaluation", evaluation);
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Comment/List", par, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    // Status 1 means Data holds the comment array. Otherwise Data carries a
                    // message, which is shown as a toast.
                    if (data.getStatu() == 1) {
                        List<ShopCommentModel> plist = JSON.parseArray(data.getData(),
                                ShopCommentModel.class);
                        // An empty page leaves PageIndex unchanged, so the next pull-up asks for
                        // the same page again. A page of 8 moves it from 1 to 2.
                        if (plist.size() > 0) {
                            PageIndex++;
                            list.addAll(plist);
                            adapter.updateListView(list);
                        }
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    // Parse errors and other exceptions get the same toast as a failed request.
                    showCustomToast("网络错误！");
                }
                // This path and onFailure both end the refresh animation and close the loading
                // dialog.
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

    public static ShopCommentFragment newInstance(String id,int type) {
        ShopCommentFragment xwyFragment = new ShopCommentFragment();
        Bundle b = new Bundle();
        // The filter is stored under the key initViews reads, so the value passed as type becomes
        // evaluation.
        b.putInt("evaluation", type);
        b.putString("id", id);
        xwyFragment.setArguments(b);
        return xwyFragment;
    }
}
