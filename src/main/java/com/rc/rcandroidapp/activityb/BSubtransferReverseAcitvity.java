/*
 * Reverses a transfer to a sub-account. The screen collects a phone number twice, an amount and a
 * trade password. When the confirm button is tapped, validate() copies the four inputs into string
 * fields and checks that the two numbers match. onClick then builds a SEND213002 request from
 * those fields and the stored user details and passes it to commit. requestSuccess shows a toast
 * and closes the screen, and requestFail shows the server's reinfo text.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.SEND213002;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * @desc 转账冲正
 */
public class BSubtransferReverseAcitvity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a field for the first phone box; the confirmation box gets its own listener that is
	 * not stored.
	 */
	private PhoneEditTextListener pel;
	private EditText reverse_phone;
	private EditText reverse_phone_twice;
	private EditText reverse_money;
	private EditText reverse_trade_psd;
	private String reverse_phone_str;
	private String reverse_phone_twice_str;
	private String reverse_money_str;
	private String reverse_trade_psd_str;
	private TextView reverse_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_subtransfer_reverse);

		reverse_phone = (EditText) findViewById(R.id.reverse_phone);
		reverse_phone_twice = (EditText) findViewById(R.id.reverse_phone_twice);
		reverse_money = (EditText) findViewById(R.id.reverse_money);
		reverse_trade_psd = (EditText) findViewById(R.id.reverse_trade_psd);
		reverse_confirm = (TextView) findViewById(R.id.reverse_confirm);
		reverse_confirm.setOnClickListener(this);
		pel = new PhoneEditTextListener(reverse_phone);
		reverse_phone.addTextChangedListener(pel);
		reverse_phone_twice.addTextChangedListener(new PhoneEditTextListener(reverse_phone_twice));

		// EmptyValidator is constructed with all four inputs and the confirm button and then not
		// kept, so whatever it does is set up by its constructor.
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(reverse_phone);
		list1.add(reverse_phone_twice);
		list1.add(reverse_money);
		list1.add(reverse_trade_psd);
		new EmptyValidator(list1, null, reverse_confirm);
		HeaderUtil.setHeader(this, "back", "转账冲正", null);
	}

	@Override
	public void onClick(View v) {
		// This activity registers itself as a click listener only on the confirm button, so
		// onClick does not check which view was tapped.
		if (validate()) {
			SEND213002 param = new SEND213002();
			param.setOrg(StorageUtil.getUserOrg(this));
			param.setImei(ViewUtil.getImei(this));
			param.setUname(StorageUtil.getUserId(this));
			// The password is sent as its MD5 digest. The amount is sent as the raw string that
			// was typed.
			param.setUpass(MD5Util.getMD5(reverse_trade_psd_str));
			param.setCnt(reverse_money_str);
			// Only the first number is sent, with its blanks removed. The second entry is used
			// only for the comparison in validate.
			param.setSubname(reverse_phone_str);
			commit(param, reverse_confirm, "正在冲正，请勿退出");
		}
	}

	/**
	 * Fills the four _str fields as a side effect, which onClick reads next, so it must run before
	 * the request is built. Both numbers have blanks removed before they are compared: "138 0000
	 * 0000" and "13800000000" both become "13800000000" and pass. A mismatch shows a toast and
	 * returns false. Nothing else is checked here.
	 */
	private boolean validate() {
		reverse_phone_str = StringUtil.delBlank(reverse_phone.getText().toString());
		reverse_phone_twice_str = StringUtil.delBlank(reverse_phone_twice.getText().toString());
		reverse_trade_psd_str = reverse_trade_psd.getText().toString();
		reverse_money_str = reverse_money.getText().toString();

		boolean result = true;
		if (!reverse_phone_str.equals(reverse_phone_twice_str)) {
			ToastUtil.showToast(this, "两次号码输入不一致");
			result = false;
		}
		return result;
	}

	@Override
	protected void requestFail(BASERETURN baseReturn) {
		// Shows the server's own message before the base class does its failure handling.
		ToastUtil.showToast(this, baseReturn.getReinfo());
		super.requestFail(baseReturn);
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// The success toast comes first, then finish() closes the screen, then the base handling
		// runs.
		ToastUtil.showToast(this, "冲正成功！");
		finish();
		super.requestSuccess(baseReturn);
	}
}
