/*
 * Phone top-up screen where the user enters a number, picks or types an amount and enters the
 * trade password. Each edit of the number field reaches afterTextChanged, which sends a SEND214106
 * lookup for a full-length valid number; the reply fills recharge_region. Preset views highlight
 * themselves and write their amount into recharge_money. Confirm runs validate and sends a
 * SEND314001, and that reply opens OrderFinishAcitvity with a summary bundle and finishes the host
 * activity.
 */
package com.rc.rcandroidapp.fragmentb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN214106;
import com.rc.rcandroidapp.biz.old.RETURN314001;
import com.rc.rcandroidapp.biz.old.SEND214106;
import com.rc.rcandroidapp.biz.old.SEND314001;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 手机充值界面
 * @Description BPhonechargeFragment
 */
public class BPhonechargeFragment extends BaseFragment implements
		View.OnClickListener, TextWatcher {
	private EditText recharge_phone;
	private EditText recharge_money;

	private TextView recharge_money_30;
	private TextView recharge_money_50;
	private TextView recharge_money_100;
	private TextView recharge_money_300;
	private TextView recharge_money_500;

	private EditText recharge_trade_psd;// 交易密码
	private TextView recharge_confirm;// 确认充值
	private TextView recharge_region;// 显示手机所属地

	private String phone;// 提交手机号
	private String money;// 提交金额
	private String trade_psd;//交易密码
	
	private View fragView;
	/**
	 * Holds the view id of the highlighted preset amount, or 0 while none has been picked. onClick
	 * uses it both to ignore a repeated tap and to clear the old highlight.
	 */
	private int currentMoney;

	private Activity act;
	
	private PhoneEditTextListener pel;

	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fragView = inflater.inflate(R.layout.fragment_bphonecharge, container,
				false);
		act = getActivity();
		recharge_phone = (EditText) fragView.findViewById(R.id.recharge_phone);
		recharge_money = (EditText) fragView.findViewById(R.id.recharge_money);
		recharge_trade_psd = (EditText) fragView
				.findViewById(R.id.recharge_trade_psd);
		recharge_confirm = (TextView) fragView
				.findViewById(R.id.recharge_confirm);
		recharge_region = (TextView) fragView.findViewById(R.id.recharge_region);
		recharge_money_30 = (TextView) fragView.findViewById(R.id.recharge_money_30);
		recharge_money_50 = (TextView) fragView.findViewById(R.id.recharge_money_50);
		recharge_money_100 = (TextView) fragView.findViewById(R.id.recharge_money_100);
		recharge_money_300 = (TextView) fragView.findViewById(R.id.recharge_money_300);
		recharge_money_500 = (TextView) fragView.findViewById(R.id.recharge_money_500);
		recharge_money_30.setOnClickListener(this);
		recharge_money_50.setOnClickListener(this);
		recharge_money_100.setOnClickListener(this);
		recharge_money_300.setOnClickListener(this);
		recharge_money_500.setOnClickListener(this);
		// Two watchers go on the phone field, pel first and then this fragment, so each edit also
		// reaches afterTextChanged below.
		pel = new PhoneEditTextListener(recharge_phone);
		recharge_phone.addTextChangedListener(pel);
		recharge_phone.addTextChangedListener(this);
		recharge_confirm.setOnClickListener(this);
		ArrayList<EditText> list = new ArrayList<EditText>();
		list.add(recharge_phone);
		list.add(recharge_money);
		list.add(recharge_trade_psd);
		new EmptyValidator(list, null, recharge_confirm);
		return fragView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The confirm view and the five preset views share this listener, so the view id decides
		// between submitting and picking an amount.
		if (id == R.id.recharge_confirm) {
			if (validate()) {

				SEND314001 param = new SEND314001();
				param.setOrg(StorageUtil.getUserOrg(act));
				param.setImei(ViewUtil.getImei(act));
				param.setAccno(StorageUtil.getUserId(act));
				param.setUpass(MD5Util.getMD5(trade_psd));

				param.setCnt(money);
				param.setPhone(phone);
				param.setSn(StringUtil.getSerialNum());
				param.setTelecompany("01");

				commit(param, recharge_confirm, "正在充值，请勿退出");
			}
		} else if (currentMoney != id) {
			// A different preset gets the blue rounded background, and the previous one, if any,
			// is reset to background color 0. For example, after tapping 50 and then 100, the 50
			// view is cleared, 100 is highlighted and recharge_money becomes "100".
			fragView.findViewById(id).setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
			if (currentMoney != 0) {
				fragView.findViewById(currentMoney).setBackgroundColor(0);
			}
			currentMoney = id;
			switch (currentMoney) {
			case R.id.recharge_money_30:
				recharge_money.setText("30");
				break;
			case R.id.recharge_money_50:
				recharge_money.setText("50");
				break;
			case R.id.recharge_money_100:
				recharge_money.setText("100");
				break;
			case R.id.recharge_money_300:
				recharge_money.setText("300");
				break;
			case R.id.recharge_money_500:
				recharge_money.setText("500");
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Reads all three inputs into the shared fields, but only checks the phone; the amount and the
	 * password are sent as typed.
	 */
	private boolean validate(){
		phone = StringUtil.delBlank(recharge_phone.getText().toString());
		money = recharge_money.getText().toString();
		trade_psd = recharge_trade_psd.getText().toString();
		if (!StringUtil.checkMobile(phone)) {
			ToastUtil.showToast(act, "手机号格式有误");
			return false;
		}
		return true;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// Switches on the reply code, because both the top-up reply and the region lookup reply
		// arrive here; any other code gets only the base handling at the end.
		int code = baseReturn.getCode();
		switch (code) {
		case 314001:// 充值
			RETURN314001 returnParam = (RETURN314001) baseReturn
					.getReturnObject();
			Bundle bundle = new Bundle();
			// With a null reply object the bundle stays empty, yet the order screen still opens
			// and this activity still finishes. facemoney and realmoney both take the entered
			// amount plus the unit, so "50" becomes "50元".
			if (returnParam != null) {
				bundle.putString("balance", returnParam.getMoney() + "元");
				bundle.putString("no", phone);
				bundle.putString("time", returnParam.getTime());
				bundle.putString("facemoney", money + "元");
				bundle.putString("realmoney", money + "元");
				bundle.putString("orderno", returnParam.getStreamid());
				bundle.putString("reference_money",returnParam.getCustBalance());
				// The stored user money is replaced with the same value shown as balance.
				StorageUtil.setUserMoney(act, returnParam.getMoney());
			}
			Intent intent = new Intent(act, OrderFinishAcitvity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			act.finish();
			break;
		case 214106: {// 地址查询
			RETURN214106 returnParam1 = (RETURN214106) baseReturn
					.getReturnObject();
			if (returnParam1 != null)
				recharge_region.setText(returnParam1.getInfo());
			break;
		}
		default:
			break;
		}
		// The base handling runs last here, after the order screen may already have been started.
		super.requestSuccess(baseReturn);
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
		// phone is overwritten on every edit, so the number put in the order bundle is whatever
		// the field held at its last change. The lookup is sent only when the text after
		// StringUtil.delBlank is exactly 11 characters long and passes checkMobile; 10 characters
		// send nothing.
		phone = StringUtil.delBlank(recharge_phone.getText().toString());
		if (phone.length() == 11
				&& StringUtil.checkMobile(phone)) {
			SEND214106 param1 = new SEND214106();
			param1.setOrg(StorageUtil.getUserOrg(getActivity()));
			param1.setPhonenum(phone);
			commit(param1,null,"");
		}
	}
}
