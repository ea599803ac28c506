/*
 * Reverses (冲正) a recharge to a phone number that is entered twice. onCreate hands the phone,
 * confirm-phone, amount and password fields to EmptyValidator with the confirm button. A tap runs
 * validate, which copies the inputs into string fields and rejects mismatched numbers; onClick
 * then sends a SEND314002 through commit. requestFail shows the server's reinfo text as a toast,
 * and requestSuccess shows a dialog with the reversed number, order id and time, closing the
 * screen only when its button is pressed.
 */
package com.rc.rcandroidapp.activityb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN314002;
import com.rc.rcandroidapp.biz.old.SEND314002;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 充值冲正
 * 
 */
public class BReverseAcitvity extends BaseActivity implements View.OnClickListener {
	/**
	 * 冲正号码
	 */
	private EditText reverse_phone, reverse_phone_twice, reverse_trade_psd;
	/** 冲正金额 */
	private EditText reverse_money;
	/** 确定按钮 **/
	private TextView reverse_confirm;

	/** 冲正号码 */
	private String reverse_phone_str, reverse_phone_twice_str;
	/** 冲正金额 */
	private String reverse_money_str;
	/** 交易密码 **/
	private String reverse_trade_psd_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_reverse);
		reverse_phone = (EditText) findViewById(R.id.reverse_phone);
		reverse_phone_twice = (EditText) findViewById(R.id.reverse_phone_twice);
		reverse_money = (EditText) findViewById(R.id.reverse_money);
		reverse_trade_psd = (EditText) findViewById(R.id.reverse_trade_psd);
		reverse_confirm = (TextView) findViewById(R.id.reverse_confirm);

		reverse_confirm.setOnClickListener(this);

		ArrayList<EditText> nes = new ArrayList<>();
		nes.add(reverse_phone);
		nes.add(reverse_phone_twice);
		nes.add(reverse_money);
		nes.add(reverse_trade_psd);
		new EmptyValidator(nes, null, reverse_confirm);
		HeaderUtil.setHeader(this, "back", "充值冲正", null);
	}

	@Override
	public void onClick(View v) {
		if (validate()) {
			SEND314002 param = new SEND314002();
			param.setOrg(StorageUtil.getUserOrg(this));
			param.setImei(ViewUtil.getImei(this));
			param.setAccno(StorageUtil.getUserId(this));
			// The password travels as its MD5 digest, and the amount goes into cnt as typed, with
			// no unit conversion.
			param.setUpass(MD5Util.getMD5(reverse_trade_psd_str));
			param.setCnt(reverse_money_str);
			param.setPhone(reverse_phone_str);
			// Each submit gets a new serial number from StringUtil.getSerialNum.
			param.setSn(StringUtil.getSerialNum());

			commit(param, reverse_confirm, "正在冲正，请勿退出");
		}

	}

	private boolean validate() {
		boolean f = true;
		reverse_phone_str = reverse_phone.getText().toString();
		reverse_phone_twice_str = reverse_phone_twice.getText().toString();
		reverse_trade_psd_str = reverse_trade_psd.getText().toString();
		reverse_money_str = reverse_money.getText().toString();

		// Both phone fields must match exactly; otherwise a toast is shown and onClick sends
		// nothing.
		if (!reverse_phone_str.equals(reverse_phone_twice_str)) {
			ToastUtil.showToast(this, "两次号码输入不一致");
			f = false;
		}

		return f;
	}

	@Override
	protected void requestFail(BASERETURN baseReturn) {
		ToastUtil.showToast(this, baseReturn.getReinfo());
		super.requestFail(baseReturn);
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		RETURN314002 r = (RETURN314002) baseReturn.getReturnObject();
		// reverse_phone_str holds the value captured by the last validate call, so the dialog
		// shows the number that was actually sent.
		String[] strs = { "被冲正号码：" + reverse_phone_str, "订单号：" + r.getStreamid(),
				"时间：" + r.getTime() };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("冲正成功");
		builder.setIcon(null);
		builder.setItems(strs, null);
		// The screen closes only from this button; unlike the Q-coin and deposit screens,
		// requestSuccess here does not call finish itself.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		// super.requestSuccess runs right after show, while the dialog is still open.
		super.requestSuccess(baseReturn);

	}
}
