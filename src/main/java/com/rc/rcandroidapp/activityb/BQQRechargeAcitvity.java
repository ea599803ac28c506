/*
 * Recharges Q coins to a QQ number that is entered twice. The four input fields and the confirm
 * button go to EmptyValidator, and the header's right button opens QQRechargeRecordAcitvity. A
 * confirm tap runs validate, which snapshots all inputs into string fields and holds back the
 * request when the two numbers differ; onClick then builds a SEND514001 from those strings and
 * passes it to commit. On success, requestSuccess saves the new balance, opens OrderFinishAcitvity
 * with the order details and closes this screen.
 */
package com.rc.rcandroidapp.activityb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.activity.recharge.QQRechargeRecordAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN514001;
import com.rc.rcandroidapp.biz.old.SEND514001;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * Q币充值
 * 
 */
public class BQQRechargeAcitvity extends BaseActivity implements
		View.OnClickListener {
	/** qq号码 **/
	private EditText qqrecharge_num, qqrecharge_num_twice;
	/** 金额 **/
	private EditText qqrecharge_money;
	/** 交易密码 **/
	private EditText qqrecharge_trade_psd;
	/** 充值按钮 **/
	private TextView qqrecharge_confirm;

	/** qq号码 **/
	private String qqrecharge_num_str, qqrecharge_num_twice_str;  
	/** 交易密码 **/
	private String qqrecharge_trade_psd_str;
	/** 金额 **/
	private String qqrecharge_money_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_qqcharge);

		qqrecharge_num = (EditText) findViewById(R.id.qqrecharge_num);
		qqrecharge_num_twice = (EditText) findViewById(R.id.qqrecharge_num_twice);
		qqrecharge_money = (EditText) findViewById(R.id.qqrecharge_money);
		qqrecharge_trade_psd = (EditText) findViewById(R.id.qqrecharge_trade_psd);
		qqrecharge_confirm = (TextView) findViewById(R.id.qqrecharge_confirm);

		qqrecharge_confirm.setOnClickListener(this);

		ArrayList<EditText> nes = new ArrayList<>();
		nes.add(qqrecharge_num);
		nes.add(qqrecharge_num_twice);
		nes.add(qqrecharge_money);
		nes.add(qqrecharge_trade_psd);
		new EmptyValidator(nes, null, qqrecharge_confirm);

		HeaderUtil.setHeader(this, "back", "Q币充值", "明细");
		// Tapping "明细" in the header opens the Q-coin recharge record list.
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,
				QQRechargeRecordAcitvity.class));
	}

	@Override
	public void onClick(View v) {
		if (validate()) {
			SEND514001 param = new SEND514001();
			param.setOrg(StorageUtil.getUserOrg(this));
			param.setImei(ViewUtil.getImei(this));
			param.setAccno(StorageUtil.getUserId(this));
			param.setUpass(MD5Util.getMD5(qqrecharge_trade_psd_str));
			param.setNum(qqrecharge_money_str);
			// The same typed amount is sent twice: num carries the text as entered, while cnt
			// carries it after StringUtil.yuan2fen.
			param.setCnt(StringUtil.yuan2fen(qqrecharge_money_str));
			param.setPhone(qqrecharge_num_str);
			// Each submit attaches a fresh serial number from StringUtil.getSerialNum as the
			// client stream id.
			param.setClientstreamid(StringUtil.getSerialNum());

			commit(param, qqrecharge_confirm, "正在充值，请勿退出");
		}
	}

	private boolean validate() {
		boolean f = true;
		qqrecharge_num_str = qqrecharge_num.getText().toString();
		qqrecharge_num_twice_str = qqrecharge_num_twice.getText().toString();
		qqrecharge_trade_psd_str = qqrecharge_trade_psd.getText().toString();
		qqrecharge_money_str = qqrecharge_money.getText().toString();

		// The comparison is exact string equality, so "12345" and "12345 " count as different and
		// show the mismatch toast instead of sending.
		if (!qqrecharge_num_str.equals(qqrecharge_num_twice_str)) {
			ToastUtil.showToast(this, "两次号码输入不一致");
			f = false;
		}

		return f;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		RETURN514001 returnParam = (RETURN514001) baseReturn.getReturnObject();

		Bundle bundle = new Bundle();
		// When the reply has no RETURN514001 object the bundle stays empty, yet the finish screen
		// is still opened.
		if (returnParam != null) {
			bundle.putString("balance", returnParam.getMoney() + "元");
			bundle.putString("no", qqrecharge_num_str);
			bundle.putString("time", returnParam.getTime());
			bundle.putString("facemoney", qqrecharge_money_str + "元");
			// The balance shown comes from the reply's money value, while both the face and real
			// amounts show what the user typed with "元" appended.
			bundle.putString("realmoney", qqrecharge_money_str + "元");
			bundle.putString("orderno", returnParam.getStreamid());

			StorageUtil.setUserMoney(this, returnParam.getMoney());
		}

		Intent i = new Intent(this, OrderFinishAcitvity.class);
		i.putExtras(bundle);
		startActivity(i);
		finish();

		super.requestSuccess(baseReturn);
	}
}
