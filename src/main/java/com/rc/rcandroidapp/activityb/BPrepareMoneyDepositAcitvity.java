/*
 * Deposits stock money (备货金) for the logged-in user. onCreate hands the amount field, the trade
 * password field, two term radio buttons and the confirm button to EmptyValidator, and sets the
 * header. A confirm tap runs validate, which copies the inputs into the money, trade_psd and time
 * fields. onClick then builds a SEND250003 from those fields plus the stored org, user id and
 * device IMEI, and passes it to commit. When the base class reports success, requestSuccess stores
 * getInmoney() from the reply as the user's money, shows a toast and closes the screen.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN250003;
import com.rc.rcandroidapp.biz.old.SEND250003;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 
 * 备货金存入
 */
public class BPrepareMoneyDepositAcitvity extends BaseActivity implements
		View.OnClickListener {
	/** 存入金额 **/
	private EditText prepare_money;
	/**交易密码**/
	private EditText prepare_trade_psd;
	/** 存期 **/
	private RadioGroup prepare_radiogroup;
	/**按钮**/
	private TextView btn_confirm;
	/**存入金额**/
	private String money;
	/**交易密码**/
	private String trade_psd;
	/**存入时间**/
	private String time; 
	/**
	 * The two term options; they go to EmptyValidator together with the text fields and the
	 * confirm button.
	 */
	private RadioButton prepare_radio1,prepare_radio2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_preparemoeny_deposit);
		prepare_money = (EditText) findViewById(R.id.prepare_money);
		prepare_trade_psd = (EditText) findViewById(R.id.prepare_trade_psd);
		prepare_radiogroup = (RadioGroup) findViewById(R.id.prepare_radiogroup); 
		prepare_radio1 = (RadioButton) findViewById(R.id.prepare_radio1); 
		prepare_radio2 = (RadioButton) findViewById(R.id.prepare_radio2); 
	 
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);

		ArrayList<EditText> nes = new ArrayList<>();
		nes.add(prepare_money);
		nes.add(prepare_trade_psd);
		ArrayList<RadioButton> res = new ArrayList<>();
		res.add(prepare_radio1);
		res.add(prepare_radio2);
		  
		new EmptyValidator(nes,res, btn_confirm);

		HeaderUtil.setHeader(this, "back", "备货金存入", null);
	}

	@Override
	public void onClick(View v) {
		if (validate()) {
			SEND250003 param = new SEND250003();
			param.setOrg(StorageUtil.getUserOrg(this));
			param.setImei(ViewUtil.getImei(this));
			param.setAccno(StorageUtil.getUserId(this));
			// Only the MD5 digest of the trade password is put in the request, not the typed text.
			param.setUpass(MD5Util.getMD5(trade_psd));
			param.setMoney(money);
			param.setTime(time);
			commit(param, btn_confirm, "正在存入，请勿退出");
		}

	}

	/**
	 * 校验
	 */
	private boolean validate() {
		boolean f = true;
		money = prepare_money.getText().toString();
		trade_psd = prepare_trade_psd.getText().toString();
		// The term sent is the tag of whichever radio button in the group is checked, looked up by
		// its view id, so each button's tag in the layout carries the value the server receives.
		time = findViewById(prepare_radiogroup.getCheckedRadioButtonId()).getTag().toString();

		return f;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// 更新用户金额
		RETURN250003 returnParam = (RETURN250003) baseReturn.getReturnObject();
		// The stored balance is updated only when the reply carries a RETURN250003 object; the
		// toast and finish happen either way.
		if (returnParam != null)
			StorageUtil.setUserMoney(this, returnParam.getInmoney());
		ToastUtil.showToast(this, "存入成功！");
		finish();
		super.requestSuccess(baseReturn);

	}
}
