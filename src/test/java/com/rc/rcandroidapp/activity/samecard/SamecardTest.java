/*
 * Tests same-name card transfers, from filling the form to how the resulting order ends up on the
 * test server. tile logs in from a stored login and clicks a Life grid tile. transferScreen waits
 * until the receiving card has loaded, and fill types the outgoing-card form. lastOrder reads the
 * first order in the user's server record, and the tests treat it as the order just placed.
 * Screens that no tile starts are opened directly after loggedIn.
 */
package com.rc.rcandroidapp.activity.samecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.PermissionAcitvity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.adapter.LifeGridAdapter;
import com.rc.rcandroidapp.model.Samecard;
import com.rc.rcandroidapp.util.StorageUtil;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import appserver.AppServer;

public class SamecardTest extends AppTest {

	/** The seeded agent whose merchant, receiving card and handheld-ID review have passed. */
	static final String PHONE = "13900000032";
	/**
	 * Receiving card that the transfer screens load for PHONE; the tests wait for it to appear
	 * before typing.
	 */
	static final String IN_CARD = "6222020200556677889";
	/**
	 * Outgoing card used by most tests; the bank-payment and UnionPay paths accept it.
	 */
	static final String OUT_CARD = "6225880066778899";

	/** Logs in with a stored login and taps the Life tab's tile with this title. */
	public static Activity tile(String phone, String title) throws Exception {
		storeLogin(phone, AppServer.md5("123456"));
		MainActivity main = next(launch(), MainActivity.class);
		// The grid appears only once login has finished, so the lookup below would otherwise find
		// nothing.
		await(() -> main.findViewById(R.id.life_func_grid) != null);
		GridView grid = (GridView) main.findViewById(R.id.life_func_grid);
		LifeGridAdapter tiles = (LifeGridAdapter) grid.getAdapter();
		// Each tile whose title matches is clicked, using a view built by the adapter with no
		// recycled view.
		for (int i = 0; i < tiles.getCount(); i++)
			if (title.equals(tiles.getItem(i).getTitle()))
				tiles.getView(i, null, grid).performClick();
		// Returns whatever main started, which is why callers cast or pass the expected class.
		return next(main);
	}

