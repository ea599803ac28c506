/*
 * Lets the user top up a phone number with a chosen amount and trade password and then shows the
 * finished order; it works like the nationwide screen but sends SEND31400101 with a fixed company
 * code. Typing an 11-character valid number sends a region lookup whose reply fills the region
 * label. Confirm runs validate and then commit, and requestSuccess routes each reply by its code.
 * The phone and money fields are shared between validate, afterTextChanged and the reply handler,
 * so the result screen shows whatever those calls stored last.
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
import com.rc.rcandroidapp.biz.old.SEND31400101;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class YoushichongzhiFragment extends BaseFragment implements View.OnClickListener ,TextWatcher{
	private View fragView;
	private Activity act;
	private EditText recharge_phone,recharge_money,recharge_trade_psd;
	private TextView recharge_confirm,recharge_region,recharge_money_30,recharge_money_50,recharge_money_100,recharge_money_300,recharge_money_500;
	private PhoneEditTextListener pel;
	private String phone, money, trade_psd;
	/**
	 * Id of the highlighted preset button, or 0 before any preset is tapped; onClick only clears
	 * the old highlight when this is nonzero.
	 */
	private int currentMoney;

	/**
	 * Registers this fragment as click listener for the confirm and preset buttons, and as a
	 * second text watcher on the phone field after the PhoneEditTextListener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fragView = inflater.inflate(R.layout.fragment_youshichongzhi, container, false);

		act = getActivity();
		recharge_phone = (EditText) fragView.findViewById(R.id.recharge_phone);
		recharge_money = (EditText) fragView.findViewById(R.id.recharge_money);
		recharge_trade_psd = (EditText) fragView.findViewById(R.id.recharge_trade_psd);
		recharge_confirm = (TextView) fragView.findViewById(R.id.recharge_confirm);
		recharge_region = (TextView) fragView.findViewById(R.id.recharge_region);
		recharge_money_30=(TextView) fragView.findViewById(R.id.recharge_money_30);
		recharge_money_50=(TextView) fragView.findViewById(R.id.recharge_money_50);
		recharge_money_100=(TextView) fragView.findViewById(R.id.recharge_money_100);
		recharge_money_300=(TextView) fragView.findViewById(R.id.recharge_money_300);
		recharge_money_500=(TextView) fragView.findViewById(R.id.recharge_money_500);
		recharge_money_30.setOnClickListener(this);
		recharge_money_50.setOnClickListener(this);
		recharge_money_100.setOnClickListener(this);
		recharge_money_300.setOnClickListener(this);
		recharge_money_500.setOnClickListener(this);
		pel=new PhoneEditTextListener(recharge_phone);
		recharge_phone.addTextChangedListener(pel);
		recharge_phone.addTextChangedListener(this);
		recharge_confirm.setOnClickListener(this);
		List<EditText> list=new ArrayList<EditText>();
		list.add(recharge_phone);
		list.add(recharge_money);
		list.add(recharge_trade_psd);
        // The validator is built from the three inputs and the confirm button and not stored; its
        // effect must come through those views.
        new EmptyValidator(list, null,recharge_confirm);
		return fragView;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.recharge_confirm) {
			if (validate()) {
				SEND31400101 param = new SEND31400101();
				param.setOrg(StorageUtil.getUserOrg(act));
				param.setImei(ViewUtil.getImei(act));
				param.setAccno(StorageUtil.getUserId(act));
				// The trade password is sent as the MD5Util hash rather than as entered.
				param.setUpass(MD5Util.getMD5(trade_psd));
				param.setCnt(money);
				param.setPhone(phone);
				param.setSn(StringUtil.getSerialNum());
				// A fixed company code "01" is set on every request from this screen.
				param.setTelecompany("01");
				commit(param, recharge_confirm,"正在充值，请勿返回");
			}

		} else if (currentMoney!=id){
			// 切换选择的充值金额背景
			fragView.findViewById(id).setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
			// Example: with 100 selected, tapping 300 paints 300 with the rounded drawable, sets
			// 100 to a transparent background and stores the 300 id; a second tap on 300 does
			// nothing.
			if (currentMoney!=0)
				fragView.findViewById(currentMoney).setBackgroundColor(0x00000000);
			currentMoney=id;

			// The chosen preset fills the editable money field; later manual edits there do not
			// move the highlight.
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
			}

		}
	}

	/**
	 * 带值验证
	 */
	private boolean validate(){
		// Phone, amount and password are copied into fields here because requestSuccess later
		// reads phone and money; only the phone, with spaces removed, is checked.
		boolean valid = true;
		phone = StringUtil.delBlank(recharge_phone.getText().toString());
		money = recharge_money.getText().toString();
		trade_psd = recharge_trade_psd.getText().toString();
		if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(act, "手机号格式有误");
			valid = false;
		}

		return valid;
	}

	protected void requestSuccess(BASERETURN baseReturn) {
		int code = baseReturn.getCode();
		switch (code) {
		// The result screen opens and the activity finishes whether or not the return object is
		// present; without it the bundle is empty.
		case 31400101:
			RETURN314001 returnParam = (RETURN314001) baseReturn.getReturnObject();
			Bundle bundle = new Bundle();
			if (returnParam != null) {
				bundle.putString("balance", returnParam.getMoney() + "元");// 可用余额
				bundle.putString("no", phone); // 手机号
				bundle.putString("time", returnParam.getTime());// 交易时间
				// Both face and credited amount are the amount the user entered.
				bundle.putString("facemoney", money + "元");// 充值金额
				bundle.putString("realmoney", money + "元");// 到账金额
				bundle.putString("orderno", returnParam.getStreamid());// 交易流水
				// Unlike the other fields, the reference balance is the reply's customer balance,
				// passed on as is.
				bundle.putString("reference_money", returnParam.getCustBalance());// 参考余额
				StorageUtil.setUserMoney(act, returnParam.getMoney());
			}
			Intent intent = new Intent(act, OrderFinishAcitvity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			act.finish();
			break;

		// The region reply only updates the label when a return object is present.
		case 214106:
			RETURN214106 regionParam = (RETURN214106) baseReturn.getReturnObject();
			if (regionParam!=null) {
				recharge_region.setText(regionParam.getInfo());
			}
			break;

		// This method returns without calling the base class's requestSuccess, so other codes are
		// ignored here.
		default:
			break;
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
		phone = StringUtil.delBlank(recharge_phone.getText().toString());
		// Fires on every edit of the phone field but sends the lookup only for an 11-character,
		// space-free number that checkMobile accepts; commit gets no view and an empty message.
		if (phone.length()==11 && StringUtil.checkMobile(phone)) {
			SEND214106 param = new SEND214106();
			param.setOrg(StorageUtil.getUserOrg(getActivity()));
			param.setPhonenum(phone);
			commit(param, null,"");
		}
	}

}
