/*
 * Registers a phone number through three server steps driven by the buttons. The date button posts
 * the number to SendSMS and, if the server accepts it, starts a 60-second countdown on the
 * button's label. The next button posts the number and the entered code to VerifyCode, and only on
 * success chains into Register, which stores the returned user and closes the screen. The
 * countdown state (t and timerTask) is changed both by the Timer thread and by the main-thread
 * Handler. The referee field can also be filled by the scanner screen through onActivityResult.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Shopping.MipcaActivityCapture;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class GetPwdActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView imgPhoto;
    private EditText edtSuggestPhone;
    private EditText edtPhone;
    private TextView txtCode;
    private Button date;
    /**
     * Triggers checkYZM, which leads into register only when the server accepts the code.
     */
    Button next;
    private EditText edtYZM;


    /**
     * One Timer serves the whole activity lifetime, and each countdown schedules a new task on it.
     * It is cancelled in onDestroy so its background thread stops with the screen.
     */
    private Timer timer=new Timer();
    /**
     * Seconds left in the countdown. The timer task lowers it once per second, and the handler
     * resets it to 60 when it reaches 0.
     */
    private int t=60;
    /**
     * The running countdown task, or null when no countdown is active. getYZM cancels it before
     * scheduling a new one, so two tasks never decrement t together.
     */
    TimerTask timerTask=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pwd);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        setBackEnabled(true);
    }

    @Override
    protected void initViews() {
        next=(Button) findViewById(R.id.next);
        date=(Button) findViewById(R.id.date);
        edtYZM = (EditText) findViewById(R.id.edtYZM);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        txtCode = (TextView) findViewById(R.id.txtCode);
        // Prefills the number saved by the last getYZM call, so the user does not have to retype
        // it.
        String tel = PreferenceUtils.getString("tel");
        if (!StringUtil.IsEmpty(tel))
        {
            edtPhone.setText(tel);
        }
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        edtSuggestPhone = (EditText) findViewById(R.id.edtSuggestPhone);
    }

    @Override
    protected void initEvents() {
        next.setOnClickListener(this);
        date.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgPhoto:
                Bundle bundle = new Bundle();
                // onActivityResult copies the scanned "result" into the referee field only when
                // the result code is 11.
                bundle.putInt("from",11);
                startActivityForResult(MipcaActivityCapture.class,bundle);
                break;
            case R.id.date:
                getYZM();
                break;
            case R.id.next:
                checkYZM();
                break;
        }
    }

    /**
     * Checks that a phone number was typed, saves it, and posts it. When statu is 1, it shows the
     * server's sysError text in txtCode, changes the button background and starts the countdown;
     * any other statu shows the server's message instead.
     */
    private void getYZM(){
        String strPhone = edtPhone.getText().toString();
        if (StringUtil.IsEmpty(strPhone))
        {
            showCustomToast("请输入手机号");
        }
        else
        {
            RequestParams par = new RequestParams();
            // The number is saved before the reply arrives, so it is prefilled next time even if
            // this request fails.
            PreferenceUtils.save("tel",strPhone);
            par.put("Phone",strPhone);
            HttpUtil.post("http://203.0.113.10:81/rest/user/SendSMS",par,new TextHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog("请求中...");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // A parse failure, or a reply with no body, is caught below and reported
                        // as a network error.
                        BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                        if (data.getStatu() == 1)
                        {
                            txtCode.setText(data.getSysError());
                            date.setBackgroundResource(R.drawable.yzm_bg);
                            // Pressing the button again during a countdown replaces the task but
                            // does not reset t. For example, with t at 42 the new task keeps
                            // counting from 41.
                            if (timerTask != null) timerTask.cancel();
                            timerTask=new TimerTask() {
                                @Override
                                public void run() {
                                    // This runs on the Timer thread. It only changes the counter
                                    // and posts a message, and the handler does all view updates
                                    // on the main thread.
                                    t--;
                                    Message message=new Message();
                                    message.what=1;
                                    handler.sendMessage(message);

                                }
                            };
                            // The first tick comes after 1 s, then one tick every second, so
                            // starting from 60 the label reaches 0 after 60 ticks.
                            timer.schedule(timerTask, 1000,1000);
                        }
                        else
                        {
                            // When statu is not 1, the server puts its error text in the data
                            // field.
                            showCustomToast(data.getData());
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.i("TEST",String.valueOf(ex.getMessage()));
                        showCustomToast("网络错误！");
                    }
                    // Runs after both the normal path and the catch, so the dialog closes either
                    // way.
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
     * The Handler is created while the activity is built on the main thread, so handleMessage runs
     * there and may touch the views.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    // Shows the seconds left as the button text.
                    date.setText(t+"");
                    // At zero it restores the label and background and sets t back to 60 for the
                    // next request. It also cancels and clears the task, so the next getYZM finds
                    // none running.
                    if (t==0){
                        date.setText("获取验证码");
                        t = 60;
                        date.setBackgroundResource(R.drawable.shape_commit);
                        timerTask.cancel();
                        timerTask=null;
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread and any pending tick. A cancelled Timer cannot take new tasks,
        // which is fine because the activity is ending.
        timer.cancel();
    }

    /**
     * Requires a non-empty code first, then a phone number, and posts both to VerifyCode.
     */
    private void checkYZM(){
        String strYZM = edtYZM.getText().toString();
        String strPhone = edtPhone.getText().toString();
        if (StringUtil.IsEmpty(strYZM))
        {
            showCustomToast("请输入验证码！");
        }
        else if (StringUtil.IsEmpty(strPhone))
        {
            showCustomToast("请输入手机号");
        }
        else
        {
            RequestParams par = new RequestParams();
            par.put("Phone",strPhone);
            par.put("Code",strYZM);
            HttpUtil.post("http://203.0.113.10:81/rest/user/VerifyCode",par,new TextHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog("请求中...");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                        if (data.getStatu() == 1)
                        {
                            // Registration is only reached after the server has accepted the phone
                            // and code pair.
                            register();
                        }
                        else
                        {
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

    /**
     * Reads the phone number again from the field. It sends that number with channel_id and
     * user_id from preferences and the referee text, which may be empty. On statu 1 it saves the
     * returned user as the logged-in user and closes the screen.
     */
    private void register(){
        String strPhone = edtPhone.getText().toString();
        RequestParams par = new RequestParams();
        par.put("Phone",strPhone);
        par.put("channel_id",PreferenceUtils.getString("channel_id"));
        par.put("user_id",PreferenceUtils.getString("user_id"));
        par.put("referee",edtSuggestPhone.getText().toString());
        HttpUtil.post("http://203.0.113.10:81/rest/user/Register",par,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    BaseResultModel data = JSON.parseObject(responseString,BaseResultModel.class);
                    if (data.getStatu() == 1)
                    {
                        // On success, the data string carries the user as JSON.
                        UserModel model = JSON.parseObject(data.getData(),UserModel.class);
                        PreferenceUtils.saveLoginUser(model);
                        finish();
                    }
                    else
                    {
                        showCustomToast(data.getData());
                    }
                }
                catch (Exception ex)
                {
                    // This handler reports a parse failure with its own message, separate from the
                    // network error.
                    showCustomToast("服务器数据异常！");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The switch is on resultCode, not requestCode, so any screen returning 11 with a "result"
        // extra fills the referee field.
        switch(resultCode)
        {
            case 11:
                if (data != null){
                    Bundle bundle = data.getExtras();
                    if (bundle!=null)
                    {
                        final String strTel =  bundle.getString("result");
                        edtSuggestPhone.setText(strTel);
                    }
                }
                break;
        }
    }
}
