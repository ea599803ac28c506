/*
 * Confirmation screen shown after a gift card payment. Its only button opens MainActivity and
 * closes this screen.
 */
package com.rc.rcandroidapp.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

public class GiftCardPaySuccessActivity extends BaseActivity implements View.OnClickListener{

	
	private TextView recharge_finish;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pay_finish);
		recharge_finish = (TextView) findViewById(R.id.recharge_finish);
		
		recharge_finish.setOnClickListener(this);
		
		HeaderUtil.setHeader(this, "back", "支付成功", null);
	}

	@Override
	public void onClick(View v) {
		// Finishing here keeps the confirmation screen off the back stack after the user leaves.
		Intent i = new Intent(this,MainActivity.class);
        startActivity(i);
        finish();
	}
	
}