	static SamecardNewAcitvity transferScreen() throws Exception {
		SamecardNewAcitvity a = (SamecardNewAcitvity) tile(PHONE, "同名卡");
		// same_in_card is filled from a server reply; waiting for IN_CARD makes sure the screen's
		// data is in before the form is used.
		await(() -> IN_CARD.equals(text(a, R.id.same_in_card)));
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Expiry and CVN2 are fixed values; only the card, amount and phone vary between tests.
	 */
	static void fill(Activity a, String outCard, String money, String phone) {
		type(a, R.id.same_out_card, outCard);
		type(a, R.id.same_money, money);
		type(a, R.id.same_expiry_date, "0855");
		type(a, R.id.same_cvn2, "123");
		type(a, R.id.same_out_phone, phone);
	}

	JSONObject lastOrder() {
		// Index 0 of the user's samecardOrders on the test server is taken as the newest order.
		return server.user(PHONE).getJSONArray("samecardOrders").getJSONObject(0);
	}

	@Test
	public void transferWithSmsCodeFromTheLifeTileShowsInTheRecords() throws Exception {
		SamecardNewAcitvity a = transferScreen();
		click(a, R.id.radio1);
		// the phone is checked without its blanks, and so it is sent
		fill(a, OUT_CARD, "1000", "139 0000 0032");
		// Requests the SMS code; the server stores the issued code in server.codes under the
		// phone.
		click(a, R.id.same_get_secucode);
		awaitToast("验证码已发送");
		// Types the very code the server issued, read back from its codes map.
		type(a, R.id.same_secode, server.codes.get(PHONE));
		click(a, R.id.same_confirm);
		awaitToast("订单己受理");
		assertEquals("0", lastOrder().getString("payState"));
		// The amount "1000" is stored as "100000": money goes to the server in hundredths, 1000 ×
		// 100.
		assertEquals("100000", lastOrder().getString("money"));
		// A successful transfer saves the outgoing card to local storage, and it is first in the
		// list.
		assertEquals(OUT_CARD, StorageUtil.getSamecardOutcardList(a).get(0).getCardno());

		SamecardNewAcitvity again = transferScreen();
		// head_right opens the record query, whose confirm button leads to the result list.
		click(again, R.id.head_right);
		SamecardRecordAcitvity records = next(again, SamecardRecordAcitvity.class);
		click(records, R.id.chargequery_confirm);
		SamecardRecordResultActivity result = next(records, SamecardRecordResultActivity.class);
		await(() -> screen(result).contains(lastOrder().getString("streamid")));
		// The record shows the amount with grouping, 1,000.00, next to its state.
		assertTrue(screen(result), screen(result).contains("1,000.00 | 交易成功"));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		SamecardNewAcitvity a = transferScreen();
		click(a, R.id.radio1);
		fill(a, OUT_CARD, "1000", PHONE);
		click(a, R.id.same_get_secucode);
		awaitToast("验证码已发送");
		// Picks a code sure to differ from the issued one: "000000", or "111111" if "000000" was
		// issued.
		type(a, R.id.same_secode, "000000".equals(server.codes.get(PHONE)) ? "111111" : "000000");
		click(a, R.id.same_confirm);
		awaitToast("短信验证码错误");
		// A refused order is stored with payState "9", where an accepted one keeps "0".
		assertEquals("9", lastOrder().getString("payState"));
	}

	@Test
	public void discountRateOpensTheBankPaymentPage() throws Exception {
		SamecardNewAcitvity a = transferScreen();
		click(a, R.id.radio2);
		fill(a, OUT_CARD, "800", PHONE);
		click(a, R.id.same_confirm);
		awaitToast("提交成功");
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The discount rate opens the server's pay page in a browser, keyed by the order's
		// streamid, and marks the order sontype "02".
		assertEquals("http://pay.paysite.example/samecard/pay?streamid=" + lastOrder().getString("streamid"), page.getDataString());
		assertEquals("02", lastOrder().getString("sontype"));
	}

	@Test
	public void withoutSmsTheStandardRateStopsAt10000AndPaysAtOnce() throws Exception {
		SamecardNewAcitvity a = transferScreen();
		click(a, R.id.radio1);
		click(a, R.id.radio4);
		// With radio1 and radio4 picked, the tip states the 10000 limit.
		assertTrue(text(a, R.id.tip_balance).contains("最高10000元"));
		// 10001 is one above the limit and is refused; 10000 later passes, so the limit is
		// inclusive.
		fill(a, OUT_CARD, "10001", PHONE);
		click(a, R.id.same_confirm);
		awaitToast("最高限额10000元");
		type(a, R.id.same_money, "10000");
		click(a, R.id.same_confirm);
		awaitToast("提交成功");
		assertEquals("0", lastOrder().getString("payState"));
		// The standard rate without SMS is stored with sontype "01", against "02" for the discount
		// rate.
		assertEquals("01", lastOrder().getString("sontype"));
	}

	@Test
	public void anAmountPastTheIntRangeIsRefusedByTheLimit() throws Exception {
		SamecardNewAcitvity a = transferScreen();
		click(a, R.id.radio1);
		click(a, R.id.radio4);
		// 3000000000 is above Integer.MAX_VALUE, 2147483647; the test expects the same limit toast
		// as for 10001.
		fill(a, OUT_CARD, "3000000000", PHONE);
		click(a, R.id.same_confirm);
		awaitToast("最高限额10000元");
	}

	@Test
	public void outCardIsChosenFromTheCardsUsedBefore() throws Exception {
		ArrayList<Samecard> used = new ArrayList<Samecard>();
		used.add(new Samecard(OUT_CARD, "招商银行"));
		// Seeds the stored list of used out cards before the screen opens, so the chooser has one
		// entry.
		StorageUtil.setSamecardOutcardList(RuntimeEnvironment.getApplication(), used);
		SamecardNewAcitvity a = transferScreen();
		click(a, R.id.same_choose_outcard);
		Intent choose = shadowOf(a).getNextStartedActivity();
		// Robolectric does not launch started activities, so the chooser is started by hand from
		// the captured intent.
		SamecardChooseOutcardAcitvity c = start(SamecardChooseOutcardAcitvity.class, choose);
		ListView cards = (ListView) c.findViewById(R.id.card_list);
		// Each entry prints as card number, two spaces, then bank name.
		assertEquals(OUT_CARD + "  招商银行", cards.getItemAtPosition(0).toString());
		cards.performItemClick(null, 0, 0);
		// Hands the chooser's result back to a the way onActivityResult would get it, keyed by the
		// same request intent.
		shadowOf(a).receiveResult(choose, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals(OUT_CARD, text(a, R.id.same_out_card));
	}

	@Test
	public void agentWithoutAReviewIsSentToThePermissionCheck() throws Exception {
		// This agent has no passed review, so the tile leads to PermissionAcitvity instead of the
		// transfer screen.
		next(tile("13900000002", "同名卡"), PermissionAcitvity.class);
	}

	/**
	 * Logs in without opening a tile, for screens the tests start directly.
	 */
	static void loggedIn() throws Exception {
		storeLogin(PHONE, AppServer.md5("123456"));
		next(launch(), MainActivity.class);
	}

	@Test
	public void unionPayTransferIsLeftUnpaidByThePlugin() throws Exception {
		loggedIn();
		SamecardAcitvity a = start(SamecardAcitvity.class);
		await(() -> IN_CARD.equals(text(a, R.id.same_in_card)));
		fill(a, OUT_CARD, "15000", PHONE);
		click(a, R.id.same_confirm);
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		// The UnionPay plugin gets the order's streamid as its "tn" extra.
		assertEquals(lastOrder().getString("streamid"), pay.getStringExtra("tn"));
		UPPayAssistEx.PayActivity plugin = start(UPPayAssistEx.PayActivity.class, pay);
		// The plugin's result is delivered back; the test expects a dialog carrying the cancel
		// message and the order marked payState "9".
		shadowOf(a).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户取消了支付", shadowOf(result).getMessage());
		assertEquals("9", lastOrder().getString("payState"));
	}

	@Test
	public void cardWithoutOnlinePaymentIsOfferedItsOpeningPage() throws Exception {
		loggedIn();
		SamecardYzfAcitvity a = start(SamecardYzfAcitvity.class);
		await(() -> IN_CARD.equals(text(a, R.id.same_in_card)));
		click(a, R.id.radio1);
		// A second card number, which the test expects to be reported as not opened for online
		// payment.
		fill(a, "6228480099001122", "1000", PHONE);
		click(a, R.id.same_get_secucode);
		awaitToast("转出卡未开通银联在线支付");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您尚未开通银联在线支付，是否开通?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		// Confirming the dialog opens the server's opening page with that card number as cardno.
		assertEquals("http://pay.paysite.example/upop/open?cardno=6228480099001122",
				shadowOf(a).getNextStartedActivity().getDataString());
	}
}
