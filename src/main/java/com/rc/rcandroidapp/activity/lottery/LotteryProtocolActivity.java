/*
 * Shows the lottery user agreement layout with a back button, the title 彩票用户协议 and a red header.
 * It sends no requests and handles no input of its own.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.os.Bundle;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

public class LotteryProtocolActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_protocol);
		HeaderUtil.setHeader(this, "back","彩票用户协议", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
	}
	
}
