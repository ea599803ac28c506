/*
 * Shows the result of one transaction from what its launcher passes in. The JSON "SEND850001"
 * extra gives the amount, card number and device number, and the "streamid", "time" and "state"
 * extras give the rest. A missing time falls back to the current time, and a missing state shows
 * 交易成功 in both the result and description fields. The finish button closes the screen.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.kzfh.SEND850001;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;

public class MposSuccessAcitvity extends BaseActivity implements View.OnClickListener {
	private TextView money;
	private TextView streamid;
	private TextView cardno;
	private TextView result;
	private TextView time;
	private TextView description;
	private TextView deviceno;
	private TextView finish;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mpos_success);
		// MposRecordResultActivity and MposSignatureAcitvity both always put this extra.
		SEND850001 param = JSON.parseObject(getIntent().getStringExtra("SEND850001"), SEND850001.class);
		HeaderUtil.setHeader(this, "back", "交易结果", null);
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, MposRecordAcitvity.class));
		money = (TextView) findViewById(R.id.money);
		streamid = (TextView) findViewById(R.id.streamid);
		cardno = (TextView) findViewById(R.id.cardno);
		result = (TextView) findViewById(R.id.result);
		time = (TextView) findViewById(R.id.time);
		description = (TextView) findViewById(R.id.description);
		deviceno = (TextView) findViewById(R.id.deviceno);
		finish = (TextView) findViewById(R.id.finish);
		finish.setOnClickListener(this);
		// The amount is held in fen (hundredths of a yuan) and converted to yuan for display.
		money.setText(StringUtil.fen2yuan(param.getMoney()) + "元");
		streamid.setText(getIntent().getStringExtra("streamid"));
		cardno.setText(param.getCardno());
		String timestr = getIntent().getStringExtra("time");
		// MposSignatureAcitvity passes no "time", so that path shows the current time.
		time.setText(StringUtil.isNotEmpty(timestr) ? timestr : DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		String state = getIntent().getStringExtra("state");
		// Only the record list passes "state"; after a signature upload, the default text is
		// shown.
		result.setText(StringUtil.isNotEmpty(state) ? state : "交易成功");
		description.setText(StringUtil.isNotEmpty(state) ? state : "交易成功");
		deviceno.setText(param.getDeviceno());

	}

	/**
	 * Only the finish button is registered, so any click closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
