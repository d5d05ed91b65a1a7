/*
 * Opens a screen with the activity_my_dp layout and runs the base-class setup hooks, which are all
 * empty here, so only the layout's own content appears.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.os.Bundle;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;

//【我的里面点评】
public class MyDpActivity extends BaseAppActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_dp);

		initViews();
		initEvents();
	}

	@Override protected void initActionBar() { }

	@Override
	protected void initViews()
	{

	}

	@Override
	protected void initEvents()
	{

	}
}
