/*
 * Verifies a user by SMS code and then sends a login request, as three chained requests. The phone
 * comes from the login_name extra and is shown in a TextView. Tapping the code button sends
 * SEND212217 and starts a SecucodeTimer on that button; confirm sends SEND212218 with the phone
 * and code. requestSuccess dispatches on the reply code: after 212218 it sends SEND999992 with the
 * MD5 of the password cached by validate, and after 999992 it opens LoginActivity and finishes.
 */
package com.rc.rcandroidapp.activityb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.biz.old.SEND999992;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 绑定用户
 *
 */
public class BBindActivity extends BaseActivity implements View.OnClickListener{

	private EditText bind_secucode,bind_trade_psd;
	private TextView btn_bind_secucode,bind_phone,bind_confirm;
	/**
	 * validate fills phone and trade_psd, and requestSuccess reads them again, so they must be set
	 * before the 212218 reply is handled; userid comes from the launching intent and may be
	 * absent.
	 */
	private String phone,secucode,trade_psd,userid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_bind);
		HeaderUtil.setHeader(this,"back","登录验证", null);
		bind_secucode = (EditText) findViewById(R.id.bind_secucode);
		bind_phone = (TextView) findViewById(R.id.bind_phone);
		bind_trade_psd = (EditText) findViewById(R.id.bind_trade_psd);
		btn_bind_secucode = (TextView) findViewById(R.id.btn_bind_secucode);
		bind_confirm = (TextView) findViewById(R.id.bind_confirm);
		bind_phone.setText(getIntent().getStringExtra("login_name"));
		btn_bind_secucode.setOnClickListener(this);
		bind_confirm.setOnClickListener(this);
		ArrayList<EditText> inputs = new ArrayList<EditText>();
		inputs.add(bind_secucode);
		inputs.add(bind_trade_psd);
		// Only the code and password fields are watched for emptiness; the phone is a TextView and
		// is checked in validate.
		new EmptyValidator(inputs,null,bind_confirm);
		
		userid = getIntent().getStringExtra("userid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind_secucode://发送手机验证码
			// A valid phone and a non-empty trade password are required even just to request a
			// code.
			if(validate()){
				phone = StringUtil.delBlank(bind_phone.getText().toString());
				if(!StringUtil.checkMobile(phone)){
					ToastUtil.showToast(this, "手机号格式有误");
				}else{
					// The timer is tied to the code button before the request is committed.
					new SecucodeTimer(this, btn_bind_secucode);
					SEND212217 send212217 = new SEND212217();
					send212217.setPhone(phone);
					commit(send212217, null, null);
				}
			}
			break;
		case R.id.bind_confirm:
			if(validate()){
				// The phone is trimmed and blank-stripped; the code is only trimmed.
				phone = StringUtil.delBlank(bind_phone.getText().toString().trim());
				secucode = bind_secucode.getText().toString().trim();
				SEND212218 send212218 = new SEND212218();
				send212218.setPhone(phone);
				send212218.setVcode(secucode);
				commit(send212218, bind_confirm, "绑定中，请勿退出");
			}
			break;
		}
	}
	
	private boolean validate(){
		boolean result = false;
		phone = StringUtil.delBlank(bind_phone.getText().toString());
		if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(this, "手机号格式有误");
		}else{
			trade_psd = bind_trade_psd.getText().toString();
			if(StringUtil.isEmpty(trade_psd)){
				ToastUtil.showToast(this, "请填写交易密码");
			}else{
				result = true;
			}
		}
		return result;
	}
	
	
	@Override
	public void requestSuccess(BASERETURN res) {
		// Replies are told apart by their numeric code, which matches the request numbers sent
		// from this screen; any other code is ignored.
		switch (res.getCode()) {
		case 212217:
			ToastUtil.showToast(this, "验证码已发送");
			break;
		case 212218:
			SEND999992 param = new SEND999992();
			// When the userid extra is present, it is sent in the phone field instead of the
			// displayed phone.
			if(StringUtil.isNotEmpty(userid)){
				param.setPhone(userid);
			}else{
				param.setPhone(phone);
			}
			param.setImei(ViewUtil.getImei(this));
			// trade_psd holds the value validate read during the confirm click.
			param.setUpass(MD5Util.getMD5(trade_psd));
			param.setState("0");
			commit(param, null, null);
			break;
		case 999992:
			// Base success handling runs only for the final 999992 reply, not for the two earlier
			// steps.
			super.requestSuccess(res);
			ToastUtil.showToast(this, "验证成功，请重新登录");
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	
	
	
}
