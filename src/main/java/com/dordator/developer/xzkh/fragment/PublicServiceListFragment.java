/*
 * Shows a paged, pull-to-refresh list of notices for one category and opens an item's URL in a web
 * detail screen when it is tapped. newInstance stores the category id in the arguments.
 * onCreateView resets the page counter, then initViews reads the id and starts the first load, and
 * initEvents wires the click and refresh handlers. getData posts the current page, the page size
 * and the id, and a good reply appends items to the shared list and advances the page. Pull-down
 * restarts from page one; pull-up asks for the next page.
 */
package com.dordator.developer.xzkh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.adapter.GongGaoListAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.GongGaoModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*
 *更多公告、信息
 */
public class PublicServiceListFragment extends BaseFragment {
    private List<GongGaoModel> list;
    private GongGaoListAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Next page to request, starting at 1. It only advances after a non-empty page is appended, so
     * a pull-up after an empty page asks for the same page again.
     */
    private int PageIndex;
    private int PageSize = 8;
    private String typeId;//类别

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_list, null, false);
        // Set before initViews because initViews already calls getData, which reads this value.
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
            typeId = b.getString("typeId");
        }

        listView = (PullToRefreshListView)view. findViewById(R.id.listView);
        // BOTH enables pull-down (reload from page one) and pull-up (next page), both handled by
        // the listener set in initEvents.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,null);
        listView.setEmptyView(emptyView);
        getData();
        adapter = new GongGaoListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the list view's own adapter, so the position is resolved
                // the same way the list view counts its rows.
                GongGaoModel model = (GongGaoModel) parent.getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("url",model.getUrl());
                startActivity(ConferenceHtmlActivity.class,"详情",b);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex = 1;
                // Clearing before the request means the reloaded first page replaces the old rows
                // instead of being appended after them.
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

    private void getData() {
        RequestParams par = new RequestParams();
        par.put("PageIndex",PageIndex);
        par.put("PageSize",PageSize);
        par.put("Id",typeId);

        showLoadingDialog("正在获取数据...");
        // Example: with PageSize 8, a first page of 8 items moves PageIndex to 2 and the list to 8
        // rows. A second page of 3 then moves it to 3 and 11 rows.
        HttpUtil.post("http://203.0.113.10:81/rest/Article/List",par, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    // Status 1 means Data holds the JSON array of items. Any other status puts a
                    // message in Data, which is shown as a toast.
                    if (data.getStatu() == 1) {
                        List<GongGaoModel> plist = JSON.parseArray(data.getData(),
                                GongGaoModel.class);
                        if (plist.size() > 0) {
                            PageIndex++;
                            list.addAll(plist);
                            adapter.updateListView(list);
                        }
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or appending, such as malformed JSON, ends here
                    // with the same toast as a transport failure.
                    showCustomToast("网络错误！");
                }
                // Reached on every success path, so the refresh indicator and loading dialog are
                // always closed. onFailure does the same.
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
     * The category id travels in the arguments bundle, which initViews reads back under the same
     * key.
     */
    public static PublicServiceListFragment newInstance(String strTypeId) {
        PublicServiceListFragment xwyFragment = new PublicServiceListFragment();
        Bundle b = new Bundle();
        b.putString("typeId", strTypeId);
        xwyFragment.setArguments(b);
        return xwyFragment;
    }
}
