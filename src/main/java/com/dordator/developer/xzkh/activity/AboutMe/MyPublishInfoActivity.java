/*
 * Shows the logged-in user's own items of one of three kinds in a swipe-to-delete list, with the
 * kind chosen by the integer "type" extra. initViews reads the type, attaches an empty view and a
 * one-item swipe menu, then posts one list request. The JSON reply is parsed into
 * MyPublishInfoModel rows that are appended to the shared list. initEvents sends swipe-menu clicks
 * to the matching remove request and row taps to the matching detail screen. Every request shows a
 * loading dialog when it starts and dismisses it on success or failure.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Forum.ForumDetailActivity;
import com.dordator.developer.xzkh.adapter.MyPublishInfoAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.MyPublishInfoModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.swipemenulistview.SwipeMenu;
import com.dordator.xhb.easyandroid.swipemenulistview.SwipeMenuCreator;
import com.dordator.xhb.easyandroid.swipemenulistview.SwipeMenuItem;
import com.dordator.xhb.easyandroid.swipemenulistview.SwipeMenuListView;
import com.dordator.xhb.easyandroid.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyPublishInfoActivity extends BaseAppActivity {
    /**
     * Page number sent to the list endpoints. It starts at 1 and grows by one only after a page
     * that returned rows, so a first load of 3 rows leaves it at 2.
     */
    private int pageIndex = 1;
    /**
     * With 1000 rows per page, one request normally returns the whole list; nothing in this class
     * asks for a second page.
     */
    private int PageSize = 1000;
    /**
     * Picks the loader, the remove call and the detail screen (1, 2 or 3). It starts at 1 and
     * initViews overwrites it whenever extras are present.
     */
    private int type=1;
    private SwipeMenuListView listView;
    private MyPublishInfoAdapter adapter;
    /**
     * Backing rows shared with the adapter. The delete callbacks remove entries by position, so
     * list positions must stay in step with the rows the list view shows.
     */
    private List<MyPublishInfoModel> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_info);
        // initViews must run before initEvents because the listeners are set on listView, which
        // initViews looks up.
        initViews();
        initEvents();

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        Bundle b=getIntent().getExtras();
        if(b!=null){
            // Bundle.getInt returns 0 for a missing key. Extras without "type" therefore set type
            // to 0, no loader case matches, and the empty view stays on screen.
            type=b.getInt("type");
        }

        list=new ArrayList<>();
        listView=(SwipeMenuListView)findViewById(R.id.listView);
        // The empty view is inflated without a parent, so it is added to the list view's parent
        // next. setEmptyView only toggles visibility, so the view must already be in the layout.
        View emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        // The list view asks this creator to build a row's swipe menu; every row gets the same
        // single delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                ListViewMenuCreate(menu);
            }
        };
        listView.setMenuCreator(creator);
        // The adapter holds the same list instance that the loaders fill and the deletes shrink,
        // and updateListView is handed that instance again.
        adapter=new MyPublishInfoAdapter(this,list);
        listView.setAdapter(adapter);
        // Only the first page is requested here; this class has no scroll or pull trigger that
        // calls a loader again.
        switch (type){
            case 1:
               getTZData();
                break;
            case 2:
                getJBData();
                break;
            case 3:
                getLYData();
                break;


        }

    }

    /**
     * Builds the delete item: red background, a 60 dp width converted to pixels for this screen,
     * and an 18-size white title. onMenuItemClick matches on this title text, so both places must
     * change together.
     */
    private void ListViewMenuCreate(SwipeMenu menu) {
        // set item background
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF,0x05,
                0x05)));
        deleteItem.setWidth(PixelUtil.dp2px(60, this));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    @Override
    protected void initEvents() {
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The tapped menu item is found by index and recognised by its title; the row
                // position, not the item, is passed to the remove method for the current type.
                if(menu.getMenuItem(index).getTitle().toString().equals("删除")){
                    switch (type){
                        case 1:
                            DeleteTZ(position);
                            break;
                        case 2:
                            DeleteJB(position);
                            break;
                        case 3:
                            DeleteLY(position);
                            break;


                    }

                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is read through the adapter, so the model is whatever the adapter
                // returns for position i.
                MyPublishInfoModel model= (MyPublishInfoModel) adapterView.getAdapter().getItem(i);
                switch (type){
                    case 1:
                        // Case 1 passes type 1 and the row id to ForumDetailActivity, case 2 opens
                        // MyJBDetailActivity with only the id through the for-result overload, and
                        // case 3 passes the id and type 3 to MyLYDetailActivity.
                        Bundle b=new Bundle();
                        b.putInt("type",1);
                        b.putString("id",model.getId());
                        startActivity(ForumDetailActivity.class,"帖子详情",b);
                        break;
                    case 2:
                        Bundle b2=new Bundle();
                        b2.putString("id",model.getId());
                        startActivityForResult(MyJBDetailActivity.class,"详情",b2);
                        break;
                    case 3:
                        Bundle b3=new Bundle();
                        b3.putString("id",model.getId());
                        b3.putInt("type",3);
                        startActivity(MyLYDetailActivity.class,"留言详情",b3);
                        break;

                }
            }
        });
    }
    /**
     * Posts the row's Id to the Complaints remove endpoint. On status 1 it drops the row at po and
     * refreshes the adapter; otherwise it shows the reply's data text. po is captured when the
     * request is sent and used again in the callback.
     */
    private void DeleteJB(final int po) {
        MyPublishInfoModel model=list.get(po);
        // list.get throws for an out-of-range po rather than returning null, so only a null entry
        // stored in the list reaches this branch.
        if(model==null){
            showCustomToast("服务器数据异常");
        } else {

        RequestParams par=new RequestParams();
        par.put("Id",model.getId());
        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/Remove", par, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    // Any exception while parsing the body or reading the result falls into the
                    // catch, which logs it and shows the network error toast.
                    final BaseResultModel data= JSON.parseObject(responseString,BaseResultModel.class);
                    if(data.getStatu()==1){
                        list.remove(po);
                        adapter.updateListView(list);
                    }
                    else{
                        showCustomToast(data.getData());
                    }

                }
                catch (Exception ex){
                    Log.i("TEST",String.valueOf(ex.getMessage()));
                    showCustomToast("网络错误！");
                }
                // The dismissal sits after the try/catch, so the dialog closes on the success path
                // and on the parse-failure path alike.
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
    /**
     * Same flow as DeleteJB, aimed at the Message remove endpoint; it handles type 3 rows.
     */
    private void DeleteLY(final int po) {
        MyPublishInfoModel model=list.get(po);
        if(model==null){
            showCustomToast("服务器数据异常");
        } else {

        RequestParams par=new RequestParams();
        par.put("Id",model.getId());
        HttpUtil.post("http://203.0.113.10:81/rest/Message/Remove", par, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    final BaseResultModel data= JSON.parseObject(responseString,BaseResultModel.class);
                    if(data.getStatu()==1){
                        list.remove(po);
                        adapter.updateListView(list);
                    }
                    else{
                        showCustomToast(data.getData());
                    }

                }
                catch (Exception ex){
                    Log.i("TEST",String.valueOf(ex.getMessage()));
                    showCustomToast("网络错误！");
                }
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
    /**
     * Same flow as DeleteJB, aimed at the Forum remove endpoint; it handles type 1 rows.
     */
    private void DeleteTZ(final int po) {
        MyPublishInfoModel model=list.get(po);
        if(model==null){
            showCustomToast("服务器数据异常");
        } else {

        RequestParams par=new RequestParams();
        par.put("Id",model.getId());
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/Remove", par, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    final BaseResultModel data= JSON.parseObject(responseString,BaseResultModel.class);
                    if(data.getStatu()==1){
                        list.remove(po);
                        adapter.updateListView(list);
                    }
                    else{
                        showCustomToast(data.getData());
                    }

                }
                catch (Exception ex){
                    Log.i("TEST",String.valueOf(ex.getMessage()));
                    showCustomToast("网络错误！");
                }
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
    /**
     * Loads the type 2 list from the Complaints report list endpoint using the current page number
     * and page size. It adds the logged-in user's Id when one is stored and omits that parameter
     * when there is none.
     */
    private void getJBData(){
        UserModel userModel = PreferenceUtils.getLoginUser();
        RequestParams par=new RequestParams();
        par.put("PageIndex",pageIndex);
        par.put("PageSize",PageSize);
        if (userModel != null)
            par.put("Id",userModel.getId());
        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/ReportList", par, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    final BaseResultModel data= JSON.parseObject(responseString,BaseResultModel.class);
                    if(data.getStatu()==1){
                        // The data field carries a JSON array string, which is parsed a second
                        // time into rows.
                        List<MyPublishInfoModel> midList= JSON.parseArray(data.getData(),MyPublishInfoModel.class);
                        // An empty page leaves pageIndex and the list unchanged, so the empty view
                        // stays visible if nothing was loaded earlier.
                        if(midList.size()>0){
                            pageIndex++;
                            list.addAll(midList);
                            adapter.updateListView(list);
                        }
                    }
                    else{
                        // For any status other than 1, the data field is shown as the message.
                        showCustomToast(data.getData());
                    }

                }
                catch (Exception ex){
                    Log.i("TEST",String.valueOf(ex.getMessage()));
                    showCustomToast("网络错误！");
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Type 3 loader against the Message list endpoint. Unlike the other two loaders, it also sends
     * a fixed type parameter of 20.
     */
    private void getLYData() {
        UserModel userModel = PreferenceUtils.getLoginUser();
        RequestParams par = new RequestParams();
        par.put("PageIndex", pageIndex);
        par.put("PageSize", PageSize);
        if (userModel != null)
            par.put("Id", userModel.getId());
        par.put("type", 20);
        HttpUtil.post("http://203.0.113.10:81/rest/Message/List", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    final BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        List<MyPublishInfoModel> midList = JSON.parseArray(data.getData(), MyPublishInfoModel.class);
                        if (midList.size() > 0) {

                            pageIndex++;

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
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Type 1 loader against the Forum post bar list endpoint; paging, double parsing and error
     * handling match getJBData.
     */
    private void getTZData() {
        UserModel userModel = PreferenceUtils.getLoginUser();
        RequestParams par = new RequestParams();
        par.put("PageIndex", pageIndex);
        par.put("PageSize", PageSize);
        if (userModel != null)
            par.put("Id", userModel.getId());
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/PostBarList", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    final BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        List<MyPublishInfoModel> midList = JSON.parseArray(data.getData(), MyPublishInfoModel.class);
                        if (midList.size() > 0) {

                            pageIndex++;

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
