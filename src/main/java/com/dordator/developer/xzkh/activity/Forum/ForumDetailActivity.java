/*
 * Shows one post or message thread, its image gallery and its paged replies, and lets a logged-in
 * user reply. The "type" extra chooses the source. With 1, the header and images come from one
 * request and the replies from another. With 3, a single request returns the header together with
 * the reply list. PageIndex is the shared paging cursor: each non-empty page advances it, and
 * pulling up at the bottom loads the next page. A successful reply resets the cursor to 1, clears
 * the list and reloads. Tapping a gallery image opens ImageBrowserActivity.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.activity.Comm.ImageBrowserActivity;
import com.dordator.developer.xzkh.adapter.ForumDetailAdapter;
import com.dordator.developer.xzkh.adapter.GridImageAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ForumDetailModel;
import com.dordator.developer.xzkh.model.ForumListModel;
import com.dordator.developer.xzkh.model.ImageModel;
import com.dordator.developer.xzkh.model.NearByPeopleProfile;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshScrollView;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.ScrollListView;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 贴子详情
 */
public class ForumDetailActivity extends BaseAppActivity {

    /**
     * Thread id from the "id" extra, sent as Id in every load and as ForumId when replying.
     */
    private String id;
    private TextView txtTitle;
    private PullToRefreshScrollView pull_scrollview;

    private UIGridView gridView;
    private List<ImageModel> imgList;
    private GridImageAdapter gridAdapter;

    /**
     * Replies gathered across pages; new pages are appended, and the list is cleared only after a
     * successful reply.
     */
    private List<ForumListModel> list;
    private ScrollListView listView;
    private ForumDetailAdapter adapter;

    /**
     * Receives the first item of the first message page, which is taken out of the reply list.
     */
    private ForumListModel model;

    private ImageView imgPhoto;
    private TextView txtName;
    private TextView txtTime;
    private TextView txtContent;

    private Button btnSubmit;
    private EditText edtPostContent;
    /**
     * Starts at 1 and advances only after a non-empty page. Each request asks for PageSize (8)
     * rows.
     */
    private int PageIndex = 1;
    private int PageSize = 8;

