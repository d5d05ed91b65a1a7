/*
 * Settings screen that inflates activity_setting and, in initViews, finds seven buttons and
 * registers this activity as each one's click listener. onClick switches on the clicked view's id.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;

/**
 * 设置
 */

public class SettingPageActivity extends BaseAppActivity implements  View.OnClickListener{
    Button accountBtn;//账号
    TextView accountstate;
    Button pswdBtn;//密码
    Button suggestBtn;//反馈意见
    Button aboutBtn;//关于
    Button updataBtn;//版本检测
    Button clearBtn;//清除缓存
    Button loginOut;//退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

    }

    @Override
    protected void initActionBar() {
        setBackEnabled(true);
    }

    @Override
    protected void initViews() {

        // Every lookup expects activity_setting to define the id. A missing id makes findViewById
        // return null, and the setOnClickListener call below would then throw.
        accountBtn = (Button) findViewById(R.id.accountBtn);
        pswdBtn = (Button) findViewById(R.id.pswdBtn);
        suggestBtn = (Button) findViewById(R.id.suggestBtn);
        aboutBtn = (Button) findViewById(R.id.aboutBtn);
        updataBtn = (Button) findViewById(R.id.updataBtn);
        clearBtn = (Button) findViewById(R.id.clearBtn);
        loginOut = (Button) findViewById(R.id.loginOut);

        accountBtn.setOnClickListener(this);
        pswdBtn.setOnClickListener(this);
        suggestBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        updataBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        loginOut.setOnClickListener(this);


    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by the clicked view's id, and any id without its own case reaches
        // default and returns without action.
        switch (v.getId()){

            default:
                return;

        }

    }
}
