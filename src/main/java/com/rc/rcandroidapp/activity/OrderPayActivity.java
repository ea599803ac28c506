/*
 * Shows an order's amount and the user's stored balance, and on confirm checks that balance
 * payment is chosen and the balance covers the amount. It then opens a PasswordDialog whose
 * handler rebuilds the request named by the intent extras "className" and "classJson", sets an MD5
 * of the typed password on it by reflection, and commits it. requestSuccess routes by response
 * code: recharge codes store the returned balance and open OrderFinishAcitvity with receipt
 * fields, 700001 opens LotteryOrderFinishAcitvity, and any other code sends a SEND314008 balance
 * query. That query's 314008 reply stores the balance and returns to MainActivity, while
 * requestFail dismisses the dialog and closes the page.
 */
package com.rc.rcandroidapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryOrderFinishAcitvity;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.biz.appt.RETURN414001;
import com.rc.rcandroidapp.biz.appt.RETURN914001;
import com.rc.rcandroidapp.biz.old.RETURN514001;
import com.rc.rcandroidapp.biz.kzcz.RETURN714001;
import com.rc.rcandroidapp.biz.kzfh.RETURN700001;
import com.rc.rcandroidapp.biz.old.RETURN314008;
import com.rc.rcandroidapp.biz.old.SEND314008;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.RadioOnclickListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
	// 控件
	private RadioButton pay_radio_balance;
	private TextView pay_money, pay_balance, pay_confirm;
	/**
	 * Rebuilt on every confirm click; kept as a field so the default success branch and
	 * requestFail can dismiss it.
	 */
	private PasswordDialog psdDiglog;
	/**
	 * Created on the first confirm click and reused afterwards, so the className and classJson it
	 * captured are those read on that click, both taken from this activity's intent.
	 */
	private Handler psdHandler;
	// 输入配置
	private String realmoney, no, facemoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);

		HeaderUtil.setHeader(this, "back", "订单支付", null);

		pay_radio_balance = (RadioButton) findViewById(R.id.pay_radio_balance);
		pay_money = (TextView) findViewById(R.id.pay_money);
		pay_balance = (TextView) findViewById(R.id.pay_balance);
		pay_confirm = (TextView) findViewById(R.id.pay_confirm);
		pay_confirm.setOnClickListener(this);

		ArrayList<RadioButton> list = new ArrayList<RadioButton>();
		list.add(pay_radio_balance);
		new EmptyValidator(null, list, pay_confirm);
		new RadioOnclickListener(list);

		// Must be a numeric string, because onClick parses it with Double.parseDouble before any
		// payment.
		realmoney = getIntent().getStringExtra("realmoney");
		pay_money.setText(realmoney + "元");
		// The stored balance may contain thousands separators; onClick strips the commas before
		// comparing.
		pay_balance.setText("可用余额" + StorageUtil.getUserMoney(this) + "元");

		no = getIntent().getStringExtra("no");
		facemoney = getIntent().getStringExtra("facemoney");
	}

	public void onClick(View v) {
		if (!pay_radio_balance.isChecked()) {
			ToastUtil.showToast(this, "暂只支持余额支付");
			return;
		}

		// With the stored balance "1,250.00", the commas are removed to give 1250.0, so a
		// realmoney of "30" passes and "1300" stops here with the top-up toast; a non-numeric
		// value throws NumberFormatException.
		double realmoneyDouble = Double.parseDouble(realmoney);
		double leftmoneyDouble = Double.parseDouble(StorageUtil.getUserMoney(
				this).replace(",", ""));
		if (realmoneyDouble > leftmoneyDouble) {
			ToastUtil.showToast(this, "余额不足，请先充值");
			return;
		}

		final String className = getIntent().getStringExtra("className");
		final String classJson = getIntent().getStringExtra("classJson");
		final String payTitle = getIntent().getStringExtra("payTitle");

		if (psdHandler == null) {
			psdHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						// The dialog reports the password as message what 1 under the key
						// "password"; other message codes are ignored.
						String psd = msg.getData().get("password").toString();

						BASESEND param = null;
						try {
							// The class is loaded without running its static initialiser, and a
							// class that is not a BASESEND is rejected through the same
							// ClassNotFoundException path as a missing one.
							Class<?> clazz = Class.forName(className, false,
									OrderPayActivity.class.getClassLoader());
							if (!BASESEND.class.isAssignableFrom(clazz)) {
								throw new ClassNotFoundException(className);
							}
							// classJson is parsed into that subtype, and its public setPwd(String)
							// receives the MD5 digest, so the request carries the digest rather
							// than the typed password.
							param = JSON.parseObject(classJson, clazz.asSubclass(BASESEND.class));
							Method setPwd = clazz.getMethod("setPwd", String.class);
							setPwd.invoke(param, MD5Util.getMD5(psd));
						} catch (ClassNotFoundException e1) {
							e1.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}

						// Also reached after any exception above; param is then null if lookup or
						// parsing failed, or built without the password if the setPwd step failed.
						commit(param, pay_confirm, "支付中，请勿退出");
						break;
					}
				}
			};
		}

		// The dialog shows the pay title, the order amount and the current balance, anchored at
		// the confirm button.
		psdDiglog = new PasswordDialog(this, psdHandler, payTitle, realmoney,
				StorageUtil.getUserMoney(this));
		psdDiglog.showPopupWindow(pay_confirm);
	}

	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		// Reply to the balance query sent from the default branch below; the stored balance is
		// refreshed before returning to MainActivity.
		case 314008:
			RETURN314008 returnParam1 = (RETURN314008) baseReturn
					.getReturnObject();
			if (returnParam1 != null) {
				StorageUtil.setUserMoney(this, returnParam1.getMony1());
			}
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
			break;
		// Each receipt case stores the returned balance and fills the bundle; when the return
		// object is null the bundle stays empty but OrderFinishAcitvity still opens.
		case 414001:
			RETURN414001 return414001 = (RETURN414001) baseReturn.getReturnObject();
			Bundle bundle1 = new Bundle();
			if (return414001 != null) {
				StorageUtil.setUserMoney(this, return414001.getMoney());
				bundle1.putString("balance", return414001.getMoney() + "元");
				bundle1.putString("no", no);
				bundle1.putString("time", return414001.getTime());
				// Only this case adds the 元 suffix to facemoney; the 514001, 714001 and 914001
				// cases pass it as received.
				bundle1.putString("facemoney", facemoney + "元");
				bundle1.putString("realmoney", realmoney + "元");
				bundle1.putString("orderno", return414001.getStreamid());
			}
			finish();
			Intent intent1 = new Intent(this, OrderFinishAcitvity.class);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
		case 514001:
			RETURN514001 return514001 = (RETURN514001) baseReturn.getReturnObject();
			Bundle bundle2 = new Bundle();
			if (return514001 != null) {
				StorageUtil.setUserMoney(this, return514001.getMoney());
				bundle2.putString("balance", return514001.getMoney() + "元");
				bundle2.putString("no", no);
				bundle2.putString("time", return514001.getTime());
				bundle2.putString("facemoney", facemoney);
				bundle2.putString("realmoney", realmoney + "元");
				bundle2.putString("orderno", return514001.getStreamid());
			}
			finish();
			Intent intent2 = new Intent(this, OrderFinishAcitvity.class);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case 714001:
			RETURN714001 return714001 = (RETURN714001) baseReturn.getReturnObject();
			Bundle bundle3 = new Bundle();
			if (return714001 != null) {
				// This response names its fields differently: the balance comes from getAmount and
				// the time from getDate.
				StorageUtil.setUserMoney(this, return714001.getAmount());
				bundle3.putString("balance", return714001.getAmount() + "元");
				bundle3.putString("no", no);
				bundle3.putString("time", return714001.getDate());
				bundle3.putString("facemoney", facemoney);
				bundle3.putString("realmoney", realmoney + "元");
				bundle3.putString("orderno", return714001.getStreamid());
			}
			finish();
			Intent intent3 = new Intent(this, OrderFinishAcitvity.class);
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;
		case 914001:
			RETURN914001 return914001 = (RETURN914001) baseReturn.getReturnObject();
			Bundle bundle = new Bundle();
			if (return914001 != null) {
				StorageUtil.setUserMoney(this, return914001.getMoney());
				bundle.putString("balance", return914001.getMoney() + "元");
				bundle.putString("no", no);
				bundle.putString("time", return914001.getTime());
				bundle.putString("facemoney", facemoney);
				bundle.putString("realmoney", realmoney + "元");
				bundle.putString("orderno", return914001.getStreamid());
			}
			finish();
			Intent intent = new Intent(this, OrderFinishAcitvity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Only the stream id is handed to the lottery finish page.
		case 700001: // 彩票下注
			RETURN700001 return700001 = (RETURN700001) baseReturn.getReturnObject();
			Bundle bundle4 = new Bundle();
			if (return700001 != null) {
				StorageUtil.setUserMoney(this, return700001.getMoney());
				bundle4.putString("streamid", return700001.getStreamid());
			}
			finish();
			Intent intent4 = new Intent(this, LotteryOrderFinishAcitvity.class);
			intent4.putExtras(bundle4);
			startActivity(intent4);
			break;

		// Any code not listed is handled as a completed payment: the dialog closes and a balance
		// query is sent, whose 314008 reply reaches the first case.
		default:
			if (psdDiglog != null) {
				psdDiglog.dismiss();
			}

			SEND314008 param = new SEND314008();
			param.setOrg(StorageUtil.getUserOrg(this));
			param.setImei(ViewUtil.getImei(this));
			param.setAccno(StorageUtil.getUserId(this));
			param.setUsertype(StorageUtil.getUserType(this));
			commit(param, null, "");

			// The toast appears at once, before the balance query's reply arrives.
			ToastUtil.showToast(this, "支付成功");
			break;
		}
		// Base handling runs after routing in every branch.
		super.requestSuccess(baseReturn);
	}

	protected void requestFail(BASERETURN baseReturn) {
		if (psdDiglog != null) {
			psdDiglog.dismiss();
		}
		super.requestFail(baseReturn);
		// Closing on failure sends the user back to the screen that launched the payment.
		finish();
	}
}
