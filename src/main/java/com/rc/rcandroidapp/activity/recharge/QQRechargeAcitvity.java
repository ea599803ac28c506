/*
 * Collects a QQ number typed twice and an amount. On confirm it packs them into a SEND514001 and
 * hands that to OrderPayActivity as JSON, together with display values. The three inputs go to
 * EmptyValidator. onClick runs validate first because validate copies the field texts into the
 * *_str fields that the rest of onClick reads. The header's right-hand action is given the
 * record-query activity class.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.OrderPayActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzcz.SEND514001;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class QQRechargeAcitvity extends BaseActivity implements View.OnClickListener {

	private EditText qqrecharge_num;
	private EditText qqrecharge_num_twice;
	private EditText qqrecharge_money;
	private String qqrecharge_num_str;
	private String qqrecharge_num_twice_str;
	private String qqrecharge_money_str;
	/**
	 * One instance is reused and refilled on every confirm, so values from an earlier attempt are
	 * overwritten rather than kept.
	 */
	private final SEND514001 param = new SEND514001();
	private TextView qqrecharge_confirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_qqcharge);

		qqrecharge_num = (EditText) findViewById(R.id.qqrecharge_num);
		qqrecharge_num_twice = (EditText) findViewById(R.id.qqrecharge_num_twice);
		qqrecharge_money = (EditText) findViewById(R.id.qqrecharge_money);
		qqrecharge_confirm = (TextView) findViewById(R.id.qqrecharge_confirm);
		qqrecharge_confirm.setOnClickListener(this);

		// 空判断监听器
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(qqrecharge_num);
		list1.add(qqrecharge_num_twice);
		list1.add(qqrecharge_money);
		new EmptyValidator(list1, null, qqrecharge_confirm);
		
		HeaderUtil.setHeader(this, "back", "Q币充值", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,
				QQRechargeRecordAcitvity.class));
		
	}

	@Override
	public void onClick(View v) {

		if (validate()) {
			//基础信息
			param.setOrg(StorageUtil.getUserOrg(this));
			param.setImei(ViewUtil.getImei(this));
			param.setUserid(StorageUtil.getUserId(this));

			//设置共用业务数据
			param.setPhone(qqrecharge_num_str);
			// The num field receives the amount text as typed, while money receives it after
			// StringUtil.yuan2fen.
			param.setNum(qqrecharge_money_str);
			param.setMoney(StringUtil.yuan2fen(qqrecharge_money_str));
			param.setServicecode("1");
			param.setServicesubcode("0");
			param.setStreamid(StringUtil.getSerialNum());
			param.setUsertype(StorageUtil.getUserType(this));
		
			//封装下一页面数据
			Intent i =new Intent(this,OrderPayActivity.class);
			// Sending the class name beside its fastjson text gives the receiver both the type and
			// the fields of the request.
			i.putExtra("className", param.getClass().getName());
			i.putExtra("classJson", JSON.toJSONString(param));
			i.putExtra("no", qqrecharge_num_str);
			// facemoney is for display and gets the 元 suffix; realmoney carries the bare amount.
			i.putExtra("facemoney",qqrecharge_money_str+"元");
			i.putExtra("realmoney", qqrecharge_money_str);
			i.putExtra("payTitle", "QQ充值");
		
			startActivity(i);
		}
	}

	private boolean validate() {
		qqrecharge_num_str = qqrecharge_num.getText().toString();
		qqrecharge_num_twice_str = qqrecharge_num_twice.getText().toString();
		qqrecharge_money_str = qqrecharge_money.getText().toString();

		// The comparison is exact, so an extra space in one field counts as a mismatch; emptiness
		// is not checked here.
		if (!qqrecharge_num_str.equals(qqrecharge_num_twice_str)) {
			ToastUtil.showToast(this, "两次号码输入不一致");
			return false;
		}
		return true;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
	}

	@Override
	protected void requestFail(BASERETURN baseReturn) {
		super.requestFail(baseReturn);
	}

}
