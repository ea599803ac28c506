/*
 * Shows the name, ID number, bank card and device number passed in as extras and asks for bank
 * name, city and branch, which it joins into one bank description. If the extras flag onlyDeviceno
 * is true, it submits everything gathered so far, including the three ID image names and the bank
 * card image, as one SEND212221 request and opens MainActivity on success. Otherwise it stores the
 * description under userBank and starts the ID-front step with the same extras, so the flow
 * continues through the image screens.
 */
package com.rc.rcandroidapp.activity.handheld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212221;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

public class UserInfoAcitvity extends BaseActivity implements View.OnClickListener{
	
	private TextView handheld_name;
	private TextView handheld_idcard;
	private TextView handheld_bankcard;
	private TextView handheld_deviceno;
	private EditText handheld_bankinfo;
	private EditText handheld_bankcity;
	private EditText handheld_bankbranch;
	private TextView handheld_confirm;
	/**
	 * Extras from the previous screen; extended in place and forwarded to the next step.
	 */
	private Bundle data;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handheld_name);
        handheld_name = (TextView) findViewById(R.id.handheld_name);
		handheld_idcard = (TextView) findViewById(R.id.handheld_idcard);
		handheld_bankcard =  (TextView) findViewById(R.id.handheld_bankcard);
		handheld_deviceno =  (TextView) findViewById(R.id.handheld_deviceno);
		handheld_bankinfo =  (EditText) findViewById(R.id.handheld_bankinfo);
		handheld_bankcity =  (EditText) findViewById(R.id.handheld_bankcity);
		handheld_bankbranch =  (EditText) findViewById(R.id.handheld_bankbranch);
		handheld_confirm =  (TextView) findViewById(R.id.handheld_confirm);
		handheld_confirm.setOnClickListener(this);

		
		HeaderUtil.setHeader(this, "back", "确认用户信息", null);
		
        data = getIntent().getExtras();
        handheld_name.setText(data.getString("userName"));
        handheld_idcard.setText(data.getString("userIdcard"));
        handheld_bankcard.setText(data.getString("userBankcard"));
        handheld_deviceno.setText(data.getString("userDeviceno"));
		
        ArrayList<EditText> list = new ArrayList<EditText>();
		list.add(handheld_bankinfo);
		list.add(handheld_bankcity);
		list.add(handheld_bankbranch);
		// Hands the three bank fields and the confirm button to EmptyValidator; the instance is
		// not kept in a field.
		new EmptyValidator(list,null,handheld_confirm);
	}

	public void onClick(View v) {
        StringBuffer buf = new StringBuffer();
        
        String info = handheld_bankinfo.getText().toString().trim();
        String city = handheld_bankcity.getText().toString().trim();
        String branch = handheld_bankbranch.getText().toString().trim();
        
        // Each suffix is added only when the text lacks it anywhere, not just at the end, and the
        // three parts are joined with no separator; e.g. "Example" becomes "Example银行", while
        // "Example银行" stays as it is.
        if (!info.contains("银行")) {
        	info += "银行";
        }
        buf.append(info);
        if (!city.contains("市")) {
        	city += "市";
        }
        buf.append(city);
        if (!branch.contains("支行")) {
        	branch += "支行";
        }
        buf.append(branch);
		// Flag comes from the extras; false or absent takes the image-capture path.
		if (data.getBoolean("onlyDeviceno")) {
			SEND212221 param = new SEND212221();
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setName(data.getString("userName"));
			param.setIdcard(data.getString("userIdcard"));
			param.setBankcard(data.getString("userBankcard"));
			param.setDeviceno(data.getString("userDeviceno"));
			param.setBankinfo(buf.toString());
			// Image names set by the earlier image steps, e.g. idcardReverseimg from
			// IdcardReverseAcitvity.
			param.setFront(data.getString("idcardFrontimg"));
			param.setReverse(data.getString("idcardReverseimg"));
			param.setHandheld(data.getString("idcardHandheldimg"));
			param.setBankcardimg(data.getString("bankcardimg"));
			commit(param, handheld_confirm,"正在提交");
		} else {
			Intent intent = new Intent(this,IdcardFrontAcitvity.class);
			// The joined bank description travels with the extras under userBank.
			data.putString("userBank", buf.toString());
			intent.putExtras(data);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Runs once a committed request succeeds; this screen only commits SEND212221, so it confirms
	 * submission and returns to MainActivity before passing to the base hook.
	 */
	protected void requestSuccess(BASERETURN baseReturn){
		ToastUtil.showToast(this,"您的资料已提交！");
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		super.requestSuccess(baseReturn);
	}

	
}
