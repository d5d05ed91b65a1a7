/*
 * Shows a paged, searchable product list. The search field in the shared search box only opens
 * SearchRecordActivity, and the chosen keyword comes back through onActivityResult. Every fetch
 * goes through getShopData, which posts pageIndex, PageSize and the optional keyword, appends a
 * non-empty page to list and advances pageIndex. Pull-down, clearing the search and a new keyword
 * all reset pageIndex to 1 and empty the list before fetching, while pull-up requests the next
 * page. Tapping a row opens GoodsDetailActivity with that product's id.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.developer.xzkh.adapter.SmokingListAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.SmokingModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoodsListActivity extends BaseAppActivity {
	private LinearLayout box;
	private View topView;
	private ClearEditText txtSearch;
	private PullToRefreshListView listView;
	private SmokingListAdapter adapter;
	private List<SmokingModel> list;
	/**
	 * pageIndex is the next 1-based page to request and PageSize is 8 items per request. pageIndex
	 * advances only after a page that returned items, so a pull-up past the end asks for the same
	 * page again. Example: after pages 1 and 2 load, pageIndex is 3.
	 */
	private int pageIndex = 1, PageSize = 8;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		initViews();
		initEvents();
	}

	@Override
	protected void initActionBar() {

	}

	@Override
	protected void initViews() {
		topView = LayoutInflater.from(this).inflate(R.layout.view_search_edt,
				null);
		box = getLinSearchBox();
		txtSearch = (ClearEditText) topView.findViewById(R.id.et);
		// Made non-focusable so a tap opens the search screen instead of a keyboard; focus is
		// re-enabled once a keyword comes back.
		txtSearch.setFocusable(false);
		txtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(SearchRecordActivity.class, "搜索", null);
			}
		});
		txtSearch.setOnCleanClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing drops the keyword and restarts from page 1 with an emptied list, so the
				// unfiltered list reloads.
				key = null;
				pageIndex = 1;
				list.clear();
				adapter.updateListView(list);
				getShopData();
			}
		});
		box.removeAllViews();
		box.addView(topView);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down, which resets to page 1, and pull-up, which loads the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		View emptyView = LayoutInflater.from(GoodsListActivity.this).inflate(
				R.layout.empty_view, null);
		listView.setEmptyView(emptyView);
		list = new ArrayList<SmokingModel>();
		adapter = new SmokingListAdapter(GoodsListActivity.this, list);
		listView.setAdapter(adapter);
		getShopData();
	}

	@Override
	protected void initEvents() {
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SmokingModel model = (SmokingModel) parent.getAdapter()
								.getItem(position);
						Bundle bundle = new Bundle();
						bundle.putString("id", model.getId());
						startActivity(GoodsDetailActivity.class,
								model.getName(), bundle);
					}
				});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				list.clear();
				adapter.updateListView(list);
				getShopData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getShopData();
			}
		});
	}

	private void getShopData() {
		RequestParams par = new RequestParams();
		par.put("PageIndex", pageIndex);
		par.put("PageSize", PageSize);
		if (!StringUtil.IsEmpty(key)) {
			par.put("Name", key);
		}
		HttpUtil.post("http://203.0.113.10:81/rest/Product/ProductList", par,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog("请求中...");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							BaseResultModel baseModel = JSON.parseObject(
									responseString, BaseResultModel.class);
							// A statu of 1 carries a JSON array. An empty array leaves pageIndex
							// unchanged but still refreshes the adapter. Example: with pageIndex 2
							// and a reply of 8 items, list grows by 8 and pageIndex becomes 3.
							if (baseModel.getStatu() == 1) {
								List<SmokingModel> midList = JSON.parseArray(
										baseModel.getData(), SmokingModel.class);
								if (midList.size() > 0) {
									pageIndex++;
									list.addAll(midList);
								}
								adapter.updateListView(list);
							} else {
								showCustomToast(baseModel.getData());
							}
						} catch (Exception e) {
							Log.i("TEST", String.valueOf(e.getMessage()));
							showCustomToast("网络错误！");
						}
						// onRefreshComplete is called in both the success and the failure handler,
						// so the pull indicator is reset whatever the outcome.
						listView.onRefreshComplete();
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showCustomToast("网络错误！");
						listView.onRefreshComplete();
						dismissLoadingDialog();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with REQUEST_CODE and extras is applied. The returned keyword is shown,
		// the field becomes editable and focused, and the list restarts at page 1 filtered by that
		// keyword.
		if (requestCode == REQUEST_CODE && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				key = bundle.getString("keyWord");
				txtSearch.setText(key);
				txtSearch.setFocusable(true);
				txtSearch.setFocusableInTouchMode(true);
				txtSearch.requestFocus();
				pageIndex = 1;
				list.clear();
				adapter.updateListView(list);
				getShopData();
			}
		}
	}
}
