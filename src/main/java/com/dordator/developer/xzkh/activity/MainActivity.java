/*
 * Main screen with five tabs in a RadioGroup. initActionBar hides the back button and keeps the
 * title shown at start. initEvents registers the change listener and then checks the home tab,
 * which triggers the first showTab. Each showTab builds a new fragment for the chosen tab, resets
 * the right bar button, sets the title and replaces the content container.
 */
package com.dordator.developer.xzkh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.fragment.Fragment1;
import com.dordator.developer.xzkh.fragment.Fragment2;
import com.dordator.developer.xzkh.fragment.Fragment3;
import com.dordator.developer.xzkh.fragment.Fragment4;
import com.dordator.developer.xzkh.fragment.Fragment5;

/**
 * 主界面：底部五个页签（首页、商家、公告、互动、我的）。
 * 换页签时把标题栏恢复原样（商家页会放入搜索框和地图按钮）。
 * 页签里 startForActivity 的结果由 FragmentActivity 交给发起的 Fragment。
 */
public class MainActivity extends BaseAppActivity {
    private RadioGroup radTabs;
    private CharSequence appTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        setBackEnabled(false);
        // The title is read after setContentView has applied any title extra, so going back to the
        // home tab restores it.
        appTitle = actionbarTitle.getText();
    }

    @Override
    protected void initViews() {
        radTabs = (RadioGroup) findViewById(R.id.radTabs);
    }

    @Override
    protected void initEvents() {
        radTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // The tab is checked after the listener is set, so the first fragment goes through the
        // same showTab path as later switches.
        radTabs.check(R.id.radHome);
    }

    private void showTab(int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.radShop) {
            // Every switch makes a new fragment instance, so a tab's state is not kept when the
            // user leaves it.
            fragment = new Fragment2();
        } else if (checkedId == R.id.radNotice) {
            fragment = new Fragment3();
        } else if (checkedId == R.id.radTalk) {
            fragment = new Fragment4();
        } else if (checkedId == R.id.radMe) {
            fragment = new Fragment5();
        } else {
            fragment = new Fragment1();
        }
        getActionBarRightButtom().setImageDrawable(null);
        getActionBarRightButtom().setOnClickListener(null);
        // Tabs other than home use the radio button's own text as the title.
        setTitle(checkedId == R.id.radHome ? appTitle : ((RadioButton) findViewById(checkedId)).getText());
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment).commit();
    }
}
