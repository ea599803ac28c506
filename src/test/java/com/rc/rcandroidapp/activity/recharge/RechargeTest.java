/*
 * Each test logs the seeded user in, finds a Life-tab tile by its caption, and fills the top-up
 * form. It then pays from the balance on OrderPayActivity by typing the trade password on the
 * popup keypad, and checks the finish screen, the server's balance and the history table. The
 * helpers chain tile, then the form, then payAndFinish; history text is read through screen once a
 * ':' shows. Other tests cover form and pay-screen checks, a wrong password, and a payment whose
 * balance refresh is answered slowly by handlers installed with server.on.
 */
package com.rc.rcandroidapp.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.OrderPayActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.biz.kzfh.SEND250003;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.locks.LockSupport;

import appserver.AppServer;

/** The C user's top-ups from the Life tab, paid on OrderPayActivity, and their histories. */
public class RechargeTest extends AppTest {

	static final String PHONE = "13800000001";
	/**
	 * KEYS[d] is the key for digit d, on both the top-up keypads and the password popup.
	 */
	static final int[] KEYS = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
			R.id.num7, R.id.num8, R.id.num9 };

	static MainActivity main() throws Exception {
		storeLogin(PHONE, AppServer.md5("123456"));
		return next(launch(), MainActivity.class);
	}

	/** Logs the C user in and taps the Life tab's tile with this title. */
	static <T extends Activity> T tile(String title, Class<T> cls) throws Exception {
		MainActivity main = main();
		// The grid's children are read only after the main looper has run, so the tiles are laid
		// out.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.life_func_grid);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (title.equals(text(grid.getChildAt(i), R.id.life_func_btn_txt))) {
				grid.getChildAt(i).performClick();
				return next(main, cls);
			}
		// fail throws, so the return after it only satisfies the method's return type.
		fail("no tile " + title + " in " + screen(main));
		return null;
	}

	/** Pays from the balance, typing pwd on the password dialog's keys. */
	static void pay(Activity pay, String pwd) {
		// Ticking the balance and confirming opens the password popup; its keys are found in the
		// latest popup window's content.
		click(pay, R.id.pay_radio_balance);
		click(pay, R.id.pay_confirm);
		View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Each digit d of pwd clicks KEYS[d - '0'], so pwd must hold digits only.
		for (char d : pwd.toCharArray())
			keys.findViewById(KEYS[d - '0']).performClick();
	}

	static OrderFinishAcitvity payAndFinish(Activity form) throws Exception {
		OrderPayActivity pay = next(form, OrderPayActivity.class);
		// 12345678 is the trade password the server accepts.
		pay(pay, "12345678");
		return next(pay, OrderFinishAcitvity.class);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Waits for the history's table to show its rows. */
	static String rows(Activity list) throws Exception {
		// A row's time, such as 09:30, brings the first ':', so its presence means the rows are
		// shown.
		await(() -> screen(list).contains(":"));
		return screen(list);
	}

	@Test
	public void billTopUpIsPaidAndListedInTheRangePicked() throws Exception {
		PhoneRechargeActivity phone = tile("话费充值", PhoneRechargeActivity.class);
		// The region label is filled once the phone's carrier is known; only then is the
		// face-value grid used.
		await(() -> "北京移动".equals(text(phone, R.id.phonecharge_region)));
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) phone.findViewById(R.id.phonecharge_grid)).getChildAt(1).performClick();
		click(phone, R.id.recharge_confirm);
		OrderFinishAcitvity finish = payAndFinish(phone);
		// 50 yuan costs 49.80: 1000.00 - 49.80 = 950.20, stored as 95020 fen.
		assertEquals("950.20元", text(finish, R.id.recharge_balance));
		assertEquals("50.00元", text(finish, R.id.recharge_facemoney));
		assertEquals(95020, server.user(PHONE).getIntValue("balance"));

		click(phone, R.id.head_right);
		PhoneRechargeRecordAcitvity query = next(phone, PhoneRechargeRecordAcitvity.class);
		click(query, R.id.chargequery_radio1);
		click(query, R.id.query_date);
		AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) range.findViewById(R.id.datePickerStart)).updateDate(2024, 0, 1);
		range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(query, R.id.chargequery_confirm);
		String rows = rows(next(query, PhoneRechargeRecordResultActivity.class));
		assertTrue(rows, rows.matches(".*13800000001 \\| 50 \\| 49.80 \\| .* \\| 交易成功 \\| 13800000001 \\| 30 \\| 29.90 \\| 2024-01-05 09:30 \\| 交易成功"));
	}

	@Test
	public void dataTopUpIsPaidAndListedInItsHistory() throws Exception {
		PhoneRechargeActivity phone = tile("话费充值", PhoneRechargeActivity.class);
		click(phone, R.id.flow_charge);
		shadowOf(Looper.getMainLooper()).idle();
		// After switching to the data tab, its fragment is the second one in the manager.
		View flow = phone.getFragmentManager().getFragments().get(1).getView();
		await(() -> "北京移动".equals(text(flow, R.id.phonecharge_region)));
		shadowOf(Looper.getMainLooper()).idle();
		GridView sizes = (GridView) flow.findViewById(R.id.phonecharge_grid);
		// Size 0 is 100M, and the second option of the type group is chosen.
		sizes.performItemClick(sizes.getChildAt(0), 0, 0);
		ViewGroup types = (ViewGroup) flow.findViewById(R.id.phonecharge_radio);
		assertEquals("省内流量", ((TextView) types.getChildAt(1)).getText().toString());
		types.getChildAt(1).performClick();
		flow.findViewById(R.id.recharge_confirm).performClick();
		OrderFinishAcitvity finish = payAndFinish(phone);
		// 100M costs 6.00 yuan: 1000.00 - 6.00 = 994.00.
		assertEquals("994.00元", text(finish, R.id.recharge_balance));
		assertEquals("100M", text(finish, R.id.recharge_facemoney));

		click(phone, R.id.head_right);
		PhoneRechargeRecordAcitvity query = next(phone, PhoneRechargeRecordAcitvity.class);
		click(query, R.id.chargequery_radio2);
		click(query, R.id.chargequery_confirm);
		String rows = rows(next(query, FlowRechargeRecordResultActivity.class));
		assertTrue(rows, rows.matches(".*13800000001 \\| 100M \\| 6.00 \\| [-0-9 :]* \\| 交易成功"));
	}

	@Test
	public void qqCoinTopUpIsPaidAndListedInItsHistory() throws Exception {
		QQRechargeAcitvity qq = tile("Q币充值", QQRechargeAcitvity.class);
		type(qq, R.id.qqrecharge_num, "123456789");
		type(qq, R.id.qqrecharge_num_twice, "123456789");
		type(qq, R.id.qqrecharge_money, "10");
		click(qq, R.id.qqrecharge_confirm);
		// 10 yuan of coins leaves 990.00.
		assertEquals("990.00元", text(payAndFinish(qq), R.id.recharge_balance));

		click(qq, R.id.head_right);
		QQRechargeRecordAcitvity query = next(qq, QQRechargeRecordAcitvity.class);
		click(query, R.id.chargequery_confirm);
		String rows = rows(next(query, QQRechargeRecordResultActivity.class));
		assertTrue(rows, rows.matches(".*时间 \\| 123456789 \\| 10.00 \\| [-0-9 :]*"));
	}

	@Test
	public void alipayTopUpIsPaidAndListedInItsHistory() throws Exception {
		AlipayRechargeAcitvity alipay = tile("支付宝充值", AlipayRechargeAcitvity.class);
		type(alipay, R.id.recharge_num, "13900000002");
		type(alipay, R.id.recharge_num_twice, "13900000002");
		type(alipay, R.id.recharge_money, "20");
		click(alipay, R.id.recharge_confirm);
		// 20 yuan leaves 980.00.
		assertEquals("980.00元", text(payAndFinish(alipay), R.id.recharge_balance));

		click(alipay, R.id.head_right);
		AlipayRechargeRecordAcitvity query = next(alipay, AlipayRechargeRecordAcitvity.class);
		click(query, R.id.chargequery_confirm);
		String rows = rows(next(query, AlipayRechargeRecordResultActivity.class));
		assertTrue(rows, rows.matches(".*时间 \\| 13900000002 \\| 20.00 \\| [-0-9 :]*"));
	}

	@Test
	public void aNumberTooLongForThePhoneFieldLeavesTheFieldAsItWas() throws Exception {
		AlipayRechargeAcitvity alipay = tile("支付宝充值", AlipayRechargeAcitvity.class);
		EditText num = (EditText) alipay.findViewById(R.id.recharge_num);
		// Twelve characters are refused as a whole, so the field stays empty.
		type(alipay, R.id.recharge_num, "075512345678");
		assertEquals("", num.getText().toString());
		type(alipay, R.id.recharge_num, "138");
		// An append that would make fifteen characters is refused too, and the field keeps "138".
		num.getText().append("000000000001");
		assertEquals("138", num.getText().toString());
	}

	@Test
	public void accountsTypedTwiceMustMatch() throws Exception {
		QQRechargeAcitvity qq = tile("Q币充值", QQRechargeAcitvity.class);
		type(qq, R.id.qqrecharge_num, "123456789");
		type(qq, R.id.qqrecharge_num_twice, "123456780");
		type(qq, R.id.qqrecharge_money, "10");
		click(qq, R.id.qqrecharge_confirm);
		awaitToast("两次号码输入不一致");
		// A mismatch only toasts; no pay screen starts.
		assertNull(shadowOf(qq).getNextStartedActivity());
	}

	@Test
	public void paymentNeedsTheBalanceTickedAndLargeEnough() throws Exception {
		QQRechargeAcitvity qq = tile("Q币充值", QQRechargeAcitvity.class);
		type(qq, R.id.qqrecharge_num, "123456789");
		type(qq, R.id.qqrecharge_num_twice, "123456789");
		// 1000.01 is one fen more than the seeded 1000.00 balance.
		type(qq, R.id.qqrecharge_money, "1000.01");
		click(qq, R.id.qqrecharge_confirm);
		OrderPayActivity pay = next(qq, OrderPayActivity.class);
		// Confirming without the balance ticked is refused first.
		click(pay, R.id.pay_confirm);
		awaitToast("暂只支持余额支付");
		click(pay, R.id.pay_radio_balance);
		click(pay, R.id.pay_confirm);
		awaitToast("余额不足，请先充值");
		// Neither refusal opens the password popup.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void wrongTradePasswordIsRefusedAndNothingIsDebited() throws Exception {
		QQRechargeAcitvity qq = tile("Q币充值", QQRechargeAcitvity.class);
		type(qq, R.id.qqrecharge_num, "123456789");
		type(qq, R.id.qqrecharge_num_twice, "123456789");
		type(qq, R.id.qqrecharge_money, "10");
		click(qq, R.id.qqrecharge_confirm);
		OrderPayActivity pay = next(qq, OrderPayActivity.class);
		pay(pay, "87654321");
		awaitToast("交易密码错误");
		// The pay screen closes after the refusal, the balance stays at 100000 fen, and orders
		// holds one entry.
		assertTrue(pay.isFinishing());
		assertEquals(100000, server.user(PHONE).getIntValue("balance"));
		assertEquals(1, server.user(PHONE).getJSONArray("orders").size());
	}

	@Test
	public void aPaymentWithoutItsOwnReceiptRefreshesTheBalanceBeforeLeaving() throws Exception {
		// a payment of a code that has no receipt of its own: the server takes 10 yuan for it, and
		// answers the balance asked next after a moment, as over a real network
		server.on("kzfh/250003", c -> {
			server.user(PHONE).put("balance", 99000);
			return null;
		});
		server.on("old/accountbalance", c -> {
			// Waits 0.3 s before answering the balance.
			LockSupport.parkNanos(300000000L);
			return new JSONObject(Collections.<String, Object>singletonMap("mony1", server.user(PHONE).get("balance")));
		});
		main();
		// The pay screen is started directly with a SEND250003 request serialised into the intent
		// as class name and JSON, plus a realmoney of 10.
		SEND250003 deposit = new SEND250003();
		deposit.setUserid(PHONE);
		deposit.setMoney("1000");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
		i.putExtra("className", deposit.getClass().getName());
		i.putExtra("classJson", JSON.toJSONString(deposit));
		i.putExtra("realmoney", "10");
		OrderPayActivity pay = start(OrderPayActivity.class, i);
		pay(pay, "12345678");
		awaitToast("支付成功");
		// leaving cancels what the screen still waits for, so it leaves once the balance is stored
		next(pay, MainActivity.class);
		// The handler's 99000 fen must have been stored as 990.00 before the screen left.
		assertEquals("990.00", StorageUtil.getUserMoney(pay));
	}
}
