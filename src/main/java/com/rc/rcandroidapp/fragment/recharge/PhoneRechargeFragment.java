/*
 * Lets the user enter or pick a phone number, choose a phone-bill amount from a grid, and send a
 * payment request to OrderPayActivity. The grid starts from
 * PhoneChargeGrid.defaultPhoneChargeList(). Once the field holds a valid 11-digit number,
 * afterTextChanged sends a SEND211000 lookup, and requestSuccess refills the same list in place
 * with the reply's items. The current choice is kept only by the adapter's current tag. The
 * confirm tap runs validate, then uses the item at that tag to fill the shared param and start the
 * pay screen.
 */
package com.rc.rcandroidapp.fragment.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.OrderPayActivity;
import com.rc.rcandroidapp.adapter.PhoneChargeGridAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN211000;
import com.rc.rcandroidapp.biz.appb.SEND211000;
import com.rc.rcandroidapp.biz.appt.SEND414001;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.model.PhoneChargeGrid;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.PasswordDialog;
import com.rc.rcandroidapp.view.UnderlineEditText;

import java.util.ArrayList;

/**
 * @category 手机充值
 */
public class PhoneRechargeFragment extends BaseFragment implements
		View.OnClickListener, TextWatcher{

	private Activity act;
	private ImageView get_contact;
	private UnderlineEditText charge_phone_num;
	private PhoneEditTextListener pel;
	// 归属地信息
	private TextView phonecharge_region;
	private GridView gridView;
	// 充值之前二次确认对话框
	private PasswordDialog psdDiglog;
	/**
	 * The adapter holds this same list, so clear/addAll in requestSuccess show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<PhoneChargeGrid> funcList;
	private PhoneChargeGridAdapter phoneChargeGridAdapter;
	private View fragView;
	private TextView recharge_confirm;
	private String chargePhoneNum;
	/**
	 * Reused for every confirm; each field is overwritten before it is serialized, so no value
	 * carries over from an earlier order.
	 */
	private final SEND414001 param = new SEND414001();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fragView = inflater.inflate(R.layout.fragment_phonecharge, container,
				false);
		act = this.getActivity();
		charge_phone_num = (UnderlineEditText) fragView
				.findViewById(R.id.charge_phone_num);
		get_contact = (ImageView) fragView.findViewById(R.id.get_contact);
		phonecharge_region = (TextView) fragView
				.findViewById(R.id.phonecharge_region);
		recharge_confirm = (TextView) fragView
				.findViewById(R.id.recharge_confirm);
		// 确认按钮
		recharge_confirm.setOnClickListener(this);
		get_contact.setOnClickListener(this);
		pel = new PhoneEditTextListener(charge_phone_num);
		charge_phone_num.addTextChangedListener(pel);
		charge_phone_num.addTextChangedListener(this);

		gridView = (GridView) fragView.findViewById(R.id.phonecharge_grid);
		funcList = PhoneChargeGrid.defaultPhoneChargeList();
		phoneChargeGridAdapter = new PhoneChargeGridAdapter(act, funcList, 1);
		gridView.setAdapter(phoneChargeGridAdapter);
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(charge_phone_num);
		new EmptyValidator(list1, null, recharge_confirm);
		// 预填充账号

		chargePhoneNum = StorageUtil.getUserPhone(act);
		// Both watchers are already registered, so a stored 11-digit number starts the lookup at
		// once.
		charge_phone_num.setText(chargePhoneNum);

		return fragView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确认
		case R.id.recharge_confirm:
			if (validate()) {
				param.setUserid(StorageUtil.getUserId(act));
				// 以分为单位
				param.setMoney(StringUtil.yuan2fen(funcList.get(phoneChargeGridAdapter.getCurrentTag()).getSaleprice()));
				param.setProductid(funcList.get(phoneChargeGridAdapter.getCurrentTag()).getProductid());
				param.setPhone(chargePhoneNum);
				// A new serial on each confirm, because param itself is reused.
				param.setStreamid(StringUtil.getSerialNum());

				param.setOrg(StorageUtil.getUserOrg(act));
				param.setImei(ViewUtil.getImei(act));
				param.setUsertype(StorageUtil.getUserType(act));
				Intent intent = new Intent(act, OrderPayActivity.class);
				intent.putExtra("className", param.getClass().getName());
				intent.putExtra("classJson", JSON.toJSONString(param));
				intent.putExtra("no", chargePhoneNum);
				// procontent goes through fen2yuan for display, while saleprice is passed
				// unconverted as realmoney and through yuan2fen inside the JSON.
				intent.putExtra("facemoney", StringUtil.fen2yuan(funcList.get(phoneChargeGridAdapter.getCurrentTag()).getProcontent()));
				intent.putExtra("realmoney", funcList.get(phoneChargeGridAdapter.getCurrentTag()).getSaleprice());
				intent.putExtra("payTitle", "话费充值");
				act.startActivity(intent);
			}
			break;
		// Request code 0; onActivityResult does not check it, since this is the only request
		// started here.
		case R.id.get_contact:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Re-reads the field with blanks removed into chargePhoneNum for onClick; only the first
	 * failing check shows a toast.
	 */
	private boolean validate() {
		boolean valid = false;
		chargePhoneNum = StringUtil.delBlank(charge_phone_num.getText()
				.toString());
		if (!StringUtil.checkMobile(chargePhoneNum)) {
			ToastUtil.showToast(act, "手机号码有误");
		} else if (phoneChargeGridAdapter.getCurrentTag() == 99) {
			ToastUtil.showToast(act, "请先选择面值");
		} else {
			valid = true;
		}

		return valid;

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ViewUtil.getContact(act, charge_phone_num, resultCode, data);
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
		// Only spaces are stripped here, unlike the delBlank call in validate.
		chargePhoneNum = charge_phone_num.getText().toString().replace(" ", "");
		// Lookup only at exactly 11 characters, e.g. "13 characters with two spaces" qualifies;
		// shorter input clears the label.
		if (StringUtil.isNotEmpty(chargePhoneNum) && chargePhoneNum.length() == 11) {
			if(StringUtil.checkMobile(chargePhoneNum)){
				SEND211000 param = new SEND211000();
				param.setPhonenum(chargePhoneNum);
				param.setType("01");
				// The reply is handled in requestSuccess under code 211000.
				commit(param, null, "");
			}else{
				phonecharge_region.setText("手机号码格式有误");
				phonecharge_region.setTextColor(getResources().getColor(
						R.color.red));
			}

		} else {
			phonecharge_region.setText("");
			phonecharge_region.setTextColor(getResources().getColor(
					R.color.black));
		}
	}

	@Override
	protected void requestSuccess(final BASERETURN r) {
		switch(r.getCode()){
		case 211000:
			RETURN211000 rt = (RETURN211000) r.getReturnObject();
			// Cleared before the null check, so a null reply leaves the grid empty rather than
			// showing stale amounts.
			funcList.clear();
			if (rt != null) {
				// Unlike the flow screen, the label is written even if the field was cleared
				// meanwhile.
				phonecharge_region.setText(rt.getInfo());
				phonecharge_region.setTextColor(getResources().getColor(
						R.color.black));
				if(rt.getLi()!=null){
					funcList.addAll(rt.getLi());
				}

			}

			phoneChargeGridAdapter.notifyDataSetChanged();
			// Resets the selection after refresh so an amount chosen for the old list cannot be
			// confirmed.
			phoneChargeGridAdapter.setCurrentTag(99);
			break;
		default:
			break;
		}
		super.requestSuccess(r);
	}

	@Override
	protected void requestFail(BASERETURN r) {
		switch (r.getCode()) {
		// For 414001, closes the confirm dialog if one is showing, then the base handling still
		// runs.
		case 414001:
			if (psdDiglog != null) {
				psdDiglog.dismiss();
			}
			break;
		default:
			break;
		}
		super.requestFail(r);
	}


}