    // 贴子1；留言3
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
        // Only a pull at the bottom triggers refresh, and refresh is used to load the next page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            type = b.getInt("type");
        }
        gridView = (UIGridView) findViewById(R.id.gridView);
        imgList = new ArrayList<ImageModel>();
        gridAdapter = new GridImageAdapter(this, imgList, 0);
        gridView.setAdapter(gridAdapter);

        list = new ArrayList<ForumListModel>();
        listView = (ScrollListView) findViewById(R.id.listView);
        adapter = new ForumDetailAdapter(this, list);
        listView.setAdapter(adapter);

        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        txtName = (TextView) findViewById(R.id.txtName);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtContent = (TextView) findViewById(R.id.txtContent);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        edtPostContent = (EditText) findViewById(R.id.edtPostContent);

        // The first load depends on the mode. Type 1 fetches the header and the replies
        // separately; type 3 fetches both in one call.
        switch (type) {
            case 1:
                // 贴子
                getPostList();
                break;
            case 3:
                // 留言
                getLYList();
                break;
        }
    }

    @Override
    protected void initEvents() {
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // In post mode, only the next reply page is fetched; the header is not reloaded.
                if (type == 3) {
                    getLYList();
                } else {
                    postCommentList();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collects every image string of the current imgList so the browser can page
                // through them.
                NearByPeopleProfile profile = new NearByPeopleProfile();
                List<String> strList = new ArrayList<String>();
                if (imgList != null) {
                    for (int i = 0; i < imgList.size(); i++) {
                        strList.add(imgList.get(i).getImage());
                    }
                }
                profile.setPhotos(strList);
                Intent intent = new Intent(ForumDetailActivity.this, ImageBrowserActivity.class);
                // With more than one image, the browser opens as an album at the tapped position.
                // With exactly one, it gets that single path. With none, the intent is started
                // with no extras.
                if (strList.size() > 1) {
                    intent.putExtra("image_type", "image_album");
                    intent.putExtra("position", position);
                    intent.putExtra("entity_profile", profile);
                } else if (strList.size() == 1) {
                    intent.putExtra("image_type", "image_photo");
                    intent.putExtra("path", strList.get(0));
                }
                startActivity(intent);
            }
        });
    }

    // 加载贴子详情
    private void postDetail() {
        RequestParams par = new RequestParams();
        par.put("PageIndex", PageIndex);
        par.put("PageSize", PageSize);
        par.put("Id", id);
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/PostDetails", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST", responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        ForumDetailModel m = JSON.parseObject(data.getData(), ForumDetailModel.class);
                        showData(m);
                        // imgList is replaced with the server's list, so the click handler above
                        // reads the images now shown in the grid.
                        imgList = m.getImgPath();
                        gridAdapter.updateListView(imgList);
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex) {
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

    // 贴子评论
    private void postCommentList() {
        RequestParams par = new RequestParams();
        par.put("PageIndex", PageIndex);
        par.put("PageSize", PageSize);
        par.put("Id", id);
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Forum/PostDetailsList", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST", responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        List<ForumListModel> plist = JSON.parseArray(data.getData(), ForumListModel.class);
                        // An empty page leaves PageIndex unchanged, so the next pull asks for the
                        // same page again.
                        if (plist != null && plist.size() > 0) {
                            PageIndex++;
                            list.addAll(plist);
                            adapter.updateListView(list);
                        }
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex) {
                    showCustomToast("网络错误！");
                }
                // Ends the pull indicator on success, failure and parse errors alike, so the next
                // pull can be detected.
                pull_scrollview.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                pull_scrollview.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Starts two independent requests. Their responses may arrive in either order, and each one
     * shows and dismisses the loading dialog itself.
     */
    private void getPostList() {
        postDetail();
        postCommentList();
    }


    // 加载留言列表
    private void getLYList() {
        RequestParams par = new RequestParams();
        par.put("PageIndex", PageIndex);
        par.put("PageSize", PageSize);
        par.put("Id", id);
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Message/Details", par, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("GET_MERCHANT_LIST", responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        ForumDetailModel m = JSON.parseObject(data.getData(), ForumDetailModel.class);
                        List<ForumListModel> plist = m.getList();
                        if (plist != null && plist.size() > 0) {
                            // On page 1, the first entry is taken out and stored in model, and the
                            // header is filled from the detail object. For example, 8 rows add 7
                            // replies and PageIndex becomes 2. Later pages append every row.
                            if (PageIndex == 1) {
                                model = plist.remove(0);
                                showData(m);
                            }
                            PageIndex++;
                            list.addAll(plist);
                            adapter.updateListView(list);
                        }
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex) {
                    showCustomToast("网络错误！");
                }
                pull_scrollview.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                pull_scrollview.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }

    private void showData(ForumDetailModel detailModel) {
        if (detailModel != null) {
            // The model's image path is prefixed with the server root before it is loaded into the
            // avatar view.
            mApplication.imgloader.ShowHeader(imgPhoto, "http://203.0.113.10:81" + detailModel.getImage());
            txtName.setText(detailModel.getUserName());
            txtTitle.setText(detailModel.getTitle());
            txtTime.setText(detailModel.getCreatedAt());
            txtContent.setText(detailModel.getDescription());
        }
    }

    /**
     * 提交回复
     */
    private void post() {
        String strPostContent = edtPostContent.getText().toString();
        if (StringUtil.IsEmpty(strPostContent)) {
            showCustomToast("请输入评论内容！");
        } else {
            UserModel user = PreferenceUtils.getLoginUser();
            // Replying needs a stored user with a non-empty id. Otherwise the user is sent to
            // GetPwdActivity, titled "登录".
            if (user != null && !StringUtil.IsEmpty(user.getId())) {
                RequestParams par = new RequestParams();
                par.put("Content", strPostContent);
                par.put("UserId", user.getId());
                par.put("ForumId", id);
                HttpUtil.post("http://203.0.113.10:81/rest/Forum/Submit", par, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ForumDetailActivity.this.showLoadingDialog("请求中...");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                            if (data.getStatu() == 1) {
                                showCustomToast("发布成功！");
                                // Resets paging and clears the replies before reloading from page
                                // 1, so the new reply appears and no page is duplicated. Type 3
                                // reloads the message thread; any other type reloads the header
                                // and the replies.
                                PageIndex = 1;
                                list.clear();
                                adapter.updateListView(list);
                                if (type == 3) {
                                    getLYList();
                                } else {
                                    getPostList();
                                }
                                // The input is cleared only after the server accepts the reply, so
                                // the text survives a failure.
                                edtPostContent.setText("");
                            } else {
                                showCustomToast(data.getData());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ForumDetailActivity.this.showCustomToast("网络错误！");
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ForumDetailActivity.this.showCustomToast("网络错误！");
                        dismissLoadingDialog();
                    }
                });
            } else {
                showCustomToast("请先登录！");
                startActivity(GetPwdActivity.class, "登录");
            }
        }
    }
}
