/*
 * Displays the activity_ying_dao layout and nothing more; the base-class hooks for the action bar,
 * views and events are empty, so the screen has no handlers.
 */
package com.dordator.developer.xzkh.activity;

import android.os.Bundle;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;

public class YingDaoActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_dao);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }
}
