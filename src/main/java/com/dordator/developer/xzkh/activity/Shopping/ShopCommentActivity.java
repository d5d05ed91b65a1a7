/*
 * Shows a shop's comments in four tabs (all, good, medium, poor) and lets a logged-in user post a
 * new comment with a rating picked from a radio group. The shop id comes from the intent extras
 * and is sent with both requests. `getNum` fetches the counts for each rating and rebuilds
 * `typeList` from them. It then sets a new pager adapter, whose page count and titles come from
 * `typeList`, and whose pages are `ShopCommentFragment`s filtered by rating. After a successful
 * submit, `getNum` runs again so the tab titles show the new totals.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.fragment.ShopCommentFragment;
import com.dordator.developer.xzkh.model.ArticleTypeModel;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.CommentNumModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/***
 * 店铺点评
 */
public class ShopCommentActivity extends BaseAppActivity {
    private String id;
    private EditText edtContent;
    private RadioGroup radGroupCommentStatu;
    private View btnSend;
    /**
     * Rating sent as "Evaluation" on submit: good maps to 5, medium to 3 and bad to 0. It defaults
     * to 5, the same as good.
     */
    private int evl = 5;
    private TabPageIndicator indicator;
    private ViewPager pager;
    private ShopCommentPageFragmentAdapter adapter;
    private List<ArticleTypeModel> typeList;
    private List<ShopCommentFragment> fragments;
    /**
     * Holds the last position passed to the adapter's `getItem`.
     */
    private int cutentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        typeList = new ArrayList<>();

        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // Hidden until the first successful count fetch, because until then `typeList` is empty
        // and there are no tabs to show.
        indicator.setVisibility(View.GONE);
        radGroupCommentStatu = (RadioGroup) findViewById(R.id.radGroupCommentStatu);
        edtContent = (EditText) findViewById(R.id.edtContent);
        btnSend = findViewById(R.id.btnSend);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // `id` stays null when the intent carries no extras, and it is passed unchanged to
            // both requests.
            id = b.getString("id");
        }
        // Runs after `id` is read, because the count request sends it.
        getNum();
    }

    @Override
    protected void initEvents() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        radGroupCommentStatu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves `evl` at its previous value.
                switch (i) {
                    case R.id.radGood:
                        evl = 5;
                        break;
                    case R.id.radMid:
                        evl = 3;
                        break;
                    case R.id.radBad:
                        evl = 0;
                        break;
                }
            }
        });
    }

    @Override
    protected void initActionBar() {

    }

    private void submit() {
        String strContent = edtContent.getText().toString();
        // Empty text is rejected before the login check, so no request is made.
        if (StringUtil.IsEmpty(strContent)) {
            showCustomToast("请输入内容！");
        } else {
            UserModel user = PreferenceUtils.getLoginUser();
            // Posting needs a stored user with a non-empty id. Otherwise a toast is shown and
            // `GetPwdActivity` opens with a login title.
            if (user != null && !StringUtil.IsEmpty(user.getId())) {
                RequestParams par = new RequestParams();
                par.put("id", id);
                par.put("Context", strContent);
                par.put("userId", user.getId());
                par.put("Evaluation", evl);
                HttpUtil.post("http://203.0.113.10:81/rest/Comment/Submit", par, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog("请求中...");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                            // A status of 1 means success. Any other status shows the server's
                            // data field as the message.
                            if (data.getStatu() == 1) {
                                // Counts are fetched again so the tab titles reflect the new
                                // comment. The input box is cleared only on success.
                                getNum();
                                showCustomToast("成功！");
                                edtContent.setText("");

                            } else {
                                showCustomToast(data.getData());
                            }
                        } catch (Exception e) {
                            // A parse error or a null response lands here. The loading dialog is
                            // dismissed on every path through `onSuccess`.
                            Log.i("TEST", String.valueOf(e.getMessage()));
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
            } else {
                showCustomToast("请登录示例平台！");
                startActivity(GetPwdActivity.class, "登录");
            }
        }
    }


    // 获取评论信息数目
    private void getNum() {
        RequestParams par = new RequestParams();
        par.put("Id", id);
        HttpUtil.post("http://203.0.113.10:81/rest/Comment/GetNumber", par, new TextHttpResponseHandler() {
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

                        // Clearing first keeps repeated calls from stacking tabs; afterwards the
                        // list holds exactly four entries in tab order.
                        typeList.clear();

                        CommentNumModel m = JSON.parseObject(data.getData(), CommentNumModel.class);

                        ArticleTypeModel m1 = new ArticleTypeModel();
                        // The "all" total is the sum of the three counts. For example, good 4,
                        // medium 1 and poor 2 give a title of "全部(7)".
                        int c = m.getGood() + m.getMedium() + m.getPoor();
                        m1.setName("全部(" + c + ")");
                        typeList.add(m1);

                        m1 = new ArticleTypeModel();
                        m1.setName("好评(" + m.getGood() + ")");
                        typeList.add(m1);

                        m1 = new ArticleTypeModel();
                        m1.setName("中评(" + m.getMedium() + ")");
                        typeList.add(m1);

                        m1 = new ArticleTypeModel();
                        m1.setName("差评(" + m.getPoor() + ")");
                        typeList.add(m1);
                        // A new adapter is set on every successful fetch. The indicator is shown
                        // and bound to the pager only once `typeList` holds its four entries.
                        adapter = new ShopCommentPageFragmentAdapter(getSupportFragmentManager());
                        pager.setAdapter(adapter);
                        indicator.setVisibility(View.VISIBLE);
                        indicator.setViewPager(pager);
                        indicator.notifyDataSetChanged();

                    } else {

                        showCustomToast(data.getData());

                    }
                } catch (Exception e) {
                    Log.i("TEST", String.valueOf(e.getMessage()));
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
     * Page positions follow the order of `typeList`: all, good, medium, poor.
     */
    class ShopCommentPageFragmentAdapter extends FragmentPagerAdapter {

        public ShopCommentPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            cutentIndex = i;

            // Position 0 passes -1, and positions 1 to 3 pass 5, 3 and 0. These are the same
            // values `submit` sends for good, medium and bad.
            int ev = -1;

            switch (i) {

                case 0:
                    ev = -1;
                    break;
                case 1:
                    ev = 5;
                    break;
                case 2:
                    ev = 3;
                    break;
                case 3:
                    ev = 0;
                    break;

            }

            ShopCommentFragment fragment = ShopCommentFragment.newInstance(id, ev);

            return fragment;
        }

        @Override
        public int getCount() {
            // This is 0 until a count fetch succeeds, so the pager has no pages before then.
            return typeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range. With four entries, position 5 would read entry
            // 1, while positions 0 to 3 map to themselves.
            return typeList.get(position % typeList.size()).getName();
        }


    }
}
