/*
 * Shows the posts of one forum board as a paged list that can be pulled in both directions. The
 * board id comes from the intent extras. onResume clears the list and reloads page 1, so the list
 * is fetched again each time the screen returns to the foreground. Pulling up fetches the next
 * page and appends it. The action bar button sends a logged-out user to GetPwdActivity; otherwise
 * it opens ForumAddActivity with the board id. Tapping a post opens ForumDetailActivity with the
 * post id and type 1.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.adapter.ForumListAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ForumListModel;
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
 * 根据板块获取帖子列表
 */
public class ForumListByBkActivity extends BaseAppActivity {

    private PullToRefreshListView listView;
    private List<ForumListModel> list;
    private ForumListAdapter adapter;
    /**
     * pageIndex is the 1-based number of the next page to request, and PageSize items are asked
     * for each time. pageIndex only advances when a page returns at least one item, so after an
     * empty page the next pull-up asks for the same page again.
     */
    private int pageIndex=1,PageSize=8;
    /**
     * The board id stays null when the intent has no extras.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forum_list);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        ImageView rightBtn=getActionBarRightButtom();
        rightBtn.setImageResource(R.drawable.sign_bt);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserModel user = PreferenceUtils.getLoginUser();
                // A missing user and a user with an empty id are both treated as logged out.
                if(user==null|| StringUtil.IsEmpty(user.getId())){
                    startActivity(GetPwdActivity.class,"登录");
                }else{
                    Bundle b=new Bundle();
                    b.putString("id",id);
                    startActivityForResult(ForumAddActivity.class,"论坛发布",b);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The adapter holds this same list, so clear and addAll change what it shows once
        // updateListView is called.
        list = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(ForumListByBkActivity.this).inflate(R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        adapter = new ForumListAdapter(ForumListByBkActivity.this, list);
        listView.setAdapter(adapter);
        // The id is read here, in onCreate, which runs before onResume, so it is set before the
        // first getData call.
        Bundle b = getIntent().getExtras();
        if(b!=null){
            id=b.getString("id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the first load happens here. The reset also runs when
        // returning from ForumAddActivity or ForumDetailActivity, so a new post appears without a
        // manual refresh.
        pageIndex = 1;
        list.clear();
        adapter.updateListView(list);
        getData();
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is read through the list view's own adapter, so the clicked position is
                // resolved by the same adapter that produced the row.
                ForumListModel model = (ForumListModel) adapterView.getAdapter().getItem(position);
                Bundle b = new Bundle();
                b.putString("id", model.getId());
                b.putInt("type", 1);
                startActivity(ForumDetailActivity.class, "帖子详情",b);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down does the same reset as onResume: back to page 1 with an empty list.
                pageIndex = 1;
                list.clear();
                adapter.updateListView(list);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up requests the current pageIndex, which already points one past the last
                // page that returned items.
                getData();
            }
        });
    }
    private void getData() {
        RequestParams par = new RequestParams();
        par.put("PageIndex",pageIndex);
        par.put("PageSize",PageSize);
        par.put("Id",id);
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/List", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the request starts, and both onSuccess and
                // onFailure close it.
                showLoadingDialog("请求中...");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    // A status of 1 means success; any other status shows the data field as the
                    // message.
                    if(data.getStatu()==1){
                        List<ForumListModel> midList  = JSON.parseArray(data.getData(), ForumListModel.class);
                        // For example, with pageIndex 1, a page of 8 items gives a list of 8 and
                        // pageIndex 2. A next page of 3 gives 11 items and pageIndex 3. An empty
                        // page then leaves both unchanged.
                        if(midList.size()>0){
                            pageIndex++;
                            list.addAll(midList);
                            adapter.updateListView(list);
                        }
                    }else{
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    // A parse failure, or a null data or list, ends here and is shown as a network
                    // error.
                    Log.i("TEST",String.valueOf(e.getMessage()));
                    showCustomToast("网络错误！");
                }
                // This runs after the try block on every success path, so the pull indicator
                // always stops.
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
