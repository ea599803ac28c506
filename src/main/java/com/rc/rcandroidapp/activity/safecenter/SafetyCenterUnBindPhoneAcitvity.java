/*
 * Unbinds the user's phone from this device in three chained requests. The phone field is filled
 * from storage. The code and trade-password fields are passed with the confirm button to an
 * EmptyValidator. Tapping the code button sends SEND212217. Tapping confirm sends SEND212218 with
 * the phone and entered code. When that call returns code 212218, requestSuccess sends SEND999992
 * with the stored user id, IMEI, an MD5 of the trade password and state "0". Code 999992 then
 * clears storage and opens the login screen. The fields phone and trade_psd are filled by validate
 * and the click handlers and read later in requestSuccess.
 */
package com.rc.rcandroidapp.activity.safecenter;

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
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.UnderlineEditText;

import java.util.ArrayList;

public class SafetyCenterUnBindPhoneAcitvity extends BaseActivity implements View.OnClickListener{
	private EditText bind_secucode;
	private UnderlineEditText bind_phone;
	private EditText bind_trade_psd;
	private TextView btn_bind_secucode,bind_confirm;
	/**
	 * These keep the last values read from the inputs. trade_psd must survive until the 212218
	 * response, which hashes it.
	 */
	private String secucode,phone,trade_psd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safetycenter_unbindphone);
		HeaderUtil.setHeader(this,"back","硬件绑定", null);
		bind_secucode = (EditText)this.findViewById(R.id.bind_secucode);
		bind_phone = (UnderlineEditText)this.findViewById(R.id.bind_phone);
		bind_trade_psd = (EditText)this.findViewById(R.id.bind_trade_psd);
		btn_bind_secucode = (TextView)this.findViewById(R.id.btn_bind_secucode);
		bind_confirm = (TextView)this.findViewById(R.id.bind_confirm);
		bind_phone.setText(StorageUtil.getUserPhone(this));
		btn_bind_secucode.setOnClickListener(this);
		bind_confirm.setOnClickListener(this);
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(bind_secucode);
		list1.add(bind_trade_psd);
		new EmptyValidator(list1,null,bind_confirm);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.btn_bind_secucode:
			if(this.validate()){
				// The timer is created only after validation passes, so a bad phone or empty
				// password does not start the countdown.
				new SecucodeTimer(this,btn_bind_secucode);
				trade_psd = bind_trade_psd.getText().toString();
				SEND212217 send212217 = new SEND212217();
				// phone was assigned by validate() just above, not read from the view here, so it
				// is not trimmed.
				send212217.setPhone(phone);
				commit(send212217,null,null);	
			}
			break;
		case R.id.bind_confirm:
			if(this.validate()){
				phone = bind_phone.getText().toString().trim();
				secucode = bind_secucode.getText().toString().trim();
				trade_psd = bind_trade_psd.getText().toString();
				SEND212218 send212218 = new SEND212218();
				send212218.setPhone(phone);
				send212218.setVcode(secucode);
				// Passing bind_confirm and a message, unlike the code request, gives this call a
				// progress text tied to the confirm button.
				commit(send212218,bind_confirm,"解绑中，请勿退出");			
			}
			break;
		}
	}
	/**
	 * Checks the phone first and stops at the first failure with one toast. It stores phone and
	 * trade_psd as a side effect, and callers rely on that.
	 */
	private boolean validate(){
		phone = bind_phone.getText().toString();
		if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(this, "手机号格式有误");
			return false;
		}
		trade_psd = bind_trade_psd.getText().toString();
		if(StringUtil.isEmpty(trade_psd)){
			ToastUtil.showToast(this, "请填写交易密码");
			return false;
		}
		return true;
	}
	@Override 
	public void requestSuccess(BASERETURN res){
		switch(res.getCode()){
		case 212217:
			ToastUtil.showToast(this, "验证码已发送");
			break;
		case 212218:
			// The second step starts only after the unbind request succeeds. It hashes the trade
			// password saved at confirm time, so editing the field afterwards does not change what
			// is sent.
			SEND999992 param1 = new SEND999992();
			// setPhone receives the stored user id, not the number typed in the phone field.
			param1.setPhone(StorageUtil.getUserId(this));
			param1.setImei(ViewUtil.getImei(this));
			param1.setUpass(MD5Util.getMD5(trade_psd));
			param1.setState("0");
			commit(param1,null,null);
			break;
		case 999992:
			ToastUtil.showToast(this, "解绑成功，请重新登录");
			// Storage is cleared before the login screen starts. The activity is finished first,
			// so back does not return here.
			StorageUtil.removeAll(this);
			this.finish();
			startActivity(new Intent(this,LoginActivity.class));	
			break;
		}
	}
}
