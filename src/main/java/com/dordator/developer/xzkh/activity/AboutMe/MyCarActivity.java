/*
 * Binds the views of the car-status layout and sets the screen title. This screen fills in no
 * values and registers no listeners, so each field shows whatever the layout itself defines.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;

public class MyCarActivity extends BaseAppActivity
{

	private TextView carNumber;
	private TextView buyDate;
	private TextView carefulDate;
	private TextView insurance;
	private TextView businessRisks;
	private TextView twiceMaintenanceDate;
	private TextView state;
	private EditText message;
	private TextView commit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car);

		initViews();
		initEvents();
	}

	@Override
	protected void initActionBar() { setTitle("我的车况"); }

	@Override
	protected void initViews()
	{
		// Each cast has to match the widget type declared in activity_my_car, or startup fails
		// with a ClassCastException.
		carNumber =(TextView) findViewById(R.id.carNumber);
		buyDate =(TextView) findViewById(R.id.buyDate);
		carefulDate =(TextView) findViewById(R.id.carefulDate);
		insurance =(TextView) findViewById(R.id.insurance);
		businessRisks =(TextView) findViewById(R.id.businessRisks);
		twiceMaintenanceDate =(TextView) findViewById(R.id.twiceMaintenanceDate);
		state =(TextView) findViewById(R.id.state);
		// The only editable field here, while the others are plain text views.
		message =(EditText) findViewById(R.id.message);
	}

	@Override
	protected void initEvents()
	{

	}
}
