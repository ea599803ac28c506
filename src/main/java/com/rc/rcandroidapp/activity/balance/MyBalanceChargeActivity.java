/*
 * Tops up the account by bank card, rc account, WeChat or Alipay. onCreate hides payment rows by
 * user type and asks for the bound cards (212222). That reply fills banknoMap and the card
 * spinner; choosing a card fills the bank-code spinner. A click fills the shared param for the
 * checked method and opens a PasswordDialog. Its handler hashes the password and commits the
 * charge (212223). On success, Alipay opens the returned pay URL; other methods return to
 * MyBalanceActivity. Success and failure both close the dialog.
 */
package com.rc.rcandroidapp.activity.balance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN212223;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.base.SEND212223;
import com.rc.rcandroidapp.model.SpinnerOption;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.RadioOnclickListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 余额充值页
 * 
 */
public class MyBalanceChargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Spinner bankcard_list;
	private Spinner bankcode_list;
	private EditText charge_money;

	private TextView charge_confirm;
	private RadioButton radio_bank;
	private RadioButton radio_rc;
	/** 微信充值 **/
	private RadioButton radio_wechat;
	/** 支付宝充值 **/
	private RadioButton radio_alipay;

	private TableRow row_radio_rc;

	private TableRow row_radio_wechat;

	private TableRow row_radio_alipay;

	private PasswordDialog psdDiglog;
	private Handler psdHandler;

	/** 银行卡 {"卡号":["银行代码","银行代码"...]} */
	private HashMap<String, ArrayList<String>> banknoMap;
	/**
	 * One param object is reused across clicks, so a field one branch does not set keeps its
	 * earlier value.
	 */
	private final SEND212223 param = new SEND212223();

	private TableRow row_goto_bindcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mybalance_charge);

		// 设置顶部
		HeaderUtil.setHeader(this, "back", "账户充值", null);

		// View
		row_goto_bindcard = (TableRow) findViewById(R.id.row_goto_bindcard);
		bankcard_list = (Spinner) findViewById(R.id.bankcard_list);
		bankcode_list = (Spinner) findViewById(R.id.bankcode_list);
		radio_bank = (RadioButton) findViewById(R.id.radio_bank);
		radio_rc = (RadioButton) findViewById(R.id.radio_rc);
		radio_wechat = (RadioButton) findViewById(R.id.radio_wechat);
		radio_alipay = (RadioButton) findViewById(R.id.radio_alipay);
		row_radio_rc = (TableRow) findViewById(R.id.row_radio_rc);
		row_radio_wechat = (TableRow) findViewById(R.id.row_radio_wechat);
		row_radio_alipay = (TableRow) findViewById(R.id.row_radio_alipay);
		charge_money = (EditText) findViewById(R.id.charge_money);
		charge_confirm = (TextView) findViewById(R.id.charge_confirm);

		radio_bank.setOnClickListener(this);
		radio_wechat.setOnClickListener(this);
		radio_alipay.setOnClickListener(this);
		charge_confirm.setOnClickListener(this);

		ArrayList<EditText> editTextList = new ArrayList<EditText>();
		editTextList.add(charge_money);

		ArrayList<RadioButton> radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(radio_bank);
		radioButtonList.add(radio_rc);
		radioButtonList.add(radio_wechat);
		radioButtonList.add(radio_alipay);

		new EmptyValidator(editTextList, radioButtonList, charge_confirm);
		new RadioOnclickListener(radioButtonList);

		bankcard_list.setOnItemSelectedListener(this);

		// User type "B" hides WeChat and Alipay; "C" also hides the rc option; any other type
		// shows all four.
		if ("B".equals(StorageUtil.getUserType(this))) {
			row_radio_wechat.setVisibility(View.GONE);
			row_radio_alipay.setVisibility(View.GONE);
		} else if ("C".equals(StorageUtil.getUserType(this))) {
			row_radio_rc.setVisibility(View.GONE);
			row_radio_wechat.setVisibility(View.GONE);
			row_radio_alipay.setVisibility(View.GONE);
		}

		// 发送查询绑定银行卡请求
		SEND212222 send212222 = new SEND212222();
		send212222.init(this);
		send212222.setUserid(StorageUtil.getUserId(this));
		send212222.setState("1");
		this.commit(send212222, null, "");
	}

	private void setBankCard() {
		Set<String> keySet = banknoMap.keySet();
		// The spinner follows HashMap key order, so cards appear in no defined order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, keySet.toArray(new String[keySet.size()]));
		bankcard_list.setAdapter(adapter);

		// With no bound card, a row appears that opens MyBankCardAddActivity.
		if (keySet.size() < 1) {
			row_goto_bindcard.setVisibility(View.VISIBLE);

			row_goto_bindcard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MyBalanceChargeActivity.this, MyBankCardAddActivity.class));
				}
			});

		}
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
			case 212222:
				banknoMap = MyBankCardActivity.getBanknoMap((ArrayList) baseReturn.getReturnList());
				setBankCard();
			break;
			case 212223:
				// The dialog reference is null only if no click has created one yet.
				if (psdDiglog != null) {
					psdDiglog.dismiss();
				}

				RETURN212223 result = (RETURN212223) baseReturn.getReturnObject();

				StorageUtil.setUserMoney(this, result.getBalance());
				// 如果点的是支付宝页面跳转
				if (radio_alipay.isChecked()) {

					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");

					Uri content_url = Uri.parse(result.getPayUrl());
					intent.setData(content_url);
					startActivity(intent);
				}else {
					ToastUtil.showToast(this, "提交成功");
					// A new MyBalanceActivity is started before this one finishes, so its onCreate
					// requests fresh balances.
					this.startActivity(new Intent(this, MyBalanceActivity.class));
					this.finish();
				}
			break;
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	protected void requestFail(BASERETURN baseReturn) {
		// Unlike requestSuccess, base handling runs first here.
		super.requestFail(baseReturn);
		switch (baseReturn.getCode()) {
			case 212223:
				if (psdDiglog != null) {
					psdDiglog.dismiss();
				}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// There is no view-id check, so clicks on radio_bank, radio_wechat, radio_alipay and
		// charge_confirm all run this whole body.
		if (radio_bank.isChecked()) {
			if (banknoMap == null || banknoMap.size() < 1) {
				ToastUtil.showToast(this, "请先绑卡");
				return;
			}

			// banknoMap is non-empty here, so the card spinner has a selection. The bank-code
			// spinner was filled by onItemSelected for that card.
			param.setAccount(bankcard_list.getSelectedItem().toString());
			SpinnerOption op = (SpinnerOption) bankcode_list.getSelectedItem();
			param.setBankno(op.getValue());
		} else if (radio_wechat.isChecked()) {
			param.setAccount("wx000001");
			param.setBankno("020888");
		} else if (radio_alipay.isChecked()) {
			param.setAccount("zfb000001");
			param.setBankno("020889");
		} else if (radio_rc.isChecked()) {
			// The rc branch sets only bankno, so account keeps whatever an earlier click set.
			param.setBankno("020999");
		}
		param.init(this);
		param.setMoney(StringUtil.yuan2fen(charge_money.getText().toString()));
		param.setUserid(StorageUtil.getUserId(this));

		// The handler is created once. It captures the shared param, so it commits whatever the
		// latest click wrote.
		if (psdHandler == null) {
			psdHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 1: {
							// The password comes from the "password" entry in the message data and
							// is sent only as its MD5 hash.
							String psd = msg.getData().get("password").toString();
							param.setPwd(MD5Util.getMD5(psd));
							commit(param, charge_confirm, "正在充值，请勿退出");
						}
						break;
					}
				}
			};
		}

		ViewUtil.closeKeyboard(this, charge_money);
		// Each click builds a new dialog with the typed amount and the stored balance. The balance
		// was saved by MyBalanceActivity or by an earlier charge reply.
		psdDiglog = new PasswordDialog(this, psdHandler, "账户充值", charge_money.getText().toString(), StorageUtil.getUserMoney(this));
		psdDiglog.showPopupWindow(charge_confirm);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each card selection rebuilds the bank-code spinner from that card's list in banknoMap.
		// The labels come from DictionaryUtil.getMybankcode.
		Object item = bankcard_list.getSelectedItem();
		ArrayList<String> list = banknoMap.get(item);

		ArrayList<SpinnerOption> opList = new ArrayList<SpinnerOption>();
		for (String bankcode : list) {
			opList.add(new SpinnerOption(bankcode, DictionaryUtil.getMybankcode(bankcode)));
		}

		ArrayAdapter<SpinnerOption> adapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_list_item_1, opList);
		bankcode_list.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
