/*
 * Binds a merchant QR code to the user through three chained requests. The code button checks the
 * phone and sends SEND212217 while SecucodeTimer drives the button. Confirm runs validate, then
 * sends SEND212218 with phone and verification code, and on its success requestSuccess sends
 * SEND800008 with "SWP" plus the code number, the MD5 of the trade password and the user id. That
 * last success shows a toast, opens QRcodeAcitvity and finishes. validate fills the phone, psd,
 * number and secucode fields that these later callbacks read.
 */
package com.rc.rcandroidapp.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.biz.kzfh.SEND800008;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

public class QrcodeBindActivity extends BaseActivity implements View.OnClickListener {

	private TextView btn_swp_secucode;
	private TextView swp_confirm;
	private EditText swp_phone;
	private EditText swp_number;
	private EditText swp_psd;
	private EditText swp_secucode;
	private String phone;
	private String secucode;
	private String psd;
	private String number;
	private PhoneEditTextListener pel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swp_bind);

		HeaderUtil.setHeader(this, "back", "商户码绑定", null);

		btn_swp_secucode = (TextView) findViewById(R.id.btn_swp_secucode);
		swp_confirm = (TextView) findViewById(R.id.swp_confirm);
		swp_phone = (EditText) findViewById(R.id.swp_phone);
		// 手机号带空格
		pel = new PhoneEditTextListener(swp_phone);
		swp_phone.addTextChangedListener(pel);
		swp_number = (EditText) findViewById(R.id.swp_number);
		swp_secucode = (EditText) findViewById(R.id.swp_secucode);
		swp_psd = (EditText) findViewById(R.id.swp_psd);

		btn_swp_secucode.setOnClickListener(this);
		swp_confirm.setOnClickListener(this);

		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(swp_phone);// 输入不为空验证
		list1.add(swp_number);
		list1.add(swp_secucode);
		list1.add(swp_psd);
		// Built only for its effect on the four fields and swp_confirm; the local variable is not
		// used again.
		@SuppressWarnings("unused")
		EmptyValidator exv = new EmptyValidator(list1, null, swp_confirm);
		
		// Prefilled from the swp_code extra. The user can still edit it, and validate reads it
		// again before binding.
		number = getIntent().getStringExtra("swp_code");
		swp_number.setText(number);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_swp_secucode:
			phone = StringUtil.delBlank(swp_phone.getText().toString());
			if (StringUtil.checkMobile(phone)) {
				@SuppressWarnings("unused")
				SecucodeTimer st = new SecucodeTimer(QrcodeBindActivity.this, btn_swp_secucode);
				SEND212217 send212217 = new SEND212217();
				send212217.setPhone(phone);
				commit(send212217, null, null);
			} else {
				ToastUtil.showToast(QrcodeBindActivity.this, "手机号格式有误");
			}
			break;
		case R.id.swp_confirm:
			// validate must pass before the bind request; it also refreshes phone, psd, number and
			// secucode for the callbacks.
			if(validate()){
				SEND212218 send212218 = new SEND212218();
				send212218.setPhone(phone);
				send212218.setVcode(secucode);
				commit(send212218, swp_confirm, "绑定中，请勿退出");
			}			
			break;
		}
	}

	@Override
	public void requestSuccess(BASERETURN res) {
		// Dispatches on the response code. Only 800008 also calls the base handler, and any other
		// code is ignored here.
		switch (res.getCode()) {
		case 212217:
			ToastUtil.showToast(QrcodeBindActivity.this, "验证码已发送");
			break;
		case 212218:
			SEND800008 send800008 = new SEND800008();
			send800008.init(this);
			// The server expects the prefixed code, so a number "123" is sent as "SWP123".
			send800008.setSwpcode("SWP"+number);
			// psd is the value validate stored, hashed with MD5 before sending.
			send800008.setPsd(MD5Util.getMD5(psd));
			send800008.setUserid(StorageUtil.getUserId(this));
			commit(send800008,null,null);
			break;
		case 800008:
			super.requestSuccess(res);
			ToastUtil.showToast(QrcodeBindActivity.this, "绑定成功！");
			Intent i = new Intent(QrcodeBindActivity.this, QRcodeAcitvity.class);
			startActivity(i);
			 finish();
			break;
		}
	}
	
	/**
	 * 验证输入项内容
	 */
	private boolean validate(){
		// Spaces are stripped from every input before checking, so "138 0000 0000" is checked as
		// "13800000000".
		phone = StringUtil.delBlank(swp_phone.getText().toString());
		psd = StringUtil.delBlank(swp_psd.getText().toString());
		number = StringUtil.delBlank(swp_number.getText().toString());
		secucode = StringUtil.delBlank(swp_secucode.getText().toString());
		// Checks run in order and only the first failure shows a toast. A 7-character password
		// such as "1234567" fails the length check even when the phone is valid.
		if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(QrcodeBindActivity.this, "手机号格式有误");
		}else if (psd.length() != 8) {
			ToastUtil.showToast(QrcodeBindActivity.this, "交易密码必须为8位");			
		}else if(StringUtil.isEmpty(number)){
			ToastUtil.showToast(QrcodeBindActivity.this, "二维码编号不能为空");
		}else if(StringUtil.isEmpty(secucode)){			
			ToastUtil.showToast(QrcodeBindActivity.this, "验证码不能为空");			
		}else{return true;}
		return false;		
	}
	
}
