/*
 * Lets a signed-in user order POS machines. onCreate requests the unit price (230001),
 * afterTextChanged recomputes the shown total as the quantity changes, and onClick validates the
 * form, fills the shared SEND230003 and shows a password dialog. The dialog reports back through
 * psdHandler, which hashes the password and submits the order. requestSuccess stores the price
 * record in posInfo, which gates both the click and the total. A successful order (230003) updates
 * the stored balance and closes the screen, and a failed price request closes it at once.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN230001;
import com.rc.rcandroidapp.biz.kzfh.RETURN230003;
import com.rc.rcandroidapp.biz.kzfh.SEND230001;
import com.rc.rcandroidapp.biz.kzfh.SEND230003;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.util.ArrayList;

/**
 * pos机下单
 * @ClassName: MposBuyAcitvity
 *
 */
public class MposBuyAcitvity extends BaseActivity implements View.OnClickListener,TextWatcher{

	private EditText mpos_buy_address;
	private EditText mpos_buy_name;
	private EditText mpos_buy_phone;
	private EditText mpos_buy_idcard;
	private EditText mpos_buy_amount;
	private TextView confirm;
	private TextView mpos_buy_price;
	private TextView mpos_buy_money;
	
	private String name;
	private String address;
	private String phone;
	private String idcard;
	private String amount;
	private String money;
	/**
	 * Null until the 230001 reply arrives; onClick and afterTextChanged do nothing while it is
	 * null.
	 */
	private RETURN230001 posInfo;
	/**
	 * Created once and refilled on every confirm. The handler reads this same object when the
	 * password arrives, so every field except the password must be set before the dialog is shown.
	 */
	private final SEND230003 param = new SEND230003();
	private PasswordDialog psdDiglog;
	private Handler psdHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mpos_buy);
		mpos_buy_price = (TextView) findViewById(R.id.mpos_buy_price);
		mpos_buy_money = (TextView) findViewById(R.id.mpos_buy_money);
		mpos_buy_address = (EditText) findViewById(R.id.mpos_buy_address);
		mpos_buy_name = (EditText) findViewById(R.id.mpos_buy_name);
		mpos_buy_phone = (EditText) findViewById(R.id.mpos_buy_phone);
		mpos_buy_idcard = (EditText) findViewById(R.id.mpos_buy_idcard);
		mpos_buy_amount = (EditText) findViewById(R.id.mpos_buy_amount);
		
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		HeaderUtil.setHeader(this,"back","POS机下单","明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, MposBuyRecordAcitvity.class));
		
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(mpos_buy_address);
		list1.add(mpos_buy_name);
		list1.add(mpos_buy_phone);
		list1.add(mpos_buy_idcard);
		list1.add(mpos_buy_amount);
		new EmptyValidator(list1, null, confirm);
		
		// Price lookup issued at startup; its reply fills posInfo in requestSuccess.
		SEND230001 param = new SEND230001();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		commit(param, null, null);
		
		// Added after the price request is sent; the listener still returns early until posInfo is
		// set.
		mpos_buy_amount.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		// validate runs only once posInfo exists, because it multiplies by the price; before the
		// reply a tap does nothing.
		if (posInfo != null && validate()) {
			this.param.init(this);
			this.param.setUserid(StorageUtil.getUserId(this));
			this.param.setRateid(posInfo.getRateid());
			this.param.setTransCosts("0");
			this.param.setPrice(posInfo.getNewprice());
			// money here is the unformatted product just recomputed by validate, not the formatted
			// display string that afterTextChanged may have left in the same field.
			this.param.setMoney(money);
			this.param.setName(name);
			this.param.setAddress(address);
			this.param.setPhone(phone);
			this.param.setIdcard(idcard);
			this.param.setAmount(amount);
			
			// The handler is built on the first confirm and reused, so every later dialog posts to
			// the same instance.
			if (psdHandler == null) {
				psdHandler = new Handler() {
					@Override
					public void handleMessage(final Message msg) {
						switch (msg.what) {
						// Message 1 carries the entered password under "password". It is
						// MD5-hashed into the order before commit is called with the confirm view
						// and a wait message. Other message codes are ignored.
						case 1:
							String psd = msg.getData().get("password").toString();
							param.setPwd(MD5Util.getMD5(psd));
							commit(param, confirm, "支付中，请勿退出");
							break;
						default:
							break;
						}
					}
				};
			}
			// A new dialog is built on each confirm, showing the total formatted by fen2yuan and
			// the user's stored balance.
			psdDiglog = new PasswordDialog(this, psdHandler, "POS机下单",
					StringUtil.fen2yuan(money), StorageUtil.getUserMoney(this));
			psdDiglog.showPopupWindow(confirm);
		}
	}

	/**
	 * 
	 * @Title: validate
	 * @Description: 数据校验
	 * @return    
	 * boolean  
	 *
	 */
	private boolean validate(){
		// Besides checking, this copies the trimmed inputs into the fields that onClick sends. The
		// checks run in the order ID card, phone, quantity; the first failure shows its toast and
		// the result stays false.
		boolean flag = false;
		name = mpos_buy_name.getText().toString().trim();
		address = mpos_buy_address.getText().toString().trim();
		phone = mpos_buy_phone.getText().toString().trim();
		idcard = mpos_buy_idcard.getText().toString().trim();
		amount = mpos_buy_amount.getText().toString().trim();
		// Example: a price of "100" and a quantity of "3" give 100.0 * 3.0 = 300.0, stored as the
		// string "300.0".
		money = Double.parseDouble(posInfo.getNewprice()) * Double.parseDouble(amount)+"";
		if (!StringUtil.checkIdCard(idcard)) {
			ToastUtil.showToast(this, "身份证格式有误");
		}else if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(this, "手机号格式有误");
		}else if (Integer.parseInt(amount) < 1) {
			ToastUtil.showToast(this, "数量必须大于1");
		}else if (Integer.parseInt(amount) > 100) {
			ToastUtil.showToast(this, "数量必须小于于100");
		}else{
			flag = true;
		}
		return flag;
	}

	@Override
	protected void requestSuccess(final BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		case 230001:
			this.posInfo = (RETURN230001) baseReturn.getReturnObject();
			// Until a quantity is typed, the total label shows the unit price.
			mpos_buy_money.setText(StringUtil.fen2yuanNoComma(this.posInfo.getNewprice())+"元");
			mpos_buy_price.setText(StringUtil.fen2yuanNoComma(this.posInfo.getNewprice())+"元");
			break;
		case 230003:
			final RETURN230003 returnParam = (RETURN230003) baseReturn.getReturnObject();
			// The balance in the reply replaces the locally stored one, so later dialogs show it.
			StorageUtil.setUserMoney(MposBuyAcitvity.this, returnParam.getBalance());
			ToastUtil.showToast(MposBuyAcitvity.this, "订单提交成功");
			finish();
			break;
		default:
			break;
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	protected void requestFail(final BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		// Without the price record the form cannot be used, so a failed price lookup closes the
		// screen.
		case 230001:
			finish();
			break;
		default:
			break;
		}
		super.requestFail(baseReturn);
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
		// Edits made before the price arrives are ignored.
		if (posInfo == null) {
			return;
		}
		amount = mpos_buy_amount.getText().toString().trim();
		// Example: price "250" and quantity "4" give "1000.0", which is then passed through
		// fen2yuanNoComma for display. Empty or non-integer input falls back to showing the unit
		// price.
		if (StringUtil.isInteger(amount)) {
			money = Double.parseDouble(posInfo.getNewprice()) * Double.parseDouble(amount)+"";
			money = StringUtil.fen2yuanNoComma(money);
			mpos_buy_money.setText(money+"元");
		}
		else {
			mpos_buy_money.setText(StringUtil.fen2yuanNoComma(this.posInfo.getNewprice())+"元");
		}
		
	}

}
