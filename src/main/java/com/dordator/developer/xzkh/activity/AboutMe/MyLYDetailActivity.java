/*
 * Shows one message thread and lets the logged-in user reply to it. The message id comes from the
 * launching intent's "id" extra; initViews stores it, wires a ScrollListView to an adapter over
 * the shared list and starts the first fetch. getPostList posts the page number, page size and id
 * to the details endpoint, appends any returned replies, keeps the parsed result in m, and
 * showData fills the header from it. A successful submission from post() resets paging, empties
 * the list and fetches again from page one.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.MyLyDetailAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.LYDetailModel;
import com.dordator.developer.xzkh.model.LYSubModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 留言详情
 */
public class MyLYDetailActivity extends BaseAppActivity {
    private View linTalkBox;
    private ImageView imgPhoto;
    private TextView txtName;
    private TextView txtTime;
    private TextView txtContent;
    private ScrollListView listView;
    private List<LYSubModel> list;
    private MyLyDetailAdapter adapter;
    private LYSubModel model;
    /**
     * PageIndex is the page number sent to the details endpoint. It starts at 1, advances only
     * when a page returns at least one item, and is reset to 1 after a successful reply.
     */
    private int PageIndex = 1;
    private int PageSize = 8;

    private EditText edtPostContent;
    /**
     * Stays null when the intent has no extras, and is then sent as-is as the Id parameter.
     */
    private String id;
    private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly_detail);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {


        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
        }
        model = new LYSubModel(); // the message that a reply answers
        model.setId(id);
        list = new ArrayList<>();
        linTalkBox = findViewById(R.id.linTalkBox);
        // The talk box is hidden here and is never shown again anywhere in this class.
        linTalkBox.setVisibility(View.GONE);
        listView = (ScrollListView) findViewById(R.id.listView);
        // The adapter is given this same list instance, so the later addAll and clear calls act on
        // the data it displays before updateListView refreshes it.
        adapter = new MyLyDetailAdapter(this, list);
        listView.setAdapter(adapter);

        imgPhoto=(ImageView)findViewById(R.id.imgPhoto);
        txtName=(TextView)findViewById(R.id.txtName);
        txtTime=(TextView)findViewById(R.id.txtTime);
        txtContent=(TextView)findViewById(R.id.txtContent);

        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        edtPostContent=(EditText)findViewById(R.id.edtPostContent);
        // The first fetch runs last because its callback writes into the views found above.
        getPostList();
    }

    @Override
    protected void initEvents() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }
    private void getPostList(){
        RequestParams par = new RequestParams();
        par.put("PageIndex", PageIndex);
        par.put("PageSize", PageSize);
        par.put("Id",id);
        // The loading dialog is dismissed on success, on a parse error and on failure alike.
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Message/Details", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST", responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    // A status of 1 means success; any other status shows the server's data string
                    // as a toast.
                    if (data.getStatu() == 1) {
                        m = JSON.parseObject(data.getData(), LYDetailModel.class);
                        List<LYSubModel> plist=m.getList();
                        // For example, a first page of 8 items moves PageIndex to 2 and the list
                        // to 8 rows. An empty page leaves both unchanged, but the header is still
                        // refreshed.
                        if (plist != null && plist.size() > 0) {
                            PageIndex++;
                            list.addAll(plist);
                            adapter.updateListView(list);
                        }
                        showData();
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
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
     * Null until the first successful response, and showData does nothing while it is null.
     */
    LYDetailModel m;

    private void showData(){
        if(m!=null){
            // The photo and name come from the stored logged-in user, not from the fetched model.
            // Only the content text is taken from m.
            UserModel userModel= PreferenceUtils.getLoginUser();
            // The user's relative portrait path is joined onto the server base address.
            mApplication.imgloader.ShowHeader(imgPhoto, "http://203.0.113.10:81"+userModel.getHeadPortrait());
            txtName.setText(userModel.getName());
            txtContent.setText(m.getTitle());
        }
    }

    private void post(){
        String strPostContent=edtPostContent.getText().toString();
        // Empty input is rejected before the login check is made.
        if(StringUtil.IsEmpty(strPostContent)){
            showCustomToast("请输入评论内容！");
            return;
        }
        UserModel user= PreferenceUtils.getLoginUser();
        // When no user is stored or the stored id is empty, the user gets a toast and
        // GetPwdActivity is opened with the title "登录".
        if(user==null||StringUtil.IsEmpty(user.getId())){
            showCustomToast("请先登录！");
            startActivity(GetPwdActivity.class,"登录");
            return;
        }
        RequestParams par = new RequestParams();
        par.put("Content", strPostContent);
        par.put("UserId", user.getId());
        // The reply is attached to the intent's id through model.
        par.put("ForumId", model.getId());

        HttpUtil.post("http://203.0.113.10:81/rest/Forum/Submit", par, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        showCustomToast("发布成功！");
                        // Paging is reset and the list cleared before the reload, so the fresh
                        // first page is not appended after the old rows.
                        PageIndex=1;
                        list.clear();
                        adapter.updateListView(list);
                        getPostList();
                        // The input box is cleared only after a successful submission.
                        edtPostContent.setText("");
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
