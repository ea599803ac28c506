/*
 * Shows the details of one bet: it reads a streamid from the launching intent, sends it in a
 * SEND700011 request, and fills eight text views from the RETURN700011 that requestSuccess
 * receives.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.os.Bundle;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700011;
import com.rc.rcandroidapp.biz.kzfh.SEND700011;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.util.HashMap;

public class LotteryBetdetailInfoActivity extends BaseActivity {

	private TextView detail_playcode;
	private TextView detail_salecode;
	private TextView detail_palyballs;
	private TextView detail_multiple;
	private TextView detail_money;
	private TextView detail_state;
	private TextView detail_win_money;
	private TextView withdraw_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_betdetail_info);
		HeaderUtil.setHeader(this, "back", "详情", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		detail_playcode = (TextView) findViewById(R.id.detail_playcode);
		detail_salecode = (TextView) findViewById(R.id.detail_salecode);
		detail_palyballs = (TextView) findViewById(R.id.detail_palyballs);
		detail_multiple = (TextView) findViewById(R.id.detail_multiple);
		detail_money = (TextView) findViewById(R.id.detail_money);
		detail_state = (TextView) findViewById(R.id.detail_state);
		detail_win_money = (TextView) findViewById(R.id.detail_win_money);
		withdraw_phone = (TextView) findViewById(R.id.withdraw_phone);
		SEND700011 param = new SEND700011();
		// getStringExtra gives null when the intent has no streamid extra, and that null is what
		// setStreamid receives.
		param.setStreamid(this.getIntent().getStringExtra("streamid"));
		commit(param,null, null);
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
		// The cast assumes the return object is a RETURN700011; when it is null, no view is
		// updated.
		RETURN700011 returnObj = (RETURN700011) baseReturn.getReturnObject();
		if (returnObj != null) {
			detail_playcode.setText(DictionaryUtil.LOTTERY_TYPE_RC.get(returnObj.getPlaycode()));
			// Sale codes are looked up in two steps, first the per-playcode map and then the
			// salecode within it, so the playcode must have an entry in LOTTERY_SALECODE or get
			// would be called on null.
			HashMap<String, String> salecode_map = DictionaryUtil.LOTTERY_SALECODE.get(returnObj.getPlaycode());
			String salecode = salecode_map.get(returnObj.getSalecode());
			detail_salecode.setText(salecode);
			detail_palyballs.setText(returnObj.getBettingcode());
			// Multiple and win money get the unit suffixes 倍 and 元 appended, while money is shown
			// as returned.
			detail_multiple.setText(returnObj.getMultiple() + "倍");
			detail_money.setText(returnObj.getMoney());
			detail_state.setText(DictionaryUtil.LOTTERY_STATE.get(returnObj.getState()));
			detail_win_money.setText(returnObj.getWinmoney() + "元");
			withdraw_phone.setText(returnObj.getPhone());
		}
	}
}
