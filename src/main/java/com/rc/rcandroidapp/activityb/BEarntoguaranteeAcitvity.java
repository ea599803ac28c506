/*
 * Moves commission into the guarantee balance after asking only for the trade password. A click
 * sends SEND215102 with the org, IMEI, account and the password's MD5. On a reply with data, the
 * stored user money is set to the returned account balance and a dialog lists the amount moved and
 * the new balance. The dialog's button opens MyBalanceActivity and closes this screen.
 */
package com.rc.rcandroidapp.activityb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN215102;
import com.rc.rcandroidapp.biz.old.SEND215102;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 佣金转保证金
 */
public class BEarntoguaranteeAcitvity extends BaseActivity implements View.OnClickListener{

	private EditText trade_psd;
	private TextView btn_confirm;
	private String trade_psd_str;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_earntoguarantee);
		trade_psd = (EditText) findViewById(R.id.trade_psd);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		
		ArrayList<EditText> inputs = new ArrayList<EditText>();
		inputs.add(trade_psd);
		// EmptyValidator ties the confirm button to the password field; onClick does no checks of
		// its own.
		new EmptyValidator(inputs,null,btn_confirm);
		HeaderUtil.setHeader(this, "back", "佣金转保证金", null);
	}


	@Override
	public void onClick(View v) {
		// onClick does not check which view was clicked; btn_confirm is the only view given this
		// listener.
		trade_psd_str = trade_psd.getText().toString();
		SEND215102 param = new SEND215102();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setAccno(StorageUtil.getUserId(this));
		param.setUpass(MD5Util.getMD5(trade_psd_str));
		commit(param, btn_confirm, "正在转账，请勿退出");
	}
	
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		RETURN215102 returnParam = (RETURN215102) baseReturn.getReturnObject();
		if(returnParam != null){
			// The stored money is updated before the dialog is shown.
			StorageUtil.setUserMoney(this, returnParam.getAccmoney());
			String[] msgs = {
					"转入金额："+returnParam.getInmoney(),
					"账户余额："+returnParam.getAccmoney()
					};
			AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("转账成功！")   
				.setItems(msgs,null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(BEarntoguaranteeAcitvity.this,MyBalanceActivity.class));
						// The outer instance is named explicitly because this runs inside the
						// dialog's listener.
						BEarntoguaranteeAcitvity.this.finish();
					}
				})
				.create();   
			alertDialog.show();
		}
		// With a null reply object no dialog is shown and the screen stays open; base handling
		// runs either way.
		super.requestSuccess(baseReturn);
	}
	
	
	
}
