/*
 * Shows a paged list of comments fetched from the server for the logged-in user, with pull-down to
 * reload from the first page and pull-up to load the next page. initViews builds the adapter over
 * the same list object that responses append to, then requests the first page. getShopData sends
 * the current page number, the page size and the user id. A successful non-empty response appends
 * its rows and advances the page counter, and every outcome ends the refresh animation and the
 * loading dialog.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.ShopCommentAllAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

//【【【【【【 客户点评】】】】】】
public class KhDpActivity extends BaseAppActivity
{

	private PullToRefreshListView listView;
	private ShopCommentAllAdapter adapter;
	private List<ShopCommentModel> list;
	/**
	 * Next page to request, starting at 1. It only advances when a page returns at least one row,
	 * so an empty page leaves it unchanged and the next pull-up asks for the same page again.
	 */
	private int PageIndex=1;
	private int PageSize=8;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kq_dp);

		initViews();
		initEvents();
	}

	@Override protected void initActionBar() { }

	@Override
	protected void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		list=new ArrayList<>();
		adapter=new ShopCommentAllAdapter(this,list);
		listView.setAdapter(adapter);
		// The first page is requested here, before initEvents attaches the refresh listener.
		getShopData();
	}

	@Override
	protected void initEvents() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the counter and emptying the shared list before fetching makes the new
				// first page replace the old rows instead of being appended to them.
				PageIndex = 1;
				list.clear();
				adapter.updateListView(list);
				getShopData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getShopData();
			}
		});
	}

	//获取点评列表
	private void getShopData() {
		RequestParams par = new RequestParams();
		par.put("PageIndex", PageIndex);
		par.put("PageSize", PageSize);
		par.put("Id", PreferenceUtils.getLoginUser().getId());
		HttpUtil.post("http://203.0.113.10:81/rest/Comment/List", par, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog("请求中...");
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
					// A Statu of 1 means success and Data holds a JSON array of comments; any
					// other status shows Data itself as the toast text.
					if (data.getStatu() == 1) {
						List<ShopCommentModel> midList = JSON.parseArray(data.getData(), ShopCommentModel.class);
						if (midList.size() > 0) {
							PageIndex++;
							list.addAll(midList);
							adapter.updateListView(list);
						}
					} else {
						showCustomToast(data.getData());
					}
				} catch (Exception ex) {
					Log.i("TEST", String.valueOf(ex.getMessage()));
					showCustomToast("网络错误！");

				}
				// Reached after both a parsed reply and a caught exception, so the pull-to-refresh
				// indicator and the dialog never stay on after a successful HTTP response.
				listView.onRefreshComplete();
				dismissLoadingDialog();
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				showCustomToast("网络错误！");
				listView.onRefreshComplete();
				dismissLoadingDialog();
			}
		});
	}


}
