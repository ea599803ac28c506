package com.rc.rcandroidapp.activity.login;

import android.os.Bundle;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * Static page with the user agreement shown from the register screen. The text comes from the
 * layout.
 */
public class UserProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		HeaderUtil.setHeader(this, "back", "用户协议", null);
	}

}
