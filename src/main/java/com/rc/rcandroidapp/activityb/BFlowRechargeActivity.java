/*
 * Runs the data-plan top-up screen, from phone-number entry to order submission. Typing a number
 * fires a lookup once it is 11 valid digits. The lookup response fills a region label and a radio
 * group of package types, and each radio button loads its packages into the grid. Confirm checks
 * the phone, password and grid choice, then builds and commits the order. A successful order
 * stores the new balance and opens OrderFinishAcitvity with the receipt. The grid adapter and this
 * class share the same funcList instance and the adapter's current tag, which requestSuccess and
 * the radio buttons reset to 99.
 */
package com.rc.rcandroidapp.activityb;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.adapter.BFlowChargeGridAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN2110001;
import com.rc.rcandroidapp.biz.appb.SEND2110001;
import com.rc.rcandroidapp.biz.kzcz.RETURN914001;
import com.rc.rcandroidapp.biz.kzcz.SEND914001;
import com.rc.rcandroidapp.model.AppBFlowInfo;
import com.rc.rcandroidapp.model.PhoneChargeGrid;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BFlowRechargeActivity extends BaseActivity implements
		View.OnClickListener,TextWatcher {

	/**
	 * One request object is reused for every submission; onClick overwrites all of its fields each
	 * time, so nothing from an earlier attempt is carried over.
	 */
	private final SEND914001 param = new SEND914001();

	private EditText charge_phone_num,recharge_psd;
	private ImageView get_contact;
	private TextView phonecharge_region, recharge_confirm;
	private GridView gridView;
	private FlowRadioGroup phonecharge_radio;
	private BFlowChargeGridAdapter bFlowChargeGridAdapter;
	private ArrayList<AppBFlowInfo> funcList;
	/**
	 * chargePhoneNum is written both by validate and by afterTextChanged, and later read in
	 * requestSuccess for the receipt; psd is only set by validate.
	 */
	private String chargePhoneNum,psd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_flowrecharge);

		HeaderUtil.setHeader(this, "back", "流量充值", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, BFlowRechargeRecordAcitvity.class));
		recharge_psd=(EditText) findViewById(R.id.recharge_psd);
		charge_phone_num = (EditText) findViewById(R.id.charge_phone_num);
		get_contact = (ImageView) findViewById(R.id.get_contact);
		phonecharge_region = (TextView) findViewById(R.id.phonecharge_region);
		recharge_confirm = (TextView) findViewById(R.id.recharge_confirm);
		recharge_confirm.setOnClickListener(this);
		get_contact.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.phonecharge_grid);
		phonecharge_radio = (FlowRadioGroup) findViewById(R.id.phonecharge_radio);

		// The same list instance is handed to the adapter and later cleared and refilled in place,
		// so notifyDataSetChanged is enough to refresh the grid.
		funcList = PhoneChargeGrid.defaultBFlowChargeList();
		bFlowChargeGridAdapter = new BFlowChargeGridAdapter(this, funcList);
		gridView.setAdapter(bFlowChargeGridAdapter);

		charge_phone_num.addTextChangedListener(this);

		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(charge_phone_num);
		new EmptyValidator(list1, null, recharge_confirm);
		
		// Pan mode shifts the window instead of resizing it when the keyboard opens, so the grid
		// layout keeps its size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		recharge_psd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// close the keyboard once the full 8-digit password is entered
				if (s.length()==8) {
					ViewUtil.closeKeyboard(BFlowRechargeActivity.this, recharge_psd);
				}
			}
		});


	}

		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_confirm:
			if(validate()){
				param.setUserid(StorageUtil.getUserId(this));
				// The selected grid entry is looked up by the adapter's current tag; this index is
				// only used after validate has ruled out the unselected value 99. Its procontent
				// is sent through yuan2fen to form the amount.
				param.setMoney(StringUtil.yuan2fen(funcList.get(bFlowChargeGridAdapter.getCurrentTag()).getProcontent()));
				param.setProductid(funcList.get(bFlowChargeGridAdapter.getCurrentTag()).getProductid());
				param.setPhone(chargePhoneNum);
				// A new serial number is generated per submission, so every order carries its own
				// stream id.
				param.setStreamid(StringUtil.getSerialNum());
				param.setOrg(StorageUtil.getUserOrg(this));
				param.setImei(ViewUtil.getImei(this));
				param.setUsertype(StorageUtil.getUserType(this));
				// The password is not sent as typed but passed through MD5Util.getMD5 first.
				param.setPwd(MD5Util.getMD5(psd));
				commit(param, recharge_confirm, "正在提交，请勿退出");
			}
			
			break;
		case R.id.get_contact:
			// Request code 0 is not checked in onActivityResult, which passes any result to
			// ViewUtil.getContact to fill the phone field.
			startActivityForResult(new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI), 0);
			break;

		default:
			break;
		}

	}

	/**
	 * Checks run in order: phone format, then empty password, then grid choice. The first failure
	 * shows its toast and returns false. The phone and password read here are the values onClick
	 * then sends.
	 */
	private boolean validate() {
		chargePhoneNum = charge_phone_num.getText().toString();
		psd=recharge_psd.getText().toString();
		if (!StringUtil.checkMobile(chargePhoneNum)) {
			ToastUtil.showToast(this, "手机号码有误");
		} else if (StringUtil.isEmpty(recharge_psd.getText().toString())) {
			ToastUtil.showToast(this, "请输入密码");
		} else if (bFlowChargeGridAdapter.getCurrentTag() == 99) {
			ToastUtil.showToast(this, "请先选择兆数");
		}else{
			return true;
		}
		return false;
	}





	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ViewUtil.getContact(this, charge_phone_num, resultCode, data);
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
		// Blanks are stripped before the length test, so "138 1234 5678" becomes 11 digits and
		// triggers a lookup. Ten digits only clears the label back to black, and 11 digits that
		// fail checkMobile show a red format error.
		if (StringUtil.isNotEmpty(chargePhoneNum = StringUtil.delBlank(charge_phone_num.getText()
				.toString())) && chargePhoneNum.length() == 11) {
			if (StringUtil.checkMobile(chargePhoneNum)) {
				// This is a local request distinct from the field param, so a lookup never
				// disturbs the pending order object.
				SEND2110001 param = new SEND2110001();
				param.setPhonenum(chargePhoneNum);
				commit(param, null, "");
			} else {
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

	/**
	 * type maps each key to the radio label; types maps the same key to that type's package list,
	 * which the radio click handlers read.
	 */
	protected Map<String, String> type;
	protected Map<String, List<AppBFlowInfo>> types;

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		case 2110001:
			RETURN2110001 returnParam = (RETURN2110001) baseReturn
					.getReturnObject();
			// The selection is reset to 99 on every lookup, so a choice made for a previous number
			// cannot index into a new list.
			bFlowChargeGridAdapter.setCurrentTag(99);
			if (returnParam != null && returnParam.getType().size() > 0) {
				phonecharge_region.setText(returnParam.getInfo());
				phonecharge_region.setTextColor(getResources().getColor(
						R.color.black));
				type = returnParam.getType();
				types = returnParam.getTypes();
				setTypeRadio(type);
			} else {
				// With no types returned, both the radio group and the grid are emptied, leaving
				// nothing selectable.
				phonecharge_radio.removeAllViews();
				funcList.clear();
				bFlowChargeGridAdapter.notifyDataSetChanged();
			}
			break;
		case 914001:
			RETURN914001 returnParam914 = (RETURN914001) baseReturn
					.getReturnObject();
			 // If the response object is null, this empty bundle is still attached and the finish
			 // screen opens without details.
			 Bundle bundle = new Bundle();
			if(returnParam914!=null){
				StorageUtil.setUserMoney(this, returnParam914.getUserbalance());
				bundle.putString("balance", returnParam914.getUserbalance() + "元");
				bundle.putString("no", chargePhoneNum);
				bundle.putString("time", returnParam914.getTime());
				// facemoney comes from the entry's opflow and realmoney from procontent with a 元
				// suffix; both read the grid entry still selected at submit time.
				bundle.putString("facemoney", funcList.get(bFlowChargeGridAdapter.getCurrentTag()).getOpflow());
				bundle.putString("realmoney", funcList.get(bFlowChargeGridAdapter.getCurrentTag()).getProcontent() + "元");
				bundle.putString("orderno", returnParam914.getStreamid());
			}
			// finish removes this screen from the back stack, so Back from the order-finish screen
			// does not return to the filled form.
			finish();
			Intent intent = new Intent(this, OrderFinishAcitvity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

		super.requestSuccess(baseReturn);
	}

	/**
	 * Builds one RadioButton per key, following the map's key-set order. Each button captures its
	 * key, so a click replaces funcList with types.get(key) and clears the grid selection to 99.
	 */
	private void setTypeRadio(final Map<String, String> type) {
		phonecharge_radio.removeAllViews();
		for (final String key : type.keySet()) {
			RadioButton radio = new RadioButton(this);
			radio.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			radio.setText(type.get(key));
			phonecharge_radio.addView(radio);
			radio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					funcList.clear();
					funcList.addAll(types.get(key));
					bFlowChargeGridAdapter.setCurrentTag(99);
					bFlowChargeGridAdapter.notifyDataSetChanged();
				}
			});
		}
	}



}
