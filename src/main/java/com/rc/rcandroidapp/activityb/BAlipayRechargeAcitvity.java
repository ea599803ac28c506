/*
 * Collects an account number typed twice, an amount and a trade password, and submits them as a
 * SEND714001 request once the two account entries match after blank removal. The confirm button is
 * wired through EmptyValidator with all four inputs. onClick runs validate, which also caches the
 * cleaned strings that requestSuccess later reuses. On success, the reply's amount, date and
 * stream id are combined with the cached number and amount into a Bundle for OrderFinishAcitvity,
 * the stored user money is updated, and this screen finishes.
 */
package com.rc.rcandroidapp.activityb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.recharge.AlipayRechargeRecordAcitvity;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzcz.RETURN714001;
import com.rc.rcandroidapp.biz.kzcz.SEND714001;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;

/**
 * 支付宝充值页面
 */
public class BAlipayRechargeAcitvity extends BaseActivity implements View.OnClickListener{

	private EditText recharge_num,recharge_num_twice,recharge_money,recharge_trade_psd;
	private TextView recharge_confirm;
	private String recharge_num_str,recharge_num_twice_str,recharge_money_str;
	/**
	 * One request object is kept for the life of the screen; each confirm click calls init and
	 * sets every field again before commit.
	 */
	private final SEND714001 param = new SEND714001();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_alipaycharge);
		recharge_num = (EditText) findViewById(R.id.recharge_num);
		recharge_num_twice = (EditText) findViewById(R.id.recharge_num_twice);
		recharge_money = (EditText) findViewById(R.id.recharge_money);
		recharge_trade_psd = (EditText) findViewById(R.id.recharge_trade_psd);
		recharge_confirm = (TextView) findViewById(R.id.recharge_confirm);
		recharge_confirm.setOnClickListener(this);
		// validate strips blanks from both account fields with delBlank before comparing, so
		// spacing inside the entered numbers does not affect the match.
		recharge_num.addTextChangedListener(new PhoneEditTextListener(recharge_num));
		recharge_num_twice.addTextChangedListener(new PhoneEditTextListener(recharge_num_twice));
		
		ArrayList<EditText> inputs = new ArrayList<EditText>();
		inputs.add(recharge_num);
		inputs.add(recharge_num_twice);
		inputs.add(recharge_trade_psd);
		inputs.add(recharge_money);
		// EmptyValidator receives all four fields and the confirm button; validate itself does not
		// check for empty input.
		new EmptyValidator(inputs,null,recharge_confirm);
		
		HeaderUtil.setHeader(this,"back", "支付宝充值", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,AlipayRechargeRecordAcitvity.class));
		
	}

	@Override
	public void onClick(View v) {
		if(validate()){
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			// The same cleaned number is sent as both customer and game account.
			param.setCustomer(recharge_num_str);
			param.setGameaccount(recharge_num_str);
			param.setGamename("支付宝充值");
			param.setNum(recharge_money_str);
			param.setMoney("100");
			param.setServicecode("9999");
			param.setServicesubcode("100002937");
			param.setStreamid(StringUtil.getSerialNum());
			// Only the MD5 digest of the password text goes into the request, never the typed
			// text.
			param.setPwd(MD5Util.getMD5(recharge_trade_psd.getText().toString()));
			commit(param, recharge_confirm, "正在提交,请勿退出");
		}
	}
	
	
	private boolean validate(){
		boolean result = false;
		// The strings are cached in fields so requestSuccess can show the same number and amount
		// after the reply; the amount is taken as typed, without blank removal.
		recharge_num_str = StringUtil.delBlank(recharge_num.getText().toString());
		recharge_num_twice_str = StringUtil.delBlank(recharge_num_twice.getText().toString());
		recharge_money_str = recharge_money.getText().toString();
			// A mismatch shows a toast and returns false, so nothing is committed.
			if(!recharge_num_str.equals(recharge_num_twice_str)){
				ToastUtil.showToast(this, "两次号码输入不一致");
			}else{
				result = true;
			}
		return result;
	}
	
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		RETURN714001 returnParam = (RETURN714001) baseReturn.getReturnObject();
		Bundle bundle = new Bundle();
		// When the reply has no object, an empty Bundle is still passed and the finish screen
		// still opens.
		if(returnParam != null){
			bundle.putString("balance", returnParam.getAmount() + "元");
			bundle.putString("no",recharge_num_str);
			bundle.putString("time", returnParam.getDate());
			// Face and real money both show the entered amount with 元 appended; an input of 50
			// gives "50元" for each.
			bundle.putString("facemoney", recharge_money_str + "元");
			bundle.putString("realmoney", recharge_money_str + "元");
			bundle.putString("orderno", returnParam.getStreamid());
			// The returned amount is stored as the user's money, the same value shown as balance.
			StorageUtil.setUserMoney(this, returnParam.getAmount());	
		}
		Intent intent = new Intent(this,OrderFinishAcitvity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// finish is requested before the base success handler is called.
		this.finish();
		super.requestSuccess(baseReturn);
	}

	@Override
	protected void requestFail(BASERETURN baseReturn) {
		// Failure handling is left wholly to BaseActivity.
		super.requestFail(baseReturn);
	}
	
}
