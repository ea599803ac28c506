/*
 * Lets the user enter or pick a phone number, choose a mobile-data package, and send a payment
 * request to OrderPayActivity. When the field holds a valid 11-digit number, afterTextChanged
 * sends a SEND2110000 lookup, and requestSuccess fills funcList, flowMap and flowTypes from the
 * reply. A grid tap in onItemClick builds one radio button per package in the tapped group, and a
 * radio tap sets money, productid and content. The confirm tap runs validate, then fills the
 * shared param and starts the pay screen. Steps must run in that order: the lookup reply, then a
 * grid tap, then a radio choice, then confirm.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.OrderPayActivity;
import com.rc.rcandroidapp.adapter.FlowChargeGridAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN2110000;
import com.rc.rcandroidapp.biz.appb.SEND2110000;
import com.rc.rcandroidapp.biz.appt.SEND914001;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.model.PhoneChargeGrid;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.FlowRadioGroup;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 流量充值
 */
public class FlowRechargeFragment extends BaseFragment implements
		View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

	private Activity act;
	private ImageView get_contact;
	private EditText charge_phone_num;
	private FlowRadioGroup phonecharge_radio;
	private PhoneEditTextListener pel;
	// 归属地信息
	private TextView phonecharge_region;
	private GridView gridView;
	// 充值之前二次确认对话框
	private PasswordDialog psdDiglog;
	/**
	 * Shared with the adapter at construction; requestSuccess swaps in the reply's map and hands
	 * it over with setFlowMap, so both always read the same map.
	 */
	private Map<String, List<PhoneChargeGrid>> flowMap = new LinkedHashMap<String, List<PhoneChargeGrid>>();
	/**
	 * Maps a package's flow type to the label shown on its radio button.
	 */
	private Map<String, String> flowTypes;
	private FlowChargeGridAdapter flowChargeGridAdapter;
	/**
	 * Keys of flowMap in grid order; the adapter holds this same list, so clear/addAll in
	 * requestSuccess change the grid in place, and a grid position indexes it in onItemClick.
	 */
	private ArrayList<String> funcList = new ArrayList<String>();
	private View fragView;
	private TextView recharge_confirm;
	private String chargePhoneNum;
	/**
	 * Reused for every confirm; each field is overwritten before it is serialized, so no value
	 * carries over from an earlier order.
	 */
	private final SEND914001 param = new SEND914001();
	private String money;// 交易金额
	/**
	 * Grid cell highlighted last, kept so the next tap can restore its hollow border.
	 */
	private View oldView;
	/**
	 * Set only by a radio tap; requestSuccess empties it and onItemClick nulls it, so validate
	 * refuses until a package in the current group is picked.
	 */
	private String content;
	private String productid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fragView = inflater.inflate(R.layout.fragment_flowcharge, container,
				false);
		act = this.getActivity();
		charge_phone_num = (EditText) fragView
				.findViewById(R.id.charge_phone_num);
		phonecharge_radio = (FlowRadioGroup) fragView
				.findViewById(R.id.phonecharge_radio);
		get_contact = (ImageView) fragView.findViewById(R.id.get_contact);
		phonecharge_region = (TextView) fragView
				.findViewById(R.id.phonecharge_region);
		recharge_confirm = (TextView) fragView
				.findViewById(R.id.recharge_confirm);
		// 确认按钮
		recharge_confirm.setOnClickListener(this);
		get_contact.setOnClickListener(this);
		pel = new PhoneEditTextListener(charge_phone_num);
		// Both watchers are registered before the setText below, so the prefilled number already
		// triggers a lookup.
		charge_phone_num.addTextChangedListener(pel);
		charge_phone_num.addTextChangedListener(this);
		gridView = (GridView) fragView.findViewById(R.id.phonecharge_grid);
		gridView.setOnItemClickListener(this);
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(charge_phone_num);
		new EmptyValidator(list1, null, recharge_confirm);
		// 流量充值适配器初始化
		flowChargeGridAdapter = new FlowChargeGridAdapter(act, funcList,
				flowMap);
		gridView.setAdapter(flowChargeGridAdapter);

		// 预填充账号

		chargePhoneNum = StorageUtil.getUserPhone(act);
		// Goes through afterTextChanged, so a stored 11-digit number starts the lookup without any
		// typing.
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
				param.setMoney(StringUtil.yuan2fen(money));
				param.setProductid(productid);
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
				// The chosen package content with "M" appended, e.g. content 500 gives "500M";
				// realmoney stays as the sale price, unlike the converted money inside the JSON.
				intent.putExtra("facemoney", content + "M");
				intent.putExtra("realmoney", money);
				intent.putExtra("payTitle", "流量充值");
				act.startActivity(intent);
			}
			break;
		case R.id.get_contact:
			// Request code 0; onActivityResult does not check it, since this is the only request
			// started here.
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Re-reads the field with blanks removed and stores it in chargePhoneNum for onClick; checks
	 * run in order and only the first failure shows a toast.
	 */
	private boolean validate() {
		boolean valid = false;
		chargePhoneNum = StringUtil.delBlank(charge_phone_num.getText()
				.toString());
		if (!StringUtil.checkMobile(chargePhoneNum)) {
			ToastUtil.showToast(act, "手机号码有误");
		} else if (flowChargeGridAdapter.getCurrentTag() == 99) {
			ToastUtil.showToast(act, "请先选择兆数");
		} else if (StringUtil.isEmpty(content)) {
			ToastUtil.showToast(act, "请先选择流量类型");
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
		chargePhoneNum = StringUtil.delBlank(charge_phone_num.getText()
				.toString());
		// Lookup only at exactly 11 characters after blank removal, e.g. 13 typed characters with
		// two spaces qualify; shorter input clears the label.
		if (StringUtil.isNotEmpty(chargePhoneNum) && chargePhoneNum.length() == 11) {
			if(StringUtil.checkMobile(chargePhoneNum)){
				SEND2110000 param = new SEND2110000();
				param.setPhonenum(chargePhoneNum);
				param.setType("02");
				// The reply is handled in requestSuccess under code 2110000.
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
		case 2110000:
			RETURN2110000 rt = (RETURN2110000) r.getReturnObject();
			// Old packages, radio buttons and choice are dropped before the reply is read, even
			// when rt is null.
			funcList.clear();
			phonecharge_radio.removeAllViews();
			content = "";
			if (rt != null) {
				// The label is written only if the field still has text, since it may have been
				// cleared while the request was pending.
				if(StringUtil.isNotEmpty(charge_phone_num.getText().toString())){
					phonecharge_region.setText(rt.getInfo());
					phonecharge_region.setTextColor(getResources().getColor(
							R.color.black));
				}
				// With an empty type map, funcList stays empty and flowMap keeps its previous
				// contents.
				if(!rt.getType().isEmpty()){
					flowMap=rt.getTypes();
					flowTypes=rt.getType();
					funcList.addAll(flowMap.keySet());
					
				}

			}

			flowChargeGridAdapter.setFlowMap(flowMap);
			flowChargeGridAdapter.notifyDataSetChanged();
			flowChargeGridAdapter.setCurrentTag(99);
			break;
		default:
			break;
		}
		super.requestSuccess(r);
	}

	@Override
	protected void requestFail(BASERETURN r) {
		switch (r.getCode()) {
		// For 914001, closes the confirm dialog if one is showing, then the base handling still
		// runs.
		case 914001:
			if (psdDiglog != null) {
				psdDiglog.dismiss();
			}
			break;
		default:
			break;
		}
		super.requestFail(r);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// Moves the highlight from the previous cell to this one.
		if (oldView != null) {

			oldView.setBackground(act.getResources().getDrawable(
					R.drawable.btn_hollow_square_border));

		}

		view.setBackground(act.getResources().getDrawable(
				R.drawable.btn_blue_square_border));
		oldView = view;
		flowChargeGridAdapter.setCurrentTag(position);
		String key = funcList.get(position);
		// The group's package list, found through the key at this grid position.
		final List<PhoneChargeGrid> list = flowMap.get(key);
		phonecharge_radio.removeAllViews();
		content = null;
			for (final PhoneChargeGrid p : list) {

				RadioButton radioButton = new RadioButton(act);
				// Each listener captures its own package p and the tapped cell, so
				// setCurrentRealValue shows the chosen price on that cell.
				radioButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						money = p.getSaleprice();
						productid = p.getProductid();
						content = p.getProcontent();
						flowChargeGridAdapter.setCurrentRealValue(view, money);
					}
				});
				radioButton.setText(flowTypes.get(p.getFlowtype()));
				phonecharge_radio.addView(radioButton);
			}

	}


}
