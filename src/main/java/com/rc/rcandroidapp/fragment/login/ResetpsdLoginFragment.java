/*
 * Resets the login password by phone in three server steps. The code button sends 212217 to text a
 * verification code, confirm sends 212218 to check that code, and a successful 212218 triggers
 * 211009 with type "1", whose success returns the user to LoginActivity. requestSuccess chains the
 * steps by reply code, and 211009 reuses the phone field that onClick set. The fragment must be
 * hosted by ResetPasswordActivity, because onCreateView casts its activity to that class.
 */
package com.rc.rcandroidapp.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.login.ResetPasswordActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND211009;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

public class ResetpsdLoginFragment  extends BaseFragment implements View.OnClickListener {
	
	private ResetPasswordActivity act;
	
	private EditText reset_phone;      	   //手机号
	
 	private EditText reset_secucode; 	   //验证码
	private TextView  btn_reset_secucode;  //验证码按钮
	private TextView  reset_confirm;      
 	
	private String phone;
 	private String secucode;
 	
 	private PhoneEditTextListener pel;
 	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		View fragView = inflater.inflate( R.layout.fragment_resetloginpsd, container, false);
		
		reset_phone = (EditText) fragView.findViewById(R.id.reset_phone);
		
		//设置手机号
		pel = new PhoneEditTextListener(reset_phone);
		reset_phone.addTextChangedListener(pel);
		
		
		
		reset_secucode = (EditText) fragView.findViewById(R.id.reset_secucode);
		btn_reset_secucode = (TextView) fragView.findViewById(R.id.btn_reset_secucode);
		reset_confirm = (TextView) fragView.findViewById(R.id.reset_confirm);
		
		btn_reset_secucode.setOnClickListener(this);
		reset_confirm.setOnClickListener(this);
		
		act = (ResetPasswordActivity) getActivity();
		
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(reset_phone);
		list1.add(reset_secucode);
		new EmptyValidator(list1, null, reset_confirm);
		
		return fragView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_reset_secucode:
				
				// The phone text passes through StringUtil.delBlank before checkMobile, and the
				// stripped form is what gets sent.
				phone = StringUtil.delBlank(reset_phone.getText().toString());		
				if(!StringUtil.checkMobile(phone)){
					ToastUtil.showToast(getActivity(), "手机号格式有误");
					break;
				}
				// The countdown on the button starts only after the phone passes the check, and
				// the request goes out with no loading dialog.
				new SecucodeTimer(act, btn_reset_secucode);
				SEND212217 send212217 = new SEND212217();
				send212217.setPhone(phone);
				commit(send212217, null, null);
				break;
				
				
			case R.id.reset_confirm:
				if(validate()){
					
					
					phone = StringUtil.delBlank(reset_phone.getText().toString());
					secucode = reset_secucode.getText().toString().trim();
					
					SEND212218 send212218 = new SEND212218();
					send212218.setPhone(phone);
					send212218.setVcode(secucode);
					// The confirm button anchors the loading dialog. The dialog is dismissed when
					// any reply is handled, so on success it closes right after 211009 is sent,
					// not when 211009 returns.
					commit(send212218, reset_confirm, "验证中，请勿退出");
					
				}
				break;
		}
		
	}
	
	//手机号格式校验
	private boolean validate() {
		boolean flag = true;
		
        phone = StringUtil.delBlank(reset_phone.getText().toString());
		
        if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(act, "手机号格式有误");
			flag = false;
		}
        
        
		return flag;
	}
	

	@Override
	public void requestSuccess(BASERETURN res) {
		// Every path, including codes not listed, ends in super.requestSuccess, which dismisses
		// any loading dialog.
		switch (res.getCode()) {
		case 211009:
			super.requestSuccess(res);
			ToastUtil.showToast(act, "新密码已发送至您的手机");
    		Intent i = new Intent(act, LoginActivity.class);
    		startActivity(i);
			break;
		case 212217:
			ToastUtil.showToast(act, "验证码已发送");
			break;
		case 212218:
			SEND211009 send211009 = new SEND211009();
			send211009.setPhone(phone);
			// Type "1" is sent here, whereas the trade-password fragment sends "2" for the same
			// request.
			send211009.setType("1");
			commit(send211009, null, null);
			break;
		}
		super.requestSuccess(res);
	}
	
	
}
