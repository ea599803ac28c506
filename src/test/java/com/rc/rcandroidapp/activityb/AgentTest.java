/*
 * Exercises the agent screens behind the Life tab against the test server. agent() auto-logs in
 * the seeded agent from a stored login. tile clicks a grid tile, and open returns the started
 * screen after idling the main looper; history and row read the list a screen's header leads to.
 * Balances are read from the server's user record in hundredths, and the agent starts at 500000,
 * shown as 5,000.00. Screens no tile starts are opened directly by their class.
 */
package com.rc.rcandroidapp.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.activity.recharge.OrderFinishAcitvity;
import com.rc.rcandroidapp.fragmentb.YoushichongzhiFragment;
import com.rc.rcandroidapp.model.LifeFunction;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import appserver.AppServer;

public class AgentTest extends AppTest {

	/**
	 * Seeded agent; SUB is a sub-account, the target on the transfer screen's first tab.
	 */
	static final String AGENT = "13900000002";
	static final String SUB = "13900000012";

	/** Logs the agent in (stored login, auto-login) and opens the main screen on its Life tab. */
	static MainActivity agent() throws Exception {
		storeLogin(AGENT, AppServer.md5("123456"));
		MainActivity main = next(launch(), MainActivity.class);
		// Idling lets the Life tab build its grid before tile reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Taps the Life tab's tile with this title (scrolled into view or not) and opens its screen. */
	static Activity tile(MainActivity main, String title) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.life_func_grid);
		// Goes through every item and clicks each one whose title matches.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((LifeFunction) grid.getAdapter().getItem(i)).getTitle().equals(title))
				grid.getAdapter().getView(i, null, grid).performClick();
		return open(main);
	}

	/** Opens the screen that from started. */
	static Activity open(Activity from) throws Exception {
		Activity a = next(from);
		// Runs work the new screen posted to the main looper before the caller reads its views.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Row i of the table that a history screen shows, once it is there. */
	@SuppressWarnings("unchecked")
	static Map<String, String> row(Activity a, int i) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.data_list_view);
		// The adapter is set only once the list data arrives, so the wait comes before reading it.
		await(() -> list.getAdapter() != null);
		// Each row maps field names to strings, read by keys such as "money" and "state".
		return (Map<String, String>) list.getAdapter().getItem(i);
	}

	/** The history screen that the header's "明细" of a leads to, with the default range: today. */
	static Activity history(Activity a, int confirm) throws Exception {
		// The header's right button opens a query screen; its confirm id is passed in, and the
		// default range gives today's records.
		click(a, R.id.head_right);
		Activity query = open(a);
		click(query, confirm);
		return open(query);
	}

	/** The lines of the dialog now shown, after waiting for it. */
	static String dialogLines() throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// getItems gives the dialog's list lines, joined by Arrays.toString as "[a, b]".
		return Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
	}

	/** Fills a recharge tab (or screen) of BPhoneRechargeActivity and confirms it. */
	static OrderFinishAcitvity recharge(Activity a, String phone, int amount) throws Exception {
		// The amount is picked by clicking an amount button whose id is passed in, and "12345678"
		// is the trade password the tests accept.
		type(a, R.id.recharge_phone, phone);
		click(a, amount);
		type(a, R.id.recharge_trade_psd, "12345678");
		click(a, R.id.recharge_confirm);
		return next(a, OrderFinishAcitvity.class);
	}

	/**
	 * Stored in hundredths: 490000 is shown as 4,900.00.
	 */
	long balance(String user) {
		return server.user(user).getLongValue("balance");
	}

	@Test
	public void billRechargeShowsTheReceiptAndTheHistory() throws Exception {
		MainActivity main = agent();
		Activity a = tile(main, "话费充值");
		type(a, R.id.recharge_phone, "13800000001");
		// Typing the phone triggers a region lookup that fills recharge_region from the server.
		await(() -> "北京移动".equals(text(a, R.id.recharge_region)));
		OrderFinishAcitvity r = recharge(a, "13800000001", R.id.recharge_money_50);
		// 500000 − 50 × 100 = 495000, shown as 4,950.00元.
		assertEquals("4,950.00元", text(r, R.id.recharge_balance));
		assertEquals("50.00元", text(r, R.id.reference_money));
		Map<String, String> row = row(history(tile(main, "话费充值"), R.id.chargequery_confirm), 0);
		assertEquals("13800000001 50.00 交易成功", row.get("rechargenum") + " " + row.get("money") + " " + row.get("state"));
	}

	@Test
	public void telecomTabLooksUpTheAccountAndPaysIt() throws Exception {
		Activity a = tile(agent(), "话费充值");
		click(a, R.id.dianxingjiaofeiBtn);
		shadowOf(Looper.getMainLooper()).idle();
		type(a, R.id.recharge_phone, "13300000005");
		click(a, R.id.recharge_dianxing_type_01);
		click(a, R.id.recharge_balance_query);
		// The balance query fills the name and balance of the telecom account.
		await(() -> "余额：23.50元".equals(text(a, R.id.dianxian_balance)));
		assertEquals("姓名：钱七", text(a, R.id.dianxian_name));
		// 53.50 matches the looked-up 23.50 plus the 30 paid.
		assertEquals("53.50元", text(recharge(a, "13300000005", R.id.recharge_money_30), R.id.reference_money));
	}

	@Test
	public void nationalTabRecharges() throws Exception {
		Activity a = tile(agent(), "话费充值");
		click(a, R.id.quanguochongzhiBtn);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4,900.00元", text(recharge(a, "18600000001", R.id.recharge_money_100), R.id.recharge_balance));
		// 500000 − 100 × 100 = 490000.
		assertEquals(490000, balance(AGENT));
	}

	@Test
	public void fixedLineUnicomAndQqCountInTheDaysReconciliation() throws Exception {
		MainActivity main = agent();
		Activity a = tile(main, "话费充值");
		click(a, R.id.liantongguwangBtn);
		shadowOf(Looper.getMainLooper()).idle();
		recharge(a, "01012345678", R.id.recharge_money_100);
		Activity qq = tile(main, "Q币充值");
		type(qq, R.id.qqrecharge_num, "10001");
		type(qq, R.id.qqrecharge_num_twice, "10001");
		type(qq, R.id.qqrecharge_money, "20");
		type(qq, R.id.qqrecharge_trade_psd, "12345678");
		click(qq, R.id.qqrecharge_confirm);
		// 100 for the fixed line plus 20 for QQ: 5000 − 120 = 4,880.00.
		assertEquals("4,880.00元", text(next(qq, OrderFinishAcitvity.class), R.id.recharge_balance));
		Map<String, String> row = row(history(tile(main, "Q币充值"), R.id.chargequery_confirm), 0);
		assertEquals("10001 20.00", row.get("phone") + " " + row.get("money"));

		Activity today = tile(main, "当日对账");
		await(() -> "共2笔".equals(text(today, R.id.zj_count)));
		// One fixed-line order of 100.00 with fee 0.50, and one QQ order of 20.00 with fee 0.10,
		// both fees 0.5 % of the amount; the total is 120.00 over 2 orders.
		assertEquals("共1笔 ￥100.00 ￥0.50 共1笔 ￥20.00 ￥0.10 ￥120.00", text(today, R.id.lt_count) + " "
				+ text(today, R.id.lt_money) + " " + text(today, R.id.lt_fee) + " " + text(today, R.id.qq_count) + " "
				+ text(today, R.id.qq_money) + " " + text(today, R.id.qq_fee) + " " + text(today, R.id.zj_money));
		click(today, R.id.query_date);
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Moving the date back one day selects a day with no orders, so the total count drops to
		// zero.
		day.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) picker.findViewById(R.id.datePickerStart)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "共0笔".equals(text(today, R.id.zj_count)));
	}

	/** Picks the type radio at index type of the data top-up screen and then the package at index pkg. */
	static void pick(Activity a, int type, int pkg) throws Exception {
		final ViewGroup radios = (ViewGroup) a.findViewById(R.id.phonecharge_radio);
		// The radios are added after the package data loads; the wait makes sure index type
		// exists.
		await(() -> radios.getChildCount() > type);
		radios.getChildAt(type).performClick();
		// Lets the grid rebuild for the newly picked type before a package is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// A negative pkg only switches the type.
		if (pkg >= 0)
			((ViewGroup) a.findViewById(R.id.phonecharge_grid)).getChildAt(pkg).performClick();
	}

	@Test
	public void dataTopUpChargesThePickedPackageAndShowsInItsHistory() throws Exception {
		MainActivity main = agent();
		Activity a = tile(main, "流量充值");
		type(a, R.id.charge_phone_num, "13800000001");
		pick(a, 0, 1);
		type(a, R.id.recharge_psd, "12345678");
		click(a, R.id.recharge_confirm);
		OrderFinishAcitvity r = next(a, OrderFinishAcitvity.class);
		// Package 1 is 500M for 30.00: 5000 − 30 = 4,970.00.
		assertEquals("4,970.00元 500M", text(r, R.id.recharge_balance) + " " + text(r, R.id.recharge_facemoney));
		Map<String, String> row = row(history(tile(main, "流量充值"), R.id.chargequery_confirm), 0);
		assertEquals("13800000001 500M 30.00", row.get("custCode") + " " + row.get("flow") + " " + row.get("chargeAmount"));
	}

	@Test
	public void changingTheDataTypeDropsThePickedPackage() throws Exception {
		Activity a = tile(agent(), "流量充值");
		type(a, R.id.charge_phone_num, "13800000001");
		pick(a, 0, 0);
		// Switching to type 1 after picking package 0 drops that pick, so confirming asks for a
		// package and the balance stays 500000.
		pick(a, 1, -1);
		type(a, R.id.recharge_psd, "12345678");
		click(a, R.id.recharge_confirm);
		awaitToast("请先选择兆数");
		assertEquals(500000, balance(AGENT));
	}

	@Test
	public void alipayTopUp() throws Exception {
		Activity a = tile(agent(), "支付宝充值");
		type(a, R.id.recharge_num, "13800000001");
		type(a, R.id.recharge_num_twice, "13800000001");
		type(a, R.id.recharge_money, "100");
		type(a, R.id.recharge_trade_psd, "12345678");
		click(a, R.id.recharge_confirm);
		// 5000 − 100 = 4,900.00.
		assertEquals("4,900.00元", text(next(a, OrderFinishAcitvity.class), R.id.recharge_balance));
	}

	@Test
	public void wrongTradePasswordIsRefused() throws Exception {
		Activity a = tile(agent(), "Q币充值");
		type(a, R.id.qqrecharge_num, "10001");
		type(a, R.id.qqrecharge_num_twice, "10001");
		type(a, R.id.qqrecharge_money, "20");
		// Any password other than "12345678" is refused here, and the balance stays at 500000.
		type(a, R.id.qqrecharge_trade_psd, "87654321");
		click(a, R.id.qqrecharge_confirm);
		awaitToast("交易密码错误");
		assertEquals(500000, balance(AGENT));
	}

	/** Transfers amount yuan to account on the transfer screen's tab, and confirms the dialog. */
	static String transfer(MainActivity main, int tab, String account, String amount) throws Exception {
		Activity a = tile(main, "账户间转账");
		click(a, tab);
		type(a, R.id.subtransfer_num, account);
		type(a, R.id.subtransfer_num_twice, account);
		type(a, R.id.subtransfer_money, amount);
		type(a, R.id.subtransfer_trade_psd, "12345678");
		click(a, R.id.subtransfer_confirm);
		// The lines are read before the dialog is closed with its negative button.
		String lines = dialogLines();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return lines;
	}

	@Test
	public void transfersToASubAccountAndAnAgentShowInTheHistory() throws Exception {
		MainActivity main = agent();
		// 5000 − 100 = 4,900.00, then the agent tab takes 50 more: 4,850.00.
		assertEquals("[账户余额：4,900.00]", transfer(main, R.id.transfer_tba1, SUB, "100"));
		assertEquals("[账户余额：4,850.00]", transfer(main, R.id.transfer_tba2, "13900000022", "50"));
		// SUB goes from 0 to 10000; 13900000022 goes from 100000 to 105000.
		assertEquals(10000, balance(SUB));
		assertEquals(105000, balance("13900000022"));
		Activity h = history(tile(main, "账户间转账"), R.id.chargequery_confirm);
		// Newest first: row 0 is the later transfer, row 1 the sub-account one.
		assertEquals("13900000022 50.00", row(h, 0).get("inuserid") + " " + row(h, 0).get("money"));
		assertEquals(SUB + " 100.00 上下级转账", row(h, 1).get("inuserid") + " " + row(h, 1).get("money") + " "
				+ row(h, 1).get("transfeType"));
	}

	@Test
	public void transferReversalTakesTheMoneyBack() throws Exception {
		MainActivity main = agent();
		transfer(main, R.id.transfer_tba1, SUB, "100");
		Activity a = tile(main, "转账冲正");
		type(a, R.id.reverse_phone, SUB);
		type(a, R.id.reverse_phone_twice, SUB);
		type(a, R.id.reverse_money, "100");
		type(a, R.id.reverse_trade_psd, "12345678");
		click(a, R.id.reverse_confirm);
		awaitToast("冲正成功！");
		// Reversing the 100 brings both accounts back to their starting balances.
		assertEquals(0, balance(SUB));
		assertEquals(500000, balance(AGENT));
	}

	@Test
	public void commissionGoesToTheBalance() throws Exception {
		Activity a = tile(agent(), "佣金管理");
		type(a, R.id.trade_psd, "12345678");
		click(a, R.id.btn_confirm);
		// 12.00 of commission is credited: 5000 + 12 = 5,012.00.
		assertEquals("[转入金额：12.00, 账户余额：5,012.00]", dialogLines());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's negative button leads on to MyBalanceActivity.
		next(a, MyBalanceActivity.class);
	}

	@Test
	public void rechargeReversalUndoesTheRecharge() throws Exception {
		MainActivity main = agent();
		recharge(tile(main, "话费充值"), "13800000001", R.id.recharge_money_50);
		Activity a = tile(main, "充值冲正");
		type(a, R.id.reverse_phone, "13800000001");
		type(a, R.id.reverse_phone_twice, "13800000001");
		type(a, R.id.reverse_money, "50");
		type(a, R.id.reverse_trade_psd, "12345678");
		click(a, R.id.reverse_confirm);
		assertTrue(dialogLines().startsWith("[被冲正号码：13800000001, 订单号："));
		// The reversal refunds the 50, so the agent is back at 500000, and yd_count for the day
		// returns to zero.
		assertEquals(500000, balance(AGENT));
		Activity today = tile(main, "当日对账");
		await(() -> "共0笔".equals(text(today, R.id.yd_count)));
	}

	// The screens below are started by nothing: they run by their intents.

	@Test
	public void stockMoneyDepositByItsIntent() throws Exception {
		agent();
		Activity a = start(BPrepareMoneyDepositAcitvity.class);
		type(a, R.id.prepare_money, "200");
		click(a, R.id.prepare_radio2);
		type(a, R.id.prepare_trade_psd, "12345678");
		click(a, R.id.btn_confirm);
		awaitToast("存入成功！");
		// 500000 − 200 × 100 = 480000.
		assertEquals(480000, balance(AGENT));
	}

	@Test
	public void unionpayTransferByItsIntent() throws Exception {
		agent();
		// Copies the first card of user 13800000001 into the agent's card list, so the transfer
		// screen has a card to draw from.
		server.user(AGENT).getJSONArray("cards").add(server.user("13800000001").getJSONArray("cards").get(0));
		Activity a = start(BUnionpayTransferAcitvity.class);
		type(a, R.id.unionpaytransfer_money, "300");
		type(a, R.id.unionpaytransfer_trade_psd, "12345678");
		click(a, R.id.unionpaytransfer_confirm);
		// The transfer adds 300: 500000 + 30000 = 530000.
		await(() -> balance(AGENT) == 530000);
	}

	@Test
	public void verificationCodesByItsIntent() throws Exception {
		agent();
		// Seeds a code for the agent: radio1 shows it, and radio2 then finds none and raises a
		// toast.
		server.codes.put(AGENT, "246810");
		Activity a = start(BVerifyCodeAcitvity.class);
		click(a, R.id.verify_code_radio1);
		click(a, R.id.btn_confirm);
		await(() -> "246810".equals(text(a, R.id.verify_code_show)));
		click(a, R.id.verify_code_radio2);
		click(a, R.id.btn_confirm);
		awaitToast("暂无验证码");
	}

	@Test
	public void youshiTabRecharges() throws Exception {
		agent();
		Activity a = start(BPhoneRechargeActivity.class);
		// The fragment is put in place by hand; commitNow makes its views exist before recharge
		// types into them.
		a.getFragmentManager().beginTransaction().replace(R.id.bphonecharge_fragment, new YoushichongzhiFragment()).commitNow();
		assertEquals("50.00元", text(recharge(a, "13800000001", R.id.recharge_money_50), R.id.reference_money));
		// 500000 − 50 × 100 = 495000.
		assertEquals(495000, balance(AGENT));
	}
}
