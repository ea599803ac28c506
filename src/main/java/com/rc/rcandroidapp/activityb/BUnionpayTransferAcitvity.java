/*
 * Sends a UnionPay transfer: on confirm it reads the amount and trade password and commits a
 * SEND212101 request with the org, IMEI, account id, the MD5 of the password and the amount. A
 * successful response is left to the base class.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.SEND212101;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * @desc 银联转账
 */
public class BUnionpayTransferAcitvity extends BaseActivity implements View.OnClickListener {
	private EditText unionpaytransfer_money;
	private String unionpaytransfer_money_str;
	private EditText unionpaytransfer_trade_psd;
	private String unionpaytransfer_trade_psd_str;
	private TextView unionpaytransfer_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_unionpaytransfer);

		unionpaytransfer_money = (EditText) findViewById(R.id.unionpaytransfer_money);
		unionpaytransfer_trade_psd = (EditText) findViewById(R.id.unionpaytransfer_trade_psd);
		unionpaytransfer_confirm = (TextView) findViewById(R.id.unionpaytransfer_confirm);
		unionpaytransfer_confirm.setOnClickListener(this);

		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(unionpaytransfer_money);
		list1.add(unionpaytransfer_trade_psd);
		// EmptyValidator is constructed with both inputs and the confirm button and then not kept,
		// so whatever it does is set up by its constructor.
		new EmptyValidator(list1, null, unionpaytransfer_confirm);
		HeaderUtil.setHeader(this, "back", "银联转账", null);
	}

	@Override
	public void onClick(View v) {
		// Both inputs are read when the button is tapped, so the request carries what is in the
		// boxes at that moment.
		unionpaytransfer_money_str = unionpaytransfer_money.getText().toString();
		unionpaytransfer_trade_psd_str = unionpaytransfer_trade_psd.getText().toString();
		SEND212101 param = new SEND212101();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setAccno(StorageUtil.getUserId(this));
		// The password is sent as its MD5 digest, and the amount is sent as the raw string that
		// was typed.
		param.setUpass(MD5Util.getMD5(unionpaytransfer_trade_psd_str));
		param.setCnt(unionpaytransfer_money_str);
		commit(param, unionpaytransfer_confirm, "正在转账，请勿退出");
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
	}

}
