/*
 * Login screen that sends a user name and password to the server's login endpoint. On creation it
 * first reads the saved user, and if both name and password are present it submits them at once.
 * The form is built either way and can be used for a manual login. A successful reply is parsed as
 * a user, saved together with the password that was sent, and leads to MainActivity while this
 * screen closes. The register and forgotten-password links both close this screen and open
 * GetPwdActivity, differing only in the string passed with it.
 */
package com.dordator.developer.xzkh.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class LoginActivity extends BaseAppActivity {

    private Button loginBtn;
    private TextView register;
    private TextView getPwd;
    private EditText edtName;
    private EditText edtPwd;
    /**
     * The user loaded from preferences in onCreate, used only to decide on the automatic login.
     */
    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        user = PreferenceUtils.getLoginUser();
        if (user != null && !StringUtil.IsEmpty(user.getPwd()) && !StringUtil.IsEmpty(user.getUserName()))
        {
            // The automatic login is sent before the views are bound. The form is still set up
            // afterwards, so it stays usable if this request fails.
            submit(user.getUserName(), user.getPwd());
        }
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        setBackEnabled(false);
    }

    @Override
    protected void initViews() {
        loginBtn = (Button) findViewById(R.id.login);
        register = (TextView) findViewById(R.id.register);
        getPwd = (TextView) findViewById(R.id.wangji_pw);
        edtName = (EditText) findViewById(R.id.edtName);
        edtPwd = (EditText) findViewById(R.id.edtPwd);
    }

    @Override
    protected void initEvents() {
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This screen is closed first, so leaving GetPwdActivity does not return to it.
                finish();
                startActivity(GetPwdActivity.class, "注册");
            }
        });
        getPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(GetPwdActivity.class, "找回密码");
            }
        });
    }

    /**
     * Checks the name, then the password, and stops at the first empty one with a toast. Only when
     * both are present does it call submit.
     */
    private void login() {
        String strName = edtName.getText().toString();
        String strPwd = edtPwd.getText().toString();
        if (StringUtil.IsEmpty(strName))
        {
            showCustomToast("请输入用户名！");
        }
        else if (StringUtil.IsEmpty(strPwd))
        {
            showCustomToast("请输入用密码！");
        }
        else{
            submit(strName, strPwd);
        }
    }

    /**
     * Shared by the automatic and manual logins. pwd is final because the success callback reads
     * it.
     */
    private void submit(String name,final String pwd){
        RequestParams par = new RequestParams();
        par.put("userName",name);
        par.put("pwd",pwd);
        HttpUtil.post("http://203.0.113.10:81/rest/user/login",par,new TextHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("正在登录...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1)
                    {
                        UserModel model = JSON.parseObject(data.getData(),UserModel.class);
                        // keep the password that was sent, also for the automatic login
                        model.setPwd(pwd);
                        PreferenceUtils.saveLoginUser(model);
                        // MainActivity is started before this screen finishes, so the app always
                        // has a screen to show.
                        startActivity(MainActivity.class,"铜烟");
                        finish();
                    }
                    else{
                        // When statu is not 1, data holds the server's error text.
                        showCustomToast(data.getData());
                    }
                }
                catch (Exception ex)
                {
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
