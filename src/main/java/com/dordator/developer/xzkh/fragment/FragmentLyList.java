/*
 * Shows one kind of the user's messages as a paged list that grows on pull-up. The kind comes from
 * the typeId argument: 0 is requested as type 10 and anything else as type 20. getLYData posts the
 * current page, appends any rows that come back to the list shared with the adapter, and advances
 * the page only when rows arrived. A tap opens the message detail. A long press deletes the
 * message on the server, and removes it from the local list only once the server reports success.
 * Each request shows the loading dialog and dismisses it when the request finishes.
 */
package com.dordator.developer.xzkh.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.AboutMe.MyLYDetailActivity;
import com.dordator.developer.xzkh.adapter.MyPublishInfoAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.MyPublishInfoModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 留言板
 */
public class FragmentLyList extends BaseFragment {
    private PullToRefreshListView listView;
    private MyPublishInfoAdapter adapter;
    private int PageIndex = 1;
    /**
     * pageIndex is the page sent to the server, reset on view creation and advanced only after a
     * page comes back non-empty; PageIndex is never sent.
     */
    private int pageIndex = 1;
    /**
     * Rows per request: page 1 asks for rows 1 to 10, and page 2 for rows 11 to 20.
     */
    private int PageSize = 10;
    private List<MyPublishInfoModel> list;
    //留言类型 0 时请求 type=10，否则 type=20
    private int typeId;

    public FragmentLyList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ly_list, null, false);
        pageIndex = 1;
        initViews(view);
        initEvents();
        return view;
    }

    /**
     * The position, for example a tab index, is stored as typeId; position 0 lists type 10 and any
     * other value lists type 20.
     */
    public static FragmentLyList newInstance(int position) {
        FragmentLyList fragment = new FragmentLyList();
        Bundle b = new Bundle();
        b.putInt("typeId", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // With no arguments typeId stays 0, so requests use type 10.
        Bundle b = getArguments();
        if (b != null)
            typeId = b.getInt("typeId");
        // Shared with the adapter and changed in place by appending and removing, then handed back
        // through updateListView.
        list = new ArrayList<MyPublishInfoModel>();
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        // Only pulling from the end is enabled, so the empty pull-down handler is never reached by
        // gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new MyPublishInfoAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // The first page is requested as soon as the views are built.
        getLYData();
    }

    @Override
    protected void initEvents() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getLYData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through the parent's adapter accounts for the header row, so no offset is
                // needed here, unlike the long-press handler.
                MyPublishInfoModel model = (MyPublishInfoModel) parent.getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("id", model.getId());
                b.putInt("type", 3);//留言详情
                startActivity(MyLYDetailActivity.class, "留言详情", b);
            }
        });
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DeleteLY(position - 1); // the list's header row comes first
                return true;
            }
        });
    }

    /**
     * The position is final so that the success callback removes the same index from the list.
     */
    private void DeleteLY(final int position) {
        //删除留言
        MyPublishInfoModel model = list.get(position);
        if (model != null) {
            RequestParams par = new RequestParams();
            par.put("Id", model.getId());
            HttpUtil.post("http://203.0.113.10:81/rest/Message/Remove", par, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showCustomToast("网络错误！");
                    dismissLoadingDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog("请求中...");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        BaseResultModel data = JSON.parseObject(responseString,
                                BaseResultModel.class);
                        // Only status 1 removes the row locally; any other status shows the
                        // server's message and leaves the list unchanged.
                        if (data.getStatu() == 1) {
                            list.remove(position);
                            adapter.updateListView(list);
                        } else {
                            showCustomToast(data.getData());
                        }
                    } catch (Exception e) {
                        Log.i("TEST", String.valueOf(e.getMessage()));
                        showCustomToast("网络错误！");
                    }
                    // Called after the try block so that the dialog also closes when parsing
                    // fails.
                    dismissLoadingDialog();
                }
            });
        } else {
            showCustomToast("服务器数据异常");
        }
    }

    /**
     * Sends the current page; pageIndex is bumped only when the page has rows, so an empty page is
     * asked for again on the next pull.
     */
    private void getLYData() {
        UserModel userModel = PreferenceUtils.getLoginUser();
        RequestParams par = new RequestParams();
        par.put("PageIndex", pageIndex);
        par.put("PageSize", PageSize);
        if (userModel != null)
            par.put("Id", userModel.getId());
        if (typeId == 0) {
            par.put("type", 10);
        } else {
            par.put("type", 20);
        }
        HttpUtil.post("http://203.0.113.10:81/rest/Message/List", par, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
                // Both failure and success end the refresh, so the pull-up footer never stays
                // spinning.
                listView.onRefreshComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString,
                            BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        List<MyPublishInfoModel> midList = JSON.parseArray(data.getData(), MyPublishInfoModel.class);
                        if (midList.size() > 0) {
                            // Example: page 1 returns 10 rows, so pageIndex becomes 2 and the list
                            // holds 10; if page 2 returns 0 rows, pageIndex stays 2 and the list
                            // stays at 10.
                            pageIndex = pageIndex + 1;
                            list.addAll(midList);
                            adapter.updateListView(list);
                        }
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    Log.i("TEST", String.valueOf(e.getMessage()));
                    showCustomToast("网络错误！");
                }
                dismissLoadingDialog();
                listView.onRefreshComplete();
            }
        });
    }
}
