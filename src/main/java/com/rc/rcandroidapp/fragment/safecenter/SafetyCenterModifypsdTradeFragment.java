/*
 * Lets a signed-in user change the trade password, in the same flow as the login-password form.
 * onCreateView binds the inputs, and onClick sends a SEND211008 with type "2" and MD5-hashed old
 * and new passwords once validate passes; the reply hooks then show the outcome as a toast.
 * validate fills old_psd and new_psd before onClick reads them. Unlike the login form, validate
 * also requires the new password to be 8 characters long, and success finishes the host activity
 * instead of opening sign-in.
 */
package com.rc.rcandroidapp.fragment.safecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND211008;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

public class SafetyCenterModifypsdTradeFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView modify_confirm;
	private String old_psd;
	private String new_psd;
	private String new_psd_twice;
	private Activity act;
	private EditText modify_login_oldpsd;
	private EditText modify_login_newpsd;
	private EditText modify_login_newpsd_twice;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate(
				R.layout.fragment_safetycenter_modifypsd_trade, container,
				false);
		modify_login_oldpsd = (EditText) fragView
				.findViewById(R.id.modify_login_oldpsd);
		modify_login_newpsd = (EditText) fragView
				.findViewById(R.id.modify_login_newpsd);
		modify_login_newpsd_twice = (EditText) fragView
				.findViewById(R.id.modify_login_newpsd_twice);
		modify_confirm = (TextView) fragView.findViewById(R.id.modify_confirm);
		modify_confirm.setOnClickListener(this);
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(modify_login_oldpsd);
		list1.add(modify_login_newpsd);
		list1.add(modify_login_newpsd_twice);
		new EmptyValidator(list1, null, modify_confirm);
		act = getActivity();
		return fragView;
	}

	@Override
	public void onClick(View v) {
		if (validate()) {
			SEND211008 param = new SEND211008();
			param.setUserid(StorageUtil.getUserId(act));
			param.setOrg(StorageUtil.getUserOrg(act));
			param.setOldpwd(MD5Util.getMD5(old_psd));
			param.setNewpwd(MD5Util.getMD5(new_psd));
			// "2" is what sets this request apart from the login form's, which sends "1" with the
			// same fields.
			param.setType("2");
			commit(param, modify_confirm, "修改中，请勿退出");
		}
	}

	private boolean validate() {
		old_psd = modify_login_oldpsd.getText().toString();
		new_psd = modify_login_newpsd.getText().toString();
		new_psd_twice = modify_login_newpsd_twice.getText().toString();
		// The match is checked first and the length second: "1234567" typed twice fails the length
		// test, while "12345678" and "12345679" fail the match test before the length is looked
		// at.
		if (!new_psd.equals(new_psd_twice)) {
			ToastUtil.showToast(getActivity(), "两次密码输入不一致");
			return false;
		}else if (new_psd.length() != 8) {
			ToastUtil.showToast(getActivity(), "交易密码只能为8位");
			return false;
		}
		return true;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
		ToastUtil.showToast(getActivity(), "修改成功");
		// Finishing the activity closes this form once the server confirms; on failure it stays
		// open and shows the reinfo toast.
		getActivity().finish();
	}
	
	@Override
	protected void requestFail(BASERETURN baseReturn) {
		super.requestFail(baseReturn);
		ToastUtil.showToast(getActivity(), baseReturn.getReinfo());
	}
}
