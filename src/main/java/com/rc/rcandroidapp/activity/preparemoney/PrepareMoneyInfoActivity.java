package com.rc.rcandroidapp.activity.preparemoney;

import android.os.Bundle;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * Static page explaining prepare money (备货金), opened from PrepareMoneyActivity. The text comes
 * from the layout.
 */
public class PrepareMoneyInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparemoney_info);
		HeaderUtil.setHeader(this, "back", "备货金说明", null);
	}

}
