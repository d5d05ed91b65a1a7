/*
 * Shows one vote question fetched from the server as a set of radio rows with result bars, and
 * posts the user's chosen option back. onCreate reads the logged-in user. initViews then starts
 * the list request and isSubmit starts the already-voted check. Both requests run at once and may
 * answer in either order. initQue builds the rows from the first returned vote, and a shared
 * selectIndex, kept by per-button listeners, is what submit reads. The already-voted answer
 * decides whether the submit button and radio buttons show, and new rows copy the button's
 * visibility so either order ends the same way.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.OptionsModel;
import com.dordator.developer.xzkh.model.QuestionAuswerItemModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.model.VoteModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class QuestionnaireenActivity extends BaseAppActivity {
    private TextView txtTitle;
    private View btnSubmit;

    private RadioGroup groupBox;

    /**
     * The vote on screen, set by initQue from the first list item; submit returns without posting
     * while it is null.
     */
    private VoteModel model;

    private UserModel userModel;
    //选中的index
    private int selectIndex = 0;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaireen);
        // Read once here; submit and isSubmit check this stored value rather than reading the
        // preference again.
        userModel = PreferenceUtils.getLoginUser();
        initViews();
        initEvents();
        // Runs alongside the list request started in initViews; if it answers first, listRad is
        // still empty and only btnSubmit changes, which initQue then copies onto each new radio
        // button.
        isSubmit();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        groupBox = (RadioGroup) findViewById(R.id.groupBox);

        txtTitle = (TextView) this.findViewById(R.id.txtTitle);

        btnSubmit = this.findViewById(R.id.btnSubmit);

        // Must exist before any response arrives, because both isSubmit's handler and initQue
        // iterate it.
        listRad = new ArrayList<RadioButton>();

        // Asynchronous; the rows are built later in initQue from the response.
        getData();
    }

    private List<RadioButton> listRad;

    @Override
    protected void initEvents() {
        groupBox.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Only logs; the radio buttons sit inside inflated row layouts rather than as
                // direct children of the group, so selection is tracked by the listeners set in
                // initQue instead.
                Log.i("xxxxx",""+i);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

    }

    /**
     * 初始化问题
     */
    private void initQue(List<VoteModel> midList) {
        // An empty or missing list leaves the screen without rows and model null, so submit
        // returns early.
        if (midList==null||midList.size()<=0) {
            return;
        }

        // Only the first vote is shown; any further entries are ignored.
        model = midList.get(0);
        txtTitle.setText(model.getName());
        if (model==null){
            return;
        }
        List<OptionsModel> list = model.getOptions();
        if (list==null||list.size()<=0)
            return;
        for(int i =0;i<list.size();i++){
            OptionsModel quemodel = list.get(i);
            View subView = LayoutInflater.from(this).inflate(R.layout.view_question_item, null);

            LinearLayout linRadBox = (LinearLayout) subView.findViewById(R.id.linRadBox);
            RadioButton radView = (RadioButton) linRadBox.getChildAt(0);
            // IDs start at 10 so the option index is id minus 10: the third option gets id 12 and
            // maps back to selectIndex 2.
            radView.setId(i + 10);
            // Copies the submit button's current visibility so rows built after isSubmit has
            // answered take the same visible or hidden state.
            radView.setVisibility(btnSubmit.getVisibility());

            // The first option starts checked, matching selectIndex's initial value 0.
            if (i==0) {
                radView.setChecked(true);
            }
            ProgressBar bar = (ProgressBar) subView.findViewById(R.id.progressBar);//得到progressbar
            // The option's getPercen value is used directly as the bar's progress.
            bar.setProgress(quemodel.getPercen());//设置progressbar显示进度
            listRad.add(radView);

            TextView txtAnswer = (TextView) subView.findViewById(R.id.txtQueAuswer);
            txtAnswer.setText(quemodel.getContext());
            groupBox.addView(subView);
        }

        if (listRad!=null){
            for(int j =0;j<listRad.size();j++){
                RadioButton rd = listRad.get(j);
                rd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Uncheck events (b false) are ignored; they come from the
                        // setChecked(false) call below.
                        if (b == true) {
                            int id = compoundButton.getId();
                            // Acts as a radio group across rows: finds the other checked button,
                            // unchecks it and records the new index. Example: with option 0
                            // checked, tapping id 12 unchecks id 10 and sets selectIndex to 2. If
                            // no other button is checked, selectIndex keeps its value.
                            for (int h = 0; h < listRad.size(); h++) {
                                RadioButton rdV = listRad.get(h);
                                if (rdV.getId() != id && rdV.isChecked()) {
                                    compoundButton.setChecked(true);
                                    rdV.setChecked(false);
                                    selectIndex = compoundButton.getId()-10;
                                    Log.i("selectIndex",""+selectIndex);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取问题
     */
    private void getData() {

        RequestParams par = new RequestParams();

        // Posts with no parameters; the loading dialog opens in onStart and is closed after
        // success, parse error or failure.
        HttpUtil.post("http://203.0.113.10:81/rest/Vote/List", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
                    // Statu 1 means data holds a JSON array of votes; any other value shows data
                    // as the error message.
                    if (data.getStatu() == 1) {
                        List<VoteModel> midList = JSON.parseArray(data.getData(), VoteModel.class);
                        initQue(midList);

                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex) {
                    // A parse failure, or a null parsed result, lands here and is reported as a
                    // network error.
                    ex.printStackTrace();
                    showCustomToast("网络错误！");

                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 提交
     */
    private void submit(){
        RequestParams par = new RequestParams();
        // Without a logged-in user id, the login screen opens instead of posting.
        if (userModel==null||StringUtil.IsEmpty(userModel.getId())){
            startActivity(GetPwdActivity.class,"登录");
            return;
        }
        if (model==null){
            return;
        }
        par.put("UserId", userModel.getId());
        List<QuestionAuswerItemModel> qList = new ArrayList<QuestionAuswerItemModel>();
        QuestionAuswerItemModel itemModel = new QuestionAuswerItemModel();
        // The answer is encoded as "voteId_optionId": vote 5 whose option at selectIndex 1 has id
        // 17 gives "5_17".
        itemModel.setContext(model.getId()+"_"+ model.getOptions().get(selectIndex).getId());
        qList.add(itemModel);
        // Sent as a JSON array holding that single item under the Contexts key.
        String contexts = JSON.toJSONString(qList);
        par.put("Contexts",contexts);

        HttpUtil.post("http://203.0.113.10:81/rest/Vote/Submit", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
                    // Success shows a toast; visibility of the controls is not changed here.
                    if (data.getStatu() == 1) {
                        showCustomToast("提交成功!");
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
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Asks the server whether this user has already voted, then shows or hides the submit button
     * and every radio button built so far.
     */
    public void isSubmit() {
        RequestParams par = new RequestParams();
        if (userModel==null||StringUtil.IsEmpty(userModel.getId())) {
            startActivity(GetPwdActivity.class,"登录");
            return;
        }
        par.put("userId", userModel.getId());

        HttpUtil.post("http://203.0.113.10:81/rest/Vote/IsSubmit", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        // parseBoolean yields true only for the text "true" in any letter case;
                        // null or any other text counts as not yet submitted, so voting stays
                        // open.
                        Boolean isSubmit = Boolean.parseBoolean(data.getData());
                        if (isSubmit) {
                            // Hides the voting controls; the rows' answer text and result bars
                            // stay visible.
                            btnSubmit.setVisibility(View.GONE);
                            for(RadioButton button:listRad){
                                button.setVisibility(View.GONE);
                            }

                        }
                        else
                        {
                            btnSubmit.setVisibility(View.VISIBLE);
                            for(RadioButton button:listRad){
                                button.setVisibility(View.VISIBLE);
                            }

                        }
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
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }
}
