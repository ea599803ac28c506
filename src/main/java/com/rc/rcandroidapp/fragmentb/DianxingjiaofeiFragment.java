/*
 * Lets the user recharge a phone number under a chosen payment type, and look up that number's
 * account before paying. onCreateView binds the views and makes this fragment the phone field's
 * text watcher. It also wires the preset amount buttons and the confirm and balance-query buttons
 * to onClick. onClick builds SEND31400102 or SEND214104 requests from the form and passes them to
 * commit. requestSuccess, overridden from BaseFragment, switches on the reply's numeric code: it
 * fills the name, balance or region labels, or on a recharge reply opens OrderFinishAcitvity and
 * closes the host activity. The phone, amount and password fields are shared: validate and the
 * text watcher write them, and the recharge reply reads phone and money back.
 */
package com.rc.rcandroidapp.fragmentb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN214104;
import com.rc.rcandroidapp.biz.old.RETURN214106;
import com.rc.rcandroidapp.biz.old.RETURN314001;
import com.rc.rcandroidapp.biz.old.SEND214104;
import com.rc.rcandroidapp.biz.old.SEND214106;
import com.rc.rcandroidapp.biz.old.SEND31400102;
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
 * 电信业务
 * 
 */
public class DianxingjiaofeiFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

	/**
	 * Inflated root view; onClick finds the amount buttons and the checked radio button through it
	 * by id.
	 */
	private View fragView;
	private Activity act;

	private EditText recharge_phone;
	private EditText recharge_money;
	private EditText recharge_trade_psd;
	private TextView recharge_confirm;
	private TextView recharge_region;
	private TextView recharge_balance_query;
	private TextView dianxian_name;
	private TextView dianxian_balance;
	private TextView recharge_money_30;
	private TextView recharge_money_50;
	private TextView recharge_money_100;
	private TextView recharge_money_300;
	private TextView recharge_money_500;
	private RadioGroup dianxing_type;
	private RadioButton dianxing_type_01;
	private RadioButton dianxing_type_03;
	private RadioButton dianxing_type_04;

	private String phone;
	private String money;
	private String trade_psd;
	private String dianxing_type_str;
	/**
	 * View id of the preset amount button now highlighted, or 0 before any has been tapped;
	 * onClick compares against it to skip repeat taps and to clear the old highlight.
	 */
	private int currentMoney;
	/**
	 * Built in onCreateView but attached to recharge_phone only by onTextChanged, so it runs only
	 * while the number starts with a digit other than '0'.
	 */
	private PhoneEditTextListener pel;
	/**
	 * Tracks whether pel is attached; TextView keeps duplicate watchers, so without this flag pel
	 * could be registered and run more than once.
	 */
	boolean isPel = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fragView = inflater.inflate(R.layout.fragment_dianxingjiaofei, container, false);

		act = getActivity();
		recharge_phone = (EditText) fragView.findViewById(R.id.recharge_phone);
		recharge_money = (EditText) fragView.findViewById(R.id.recharge_money);
		recharge_trade_psd = (EditText) fragView.findViewById(R.id.recharge_trade_psd);
		recharge_confirm = (TextView) fragView.findViewById(R.id.recharge_confirm);
		recharge_region = (TextView) fragView.findViewById(R.id.recharge_region);
		recharge_balance_query = (TextView) fragView.findViewById(R.id.recharge_balance_query);
		dianxian_name = (TextView) fragView.findViewById(R.id.dianxian_name);
		dianxian_balance = (TextView) fragView.findViewById(R.id.dianxian_balance);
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
		recharge_balance_query.setOnClickListener(this);
		recharge_confirm.setOnClickListener(this);

		// pel is created here but not attached; this fragment is the phone field's watcher and
		// attaches pel itself in onTextChanged.
		pel = new PhoneEditTextListener(recharge_phone);
		recharge_phone.addTextChangedListener(this);

		dianxing_type = (RadioGroup) fragView.findViewById(R.id.recharge_dianxing_type);
		dianxing_type_01 = (RadioButton) fragView.findViewById(R.id.recharge_dianxing_type_01);
		dianxing_type_03 = (RadioButton) fragView.findViewById(R.id.recharge_dianxing_type_03);
		dianxing_type_04 = (RadioButton) fragView.findViewById(R.id.recharge_dianxing_type_04);

		ArrayList<EditText> editTexts = new ArrayList<EditText>();
		editTexts.add(recharge_phone);
		editTexts.add(recharge_money);
		editTexts.add(recharge_trade_psd);

		ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
		radioButtons.add(dianxing_type_01);
		// Types 03 and 04 stay in the group only for the org value "0200000000". For any other org
		// they are removed from the layout and left out of the list given to EmptyValidator, so
		// only type 01 remains.
		if (!"0200000000".equals(StorageUtil.getUserOrg(act))) {
			dianxing_type.removeView(dianxing_type_03);
			dianxing_type.removeView(dianxing_type_04);
		} else {
			radioButtons.add(dianxing_type_03);
			radioButtons.add(dianxing_type_04);
		}

		// The validator gets the three fields, the kept radio buttons and the confirm button; no
		// reference to it is held here.
		new EmptyValidator(editTexts, radioButtons, recharge_confirm);
		return fragView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_money_30:
		case R.id.recharge_money_50:
		case R.id.recharge_money_100:
		case R.id.recharge_money_300:
		case R.id.recharge_money_500:
			// Tapping the already highlighted preset does nothing. Example: with 30 highlighted,
			// tapping 50 gives 50 the blue rounded background, sets 30 transparent, stores 50's id
			// and writes "50" into the amount field.
			if (currentMoney != v.getId()) {
				fragView.findViewById(v.getId()).setBackground(
						this.getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
				if (currentMoney != 0) {
					fragView.findViewById(currentMoney).setBackgroundColor(Color.TRANSPARENT);
				}
				currentMoney = v.getId();
				switch (v.getId()) {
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
			break;
		case R.id.recharge_confirm:
			// validate refreshes phone, money and trade_psd from the fields before the request
			// reads them; only the phone format is checked.
			if (validate()) {
				SEND31400102 param = new SEND31400102();
				param.setOrg(StorageUtil.getUserOrg(act));
				param.setImei(ViewUtil.getImei(act));
				param.setAccno(StorageUtil.getUserId(act));
				// The password is sent as its MD5 digest, not as typed.
				param.setUpass(MD5Util.getMD5(trade_psd));
				param.setCnt(money);
				param.setPhone(phone);
				param.setSn(StringUtil.getSerialNum());
				// The charge type is the tag string of the checked radio button.
				dianxing_type_str = fragView.findViewById(dianxing_type.getCheckedRadioButtonId()).getTag().toString();
				param.setChargetype(dianxing_type_str);
				commit(param, recharge_confirm, "正在充值，请勿退出");
			}
			break;
		case R.id.recharge_balance_query:
			// Checks the phone format, then that a type is checked and has a non-empty tag,
			// showing a toast and stopping at the first failure.
			phone = StringUtil.delBlank(recharge_phone.getText().toString());
			if (!StringUtil.checkMobile(phone)) {
				ToastUtil.showToast(act, "手机号格式有误");
				return;
			}
			int dianxing_type_id = dianxing_type.getCheckedRadioButtonId();
			if (dianxing_type_id < 0) {
				ToastUtil.showToast(act, "请选择缴费类型");
				return;
			}
			dianxing_type_str = fragView.findViewById(dianxing_type.getCheckedRadioButtonId()).getTag().toString();
			if (StringUtil.isEmpty(dianxing_type_str)) {
				ToastUtil.showToast(act, "请选择缴费类型");
				return;
			}
			SEND214104 param = new SEND214104();
			param.setImei(ViewUtil.getImei(act));
			param.setOrg(StorageUtil.getUserOrg(act));
			param.setPhonenum(phone);
			param.setState(dianxing_type_str);
			commit(param, recharge_balance_query, "正在查询，请勿退出");
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the phone (blanks removed), amount and password into fields. It returns false and
	 * shows a toast when StringUtil.checkMobile rejects the phone, and true otherwise.
	 */
	private boolean validate() {
		boolean flag = true;
		phone = StringUtil.delBlank(recharge_phone.getText().toString());
		money = recharge_money.getText().toString();
		trade_psd = recharge_trade_psd.getText().toString();
		if (!StringUtil.checkMobile(phone)) {
			flag = false;
			ToastUtil.showToast(act, "手机号格式有误");
		}
		return flag;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// Three codes are handled and any other reply is ignored; of these, only 214104 also calls
		// the superclass handler.
		switch (baseReturn.getCode()) {
		case 214104:
			super.requestSuccess(baseReturn);
			RETURN214104 userInfo = (RETURN214104) baseReturn.getReturnObject();
			// A null return object leaves the name and balance labels unchanged.
			if (userInfo != null) {
				dianxian_name.setText("姓名：" + userInfo.getUsername());
				dianxian_balance.setText("余额：" + userInfo.getMoney() + "元");
			}
			break;
		case 214106:
			RETURN214106 regionInfo = (RETURN214106) baseReturn.getReturnObject();
			if (regionInfo != null) {
				recharge_region.setText(regionInfo.getInfo());
			}
			break;
		case 31400102:
			RETURN314001 returnParam = (RETURN314001) baseReturn.getReturnObject();
			// When the reply carries no object the bundle stays empty, yet the finish screen is
			// still opened and the host activity closed.
			Bundle bundle = new Bundle();
			if (returnParam != null) {
				bundle.putString("balance", returnParam.getMoney() + "元");
				bundle.putString("no", phone);
				bundle.putString("time", returnParam.getTime());
				// Face and real amount both come from the typed amount captured by validate, so
				// they are equal here.
				bundle.putString("facemoney", money + "元");
				bundle.putString("realmoney", money + "元");
				bundle.putString("orderno", returnParam.getStreamid());
				bundle.putString("reference_money", returnParam.getCustBalance());
				// The returned balance is also stored locally through StorageUtil.
				StorageUtil.setUserMoney(act, returnParam.getMoney());
			}
			Intent intent = new Intent(act, OrderFinishAcitvity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			act.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Acts only when the text is one character long: a '0' detaches pel and any other
		// character attaches it. Longer texts keep whatever state that one-character text set.
		if (s != null && s.length() == 1 && s.charAt(0) == '0') {
			if (isPel) {
				recharge_phone.removeTextChangedListener(pel);
				isPel = false;
			}
		} else if (s != null && s.length() == 1 && s.charAt(0) != '0') {
			if (!isPel) {
				recharge_phone.addTextChangedListener(pel);
				isPel = true;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit. Once the blank-free number has 11 characters and passes
		// checkMobile, it sends a SEND214106 lookup with no button and an empty message; the reply
		// sets recharge_region.
		phone = StringUtil.delBlank(recharge_phone.getText().toString());
		if (phone.length() == 11 && StringUtil.checkMobile(phone)) {
			SEND214106 param = new SEND214106();
			param.setOrg(StorageUtil.getUserOrg(getActivity()));
			param.setPhonenum(phone);
			commit(param, null, "");
		}
	}
}
