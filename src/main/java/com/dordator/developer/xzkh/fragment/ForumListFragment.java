/*
 * Shows one paged list of forum entries inside a pull-to-refresh list and opens a follow-up screen
 * when a row is tapped. The int argument "type" chooses the source: 0 loads posts through getJCET,
 * while 1 and 2 load boards through getBK, passing that value as the request's Type. Both loaders
 * post PageIndex and PageSize, parse the status envelope with fastjson and append rows to the one
 * list the adapter holds. The same "type" value later decides which activity a tapped row opens.
 */
package com.dordator.developer.xzkh.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.Forum.ForumDetailActivity;
import com.dordator.developer.xzkh.activity.Forum.ForumListByBkActivity;
import com.dordator.developer.xzkh.adapter.ForumListAdapter;
import com.dordator.developer.xzkh.model.BKModel;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ForumListModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ForumListFragment extends BaseFragment{
    private PullToRefreshListView listView;
    private ForumListAdapter adapter;
    /**
     * Backing rows shared by both loaders and the adapter; the adapter receives this same
     * reference, so rows are appended here and then pushed with updateListView.
     */
    private List<ForumListModel> list;
    /**
     * One-based page number sent as PageIndex; it advances only after a non-empty page is
     * appended, so an empty reply leaves it unchanged.
     */
    private int pageIndex=1;
    /**
     * Rows requested per call; with 8, page 2 asks for entries 9 to 16.
     */
    private int PageSize=8;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_forum_list, null, false);

        initViews(view);
        initEvents();

        return view;
    }


    @Override
    protected void initViews(View view) {
        // The list must exist before the adapter is built because the adapter is constructed
        // around this reference.
        list=new ArrayList<>();
        listView=(PullToRefreshListView)view.findViewById(R.id.listView);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        adapter=new ForumListAdapter(getActivity(),list);
        listView.setAdapter(adapter);

        // The arguments bundle must be set with an int "type" before the view is created; a value
        // other than 0, 1 or 2 starts no request and leaves the list empty.
        switch (getArguments().getInt("type")){
            case 0:
                getJCET();
                break;
            case 1:
                getBK(1);
                break;
            case 2:
                getBK(2);
                break;
        }

    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row is read through the AdapterView's own adapter, so the tapped position is
                // resolved by that adapter rather than by indexing list directly.
                ForumListModel model = (ForumListModel) adapterView.getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("id", model.getId());
                // For type 0 a row is a post, so the detail screen opens with a fixed title and
                // type 1; for boards the row's title names the next screen.
                if (getArguments().getInt("type") == 0) {
                    b.putInt("type", 1);
                    startActivity(ForumDetailActivity.class, "帖子详情", b);
                } else {
                    startActivity(ForumListByBkActivity.class, model.getTitle(), b);
                }
            }
        });
    }

    public static ForumListFragment newInstance(){
        ForumListFragment fragment = new ForumListFragment();
        return fragment;
    }


    /**
     * 获取精彩
     */
    private void getJCET(){
        // The request carries the current pageIndex, so each successful non-empty call moves the
        // next one on by a page.
        RequestParams par=new RequestParams();
        par.put("PageIndex",pageIndex);
        par.put("PageSize",PageSize);
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/WonderfulHotPostList", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_PERDUCT_BY_SHOP",responseString);
                    BaseResultModel data =JSON.parseObject(responseString, BaseResultModel.class);
                    // Only status 1 is treated as data; any other status shows a generic toast and
                    // adds nothing.
                    if (data.getStatu() ==1) {
                        List<ForumListModel> midList = JSON.parseArray(data.getData(), ForumListModel.class);
                        // An empty page is ignored, so pageIndex stays where it was.
                        if (midList.size() > 0) {
                            pageIndex++;
                            list.addAll(midList);
                            adapter.updateListView(list);
                        }
                    }
                    else {
                        showCustomToast("未知的异常！");
                    }
                }
                catch (Exception e){
                    Log.i("TEST",String.valueOf(e.getMessage()));
                    showCustomToast("网络错误！");
                }

                // Placed after the try/catch so the refresh indicator and loading dialog close
                // both on success and when parsing throws.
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

    /**
     * 获取板块
     */
    private void getBK(int type ){
        RequestParams par=new RequestParams();
        par.put("PageIndex",pageIndex);
        par.put("PageSize",PageSize);
        // The type argument, 1 or 2 from initViews, is sent as Type to choose which boards the
        // server lists.
        par.put("Type",type);
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/HotPlateList", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_PERDUCT_BY_SHOP",responseString);
                    BaseResultModel data =JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() ==1) {
                        List<BKModel> midList = JSON.parseArray(data.getData(), BKModel.class);
                        // Unlike getJCET, a null parse result is checked here before its size is
                        // read.
                        if (midList != null && midList.size() > 0) {
                            pageIndex++;
                            // Each board is copied into a ForumListModel, id to id and name to
                            // title, so the same adapter and click handler serve boards and posts;
                            // null entries are skipped.
                            for (int i=0;i<midList.size();i++)
                            {
                                BKModel bkModel=midList.get(i);
                                if (bkModel!=null){

                                    ForumListModel model=new ForumListModel();
                                    model.setId(bkModel.getId());
                                    model.setTitle(bkModel.getName());
                                    list.add(model);
                                }
                            }
                            adapter.updateListView(list);
                        }
                    }
                    else {
                        showCustomToast("未知的异常！");
                    }
                }
                catch (Exception e){
                    Log.i("TEST",String.valueOf(e.getMessage()));
                    showCustomToast("网络错误！");
                }

                listView.onRefreshComplete();
                dismissLoadingDialog();
            }



            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure toasts and closes the indicators, leaving list and pageIndex
                // unchanged.
                showCustomToast("网络错误！");
                listView.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }
}
