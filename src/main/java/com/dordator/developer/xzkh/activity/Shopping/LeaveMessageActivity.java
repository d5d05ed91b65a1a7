/*
 * Sends a contact message tied to one shop, whose id arrives in the launching intent's extras
 * under "id". submit checks the contact name, phone and content in that order and maps the spinner
 * label to a Type. It posts the message only for a logged-in user; anyone without a user id is
 * sent to GetPwdActivity instead. A separate text view opens the dialer with a fixed number.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;

import org.apache.http.Header;

public class LeaveMessageActivity extends BaseAppActivity {


    private Spinner spinType;
    private EditText edtLinkName;
    private EditText edtLinkPhone;
    private EditText edtContent;
    private Button   btnSubmit;
    private TextView txtJBTel;

    private String   shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spinType = (Spinner) findViewById(R.id.spinType);
        edtLinkName= (EditText) findViewById(R.id.edtLinkName);
        edtLinkPhone= (EditText) findViewById(R.id.edtLinkPhone);
        edtContent= (EditText) findViewById(R.id.edtContent);
        txtJBTel = (TextView) findViewById(R.id.txtJBTel);
        Bundle bundle = getIntent().getExtras();
        // Requires extras to be present; without them, getExtras returns null and this line
        // throws.
        shopId = bundle.getString("id");
    }

    @Override
    protected void initEvents() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        txtJBTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer, and the user still places the call, so no
                // call permission is involved.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void submit(){
        String strLinkName = edtLinkName.getText().toString();
        String strLinkPhone=edtLinkPhone.getText().toString();
        String strContent = edtContent.getText().toString();
        // getSelectedItem returns null when the spinner has no items, and toString would then
        // throw.
        String strType=spinType.getSelectedItem().toString();
        RequestParams par=new RequestParams();
        // Only the first empty field is reported, and nothing is sent until all three are filled.
        if (StringUtil.IsEmpty(strLinkName)){
            showCustomToast("请输入联系人！");
        }else if (StringUtil.IsEmpty(strLinkPhone)){
            showCustomToast("请输入联系电话！");
        }else if (StringUtil.IsEmpty(strContent)){
            showCustomToast("请输入内容！");
        }else{
            par.put("Phone",strLinkPhone);
            par.put("Name",strLinkName);
            par.put("Content",strContent);
            // Two separate checks map the complaint-and-suggestion label to 1 and the message
            // label to 2; a label matching neither sends no Type at all.
            if("投诉建议".equals(strType)){
                par.put("Type",1);
            } if("留言".equals(strType)){
                par.put("Type",2);
            }
            UserModel user = PreferenceUtils.getLoginUser();
            // UserId and MerchantId are added only here, so the request is sent only for a
            // logged-in user.
            if(user!=null&&!StringUtil.IsEmpty(user.getId())){
                par.put("UserId",user.getId());
                par.put("MerchantId",shopId);
                HttpUtil.post("http://203.0.113.10:81/rest/Leave/Submit", par, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog("正在登录...");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {

                            BaseResultModel data = JSON.parseObject(responseString,BaseResultModel.class);
                            // Any status other than 1 shows a generic error rather than the
                            // server's text; the screen closes only on success.
                            if(data.getStatu()==1){
                                showCustomToast("留言成功！");
                                finish();
                            }else{
                                showCustomToast("未知的错误！");
                            }
                        }catch (Exception ex){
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


            }else{
                // Without a logged-in user, the activity stays open with the form as entered and
                // the login screen opens on top.
                startActivity(GetPwdActivity.class, "登录");
            }
        }
    }

}
