/*
 * Registers a user in three server steps run through commit and answered in requestSuccess by
 * reply code. The code button checks the phone number, starts SecucodeTimer on that button and
 * sends SEND212217. The confirm button runs validate, then sends SEND212218 with the phone and
 * typed code. A 212218 reply builds and sends SEND211001 from the form, and a 211001 reply shows a
 * toast and opens LoginActivity. The phone and recommend fields are shared across these steps, so
 * each must be set before the reply that reads it arrives.
 */
package com.rc.rcandroidapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND211001;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText reg_phone, reg_username, reg_secucode, reg_login_psd, reg_trade_psd, reg_recommend;

	private TextView btn_reg_secucode, reg_confirm, reg_protocol;

	private RadioButton reg_agree;

    private ToggleButton toggle_reg_login_psd, toggle_reg_trade_psd;
    
    private PhoneEditTextListener pel;

	/**
	 * Filled from the form at set steps; requestSuccess reads phone and recommend as last set in
	 * onClick and validate.
	 */
	private String phone, secucode, login_psd, trade_psd, recommend, username, idcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		HeaderUtil.setHeader(this, "back", "注册", null);

		btn_reg_secucode = (TextView) findViewById(R.id.btn_reg_secucode);
		reg_confirm = (TextView) findViewById(R.id.reg_confirm);

		toggle_reg_login_psd = (ToggleButton) findViewById(R.id.toggle_reg_login_psd);
		toggle_reg_trade_psd = (ToggleButton) findViewById(R.id.toggle_reg_trade_psd);

        reg_phone = (EditText) findViewById(R.id.reg_phone);
        pel = new PhoneEditTextListener(reg_phone);
	    reg_phone.addTextChangedListener(pel);
        
		reg_username = (EditText) findViewById(R.id.reg_username);
		reg_secucode = (EditText) findViewById(R.id.reg_secucode);
		reg_login_psd = (EditText) findViewById(R.id.reg_login_psd);
		reg_trade_psd = (EditText) findViewById(R.id.reg_trade_psd);
		reg_recommend = (EditText) findViewById(R.id.reg_recommend);
		reg_agree = (RadioButton) findViewById(R.id.reg_agree);
		reg_protocol = (TextView) findViewById(R.id.reg_protocol);

		btn_reg_secucode.setOnClickListener(this);
		reg_confirm.setOnClickListener(this);
		toggle_reg_login_psd.setOnClickListener(this);
		toggle_reg_trade_psd.setOnClickListener(this);
		reg_protocol.setOnClickListener(this);

		// EmptyValidator gets the five required text fields, the agree button and the confirm
		// button; the recommend field is not in the list.
		ArrayList<EditText> array1 = new ArrayList<EditText>();
		array1.add(reg_phone);
		array1.add(reg_username);
		array1.add(reg_secucode);
		array1.add(reg_login_psd);
		array1.add(reg_trade_psd);
		
		ArrayList<RadioButton> array2 = new ArrayList<RadioButton>();
		array2.add(reg_agree);

		new EmptyValidator(array1, array2, reg_confirm);

		// A user id passed in the extras fills the referrer field; validate later reads the field
		// again, so user edits replace it.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			recommend = bundle.getString("userid");
			reg_recommend.setText(recommend);
		}

	}

	@Override
	public void onClick(View paramView) {

		switch (paramView.getId()) {
		case R.id.btn_reg_secucode:
			// Blanks are removed before the check, since PhoneEditTextListener may add them while
			// the number is typed.
			phone = StringUtil.delBlank(reg_phone.getText().toString());

			if (!StringUtil.checkMobile(phone)) {
				ToastUtil.showToast(this, "手机号格式有误");
			}
			else{
				// The timer starts before the request is sent and does not wait for the reply.
				new SecucodeTimer(this, btn_reg_secucode);

				// 验证码发送
				SEND212217 send212217 = new SEND212217();
				send212217.setPhone(phone);
				commit(send212217, null, null);
			}
			break;

		case R.id.toggle_reg_login_psd:
			ViewUtil.setPasswordVisible(toggle_reg_login_psd, reg_login_psd);
			break;

		case R.id.toggle_reg_trade_psd:
			ViewUtil.setPasswordVisible(toggle_reg_trade_psd, reg_trade_psd);
			break;

		case R.id.reg_protocol:
			startActivity(new Intent(this, UserProtocolActivity.class));
			break;

		case R.id.reg_confirm:
			// A step that fails validate shows its toast and sends nothing.
			if (validate()) {

				// The phone is read again here and kept in the field, because the 212218 reply
				// sends this value on in SEND211001.
				phone = StringUtil.delBlank(reg_phone.getText().toString().trim());
				secucode = reg_secucode.getText().toString().trim();

				SEND212218 send212218 = new SEND212218();
				send212218.setPhone(phone);
				send212218.setVcode(secucode);

				commit(send212218, reg_confirm, "注册中，请勿退出");
			}
			break;

		}
	}

	@Override
	public void requestSuccess(BASERETURN res) {

		// Each reply code matches the request that caused it, so the three cases run in the order
		// 212218, then 211001, with 212217 on its own.
		switch (res.getCode()) {
		// 验证验证码(输入验证码和手机号再点击下一步时调用)
		case 212218:
			// The passwords and user name are read at reply time, so edits made while the code
			// check was in flight are used.
			login_psd = reg_login_psd.getText().toString().trim();
			trade_psd = reg_trade_psd.getText().toString().trim();
			username = reg_username.getText().toString().trim();

			// 注册用户
			SEND211001 send211001 = new SEND211001();
			send211001.setOrg(StorageUtil.getUserOrg(this));
			send211001.setRegphone(phone);
			send211001.setIdno(idcard);
			// Both passwords go through MD5Util.getMD5 before they are sent; the 8-character rule
			// in validate applies to the plain text.
			send211001.setPwd(MD5Util.getMD5(login_psd));
			send211001.setTradepwd(MD5Util.getMD5(trade_psd));
			// The referrer number set in validate goes in the phone slot, while the new user's own
			// number goes in regphone.
			send211001.setPhone(recommend);
			send211001.setImei(ViewUtil.getImei(this));
			send211001.setUsername(username);

			commit(send211001, null, null);
			break;

		case 212217:
			ToastUtil.showToast(this, "验证码已发送");
			break;

		// 注册
		case 211001:
			super.requestSuccess(res);

			ToastUtil.showToast(this, "注册成功，可以登录啦");

			Intent intent = new Intent(this, LoginActivity.class);

			startActivity(intent);
			break;

		}

	}
	
	@Override
	public void requestFail(BASERETURN res) {
		super.requestFail(res);
		// Each failed request also shows the server's reinfo text after the base handling.
		ToastUtil.showToast(this, res.getReinfo());
	}


	/**
	 * 输入验证方法
	 */
	private boolean validate() {
		// Checks run in a fixed order and only the first failure gets a toast: the phone, then the
		// optional referrer, then the trade password.
		boolean valid = false;

		phone = StringUtil.delBlank(reg_phone.getText().toString());
		trade_psd = reg_trade_psd.getText().toString().trim();
		recommend = reg_recommend.getText().toString();
		
		if (!StringUtil.checkMobile(phone)) {
			ToastUtil.showToast(this, "手机号格式有误");
		} else if (StringUtil.isNotEmpty(recommend) && !StringUtil.checkMobile(recommend)) {
			ToastUtil.showToast(this, "推荐人手机号格式有误");
		} else if (trade_psd.length() != 8) {
			ToastUtil.showToast(this, "交易密码必须为8位");
		} else {
			valid = true;
		}

		return valid;
	}

	

}
