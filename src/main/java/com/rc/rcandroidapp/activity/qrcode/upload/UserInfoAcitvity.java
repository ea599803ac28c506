/*
 * Shows the name, ID number and bank card number passed in the extras, and collects bank name,
 * city and branch as text. On confirm it joins the three entries into one bank string, stores it
 * as "userBank" in the same bundle, and opens IdcardFrontAcitvity with all the accumulated keys.
 */
package com.rc.rcandroidapp.activity.qrcode.upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.util.ArrayList;

public class UserInfoAcitvity extends BaseActivity implements View.OnClickListener{

	private TextView handheld_name;
	private TextView handheld_idcard;
	private TextView handheld_bankcard;
	private EditText handheld_bankinfo;
	private EditText handheld_bankcity;
	private EditText handheld_bankbranch;
	private TextView handheld_confirm;
	private Bundle data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_upload_name);
		
		handheld_name=(TextView)findViewById(R.id.handheld_name);
		handheld_idcard=(TextView)findViewById(R.id.handheld_idcard);
		handheld_bankcard=(TextView)findViewById(R.id.handheld_bankcard);
		
		handheld_bankinfo=(EditText)findViewById(R.id.handheld_bankinfo);
		handheld_bankcity=(EditText)findViewById(R.id.handheld_bankcity);
		handheld_bankbranch=(EditText)findViewById(R.id.handheld_bankbranch);
		
		handheld_confirm=(TextView)findViewById(R.id.handheld_confirm);
		handheld_confirm.setOnClickListener(this);
		
		HeaderUtil.setHeader(this, "back", "确认用户信息", null);
		
		// The starting Intent must carry extras; the same Bundle object is read here and later
		// extended and forwarded.
		data=getIntent().getExtras();
		handheld_name.setText(data.getString("userName"));
		handheld_idcard.setText(data.getString("userIdcard"));
		handheld_bankcard.setText(data.getString("userBankcard"));
		
		ArrayList<EditText> list=new ArrayList<EditText>();
		list.add(handheld_bankinfo);
		list.add(handheld_bankcity);
		list.add(handheld_bankbranch);
		// The reference is not kept; the validator is constructed only for its effect on these
		// three fields and the confirm button.
		new EmptyValidator(list, null, handheld_confirm);
		
	}

	@Override
	public void onClick(View v) {
		// v is not checked, because only the confirm button is registered with this listener.
		StringBuffer buf=new StringBuffer();
		String info=handheld_bankinfo.getText().toString().trim();
		String city=handheld_bankcity.getText().toString().trim();
		String branch=handheld_bankbranch.getText().toString().trim();
		// contains() matches anywhere in the text, so a suffix is added only when the word is
		// absent. For example, inputs "X", "Y", "Z" become "X银行Y市Z支行", while a name already
		// containing 银行 is kept as typed.
		if(!info.contains("银行")){
			info=info+"银行";
		}
		buf.append(info);
		if(!city.contains("市")){
			city=city+"市";
		}
		buf.append(city);
		if(!branch.contains("支行")){
			branch=branch+"支行";
		}
		buf.append(branch);
		Intent intent=new Intent(this,IdcardFrontAcitvity.class);
		data.putString("userBank", buf.toString());
		intent.putExtras(data);
		startActivity(intent);
	}
	
}
