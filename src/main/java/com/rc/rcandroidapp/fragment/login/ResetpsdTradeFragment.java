/*
 * Resets the trade password by phone, with an ID-card check that the server switches on per phone.
 * Each time the stripped phone reaches 11 characters and passes checkMobile, 212220 is sent, and
 * its reply sets idcardVal and shows or hides the ID-card row. Confirm then sends 212218 for the
 * code and, when idcardVal is set, also 212219 for the ID card. The flags record which of these
 * succeeded, and commit211009 sends the type "2" reset once every required check has passed;
 * success of that reset opens LoginActivity.
 */
package com.rc.rcandroidapp.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.login.ResetPasswordActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212220;
import com.rc.rcandroidapp.biz.appb.SEND211009;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.biz.appb.SEND212219;
import com.rc.rcandroidapp.biz.appb.SEND212220;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

public class ResetpsdTradeFragment  extends BaseFragment implements View.OnClickListener, TextWatcher {
	
	private ResetPasswordActivity act;
	
	private EditText reset_phone;      	   //手机号
	private EditText reset_idcard;     	   //身份证号
	private EditText reset_secucode; 		//验证码
	private TextView  btn_reset_secucode;  	//发送验证码按钮
	private TextView  reset_confirm;        //提交
	
	private TableRow reset_idcard_row;    //身份证row
	
	private String phone;
 	private String idcard;
 	private String secucode;
 	
 	/**
 	 * Set only by the 212220 reply. It decides both whether validate checks the ID card and
 	 * whether the reset waits for 212219.
 	 */
 	private boolean idcardVal	= false;//校验完需要身份证吗
	
	/**
	 * Each flag is "ok" once its check has succeeded and null while that check is pending.
	 */
	private String flag212218;
	private String flag212219;
	
	private PhoneEditTextListener pel;
 	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		View fragView = inflater.inflate( R.layout.fragment_resettradepsd, container, false);
		
		reset_idcard_row = (TableRow) fragView.findViewById(R.id.reset_idcard_row);
		reset_phone = (EditText) fragView.findViewById(R.id.reset_phone);
		//设置手机号
		pel = new PhoneEditTextListener(reset_phone);
		reset_phone.addTextChangedListener(pel);
		
		// This fragment also watches the phone field, registered after pel, so it can look up
		// whether the ID card is needed.
		reset_phone.addTextChangedListener(this);
		
		reset_idcard = (EditText) fragView.findViewById(R.id.reset_idcard);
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
				
				phone = StringUtil.delBlank(reset_phone.getText().toString());		
				if(!StringUtil.checkMobile(phone)){
					ToastUtil.showToast(getActivity(), "手机号格式有误");
					break;
				}
				
				new SecucodeTimer(act, btn_reset_secucode);
				SEND212217 send212217 = new SEND212217();
				send212217.setPhone(phone);
				commit(send212217, null, null);
				
				break;
				
				
			case R.id.reset_confirm:
				if(validate()){
					phone = StringUtil.delBlank(reset_phone.getText().toString());
					secucode = reset_secucode.getText().toString().trim();
					
					
					// 验证验证码
					SEND212218 send212218 = new SEND212218();
					send212218.setPhone(phone);
					send212218.setVcode(secucode);
					// Cleared before the commit so that commit211009 cannot see an "ok" left over
					// from a previous confirm.
					flag212218 = null;
					commit(send212218, reset_confirm, "验证中，请勿退出");
					
					
					
					// With the ID-card check on, both requests are in flight at once and may
					// return in either order.
					if(idcardVal){
						idcard = reset_idcard.getText().toString().trim();
						// 验证身份证
						SEND212219 send212219 = new SEND212219();
						send212219.setPhone(phone);
						send212219.setIdno(idcard);
						flag212219 = null;
						commit(send212219, null, null);
					}
					
				}
				break;
		}
	}
	
 	/**
	 * 输入信息校验
	 */
	private boolean validate() {
		boolean flag = true;
		
        phone = StringUtil.delBlank(reset_phone.getText().toString());
		
        if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(act, "手机号格式有误");
			return false;
		}
        
        // The ID card is checked only when the 212220 reply asked for it. The first failing check
        // shows its toast and returns false.
        if(idcardVal){
			idcard = reset_idcard.getText().toString();
			if(!StringUtil.checkIdCard(idcard) ){
				ToastUtil.showToast(getActivity(), "身份号格式有误");
				return false;
			}
        }
		
		return flag;
	}

	@Override
	public synchronized void requestSuccess(BASERETURN res) {
		
		// Only the 211009 branch calls super.requestSuccess. The dialog shown for the confirm
		// commit therefore stays up through 212218 and 212219, and closes when the reset itself
		// succeeds or a request fails.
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
				flag212218 = "ok";
				//验证都通过后重置密码
				commit211009();
				break;
			case 212219:
				flag212219 = "ok";
				//验证都通过后重置密码
				commit211009();
				break;
			case 212220:
				// An idcard value that is non-empty and not "0" turns the check on, so "1" shows
				// the row. An empty value or "0" hides the row and turns the check off.
				RETURN212220 ret212220 = (RETURN212220) res.getReturnObject();
				if(StringUtil.isNotEmpty(ret212220.getIdcard()) && !"0".equals(ret212220.getIdcard())){
					idcardVal = true;
					reset_idcard_row.setVisibility(View.VISIBLE);
				}else{
					idcardVal = false;
					reset_idcard_row.setVisibility(View.GONE);
				}
				break;
		}
		
	}

	/**
	 * Called after each verification succeeds. With the ID check on, it sends only when both flags
	 * are "ok", so whichever reply arrives second triggers the reset. For example, if 212219
	 * returns first, flag212219 is "ok" while flag212218 is still null, so nothing is sent; when
	 * 212218 then returns, 211009 goes out. Without the ID check, 212218 alone triggers the reset.
	 */
	private void commit211009 (){
		if(idcardVal ){
			if("ok".equals(flag212218) && "ok".equals(flag212219)){
				SEND211009 send211009 = new SEND211009();
				send211009.setPhone(phone);
				send211009.setType("2");
				commit(send211009, null, null);
			}
		}else{
			SEND211009 send211009 = new SEND211009();
			send211009.setPhone(phone);
			send211009.setType("2");
			commit(send211009, null, null);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		phone = StringUtil.delBlank(reset_phone.getText().toString());
		// Runs on every edit, so each valid 11-character number that is typed or re-entered sends
		// a fresh 212220 lookup, with the phone used as the userid.
		if(phone.length() == 11 && StringUtil.checkMobile(phone) ){
			
			SEND212220 getIdcard = new SEND212220();
			getIdcard.init(act);
			getIdcard.setUserid(phone);
			commit(getIdcard, null, null);
		}
	}
}
