/*
 * Drives the balance, balance history, top-up, withdrawal and bank card screens end to end against
 * the in-process test server. It logs in as the seeded user PHONE, and it reads or seeds that
 * user's records through server.user. The server keeps amounts in hundredths and the screens show
 * them with two decimals, so the seeded 100000 appears as 1,000.00元. The shared helpers open a
 * screen from the Mine tab, type a trade password on the popup keypad and dump a result list as
 * text. fromMine, tradePassword, rows and now are public static so that other test classes can
 * call them.
 */
package com.rc.rcandroidapp.activity.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.util.BizUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import appserver.AppServer;

public class BalanceTest extends AppTest {

	/**
	 * The seeded user's phone. It is used to log in and as the key into server.user and
	 * server.codes.
	 */
	static final String PHONE = "13800000001";
	/**
	 * The card that the seeded user already holds. The card and withdrawal assertions look for it
	 * in the listed rows.
	 */
	static final String CARD = "6222020200112233445";

	/** Logs in with the stored login of the seeded user and taps row on the main screen's Mine tab. */
	public static Activity fromMine(int row) throws Exception {
		// The stored login carries AppServer.md5 of the password, so launch logs in without
		// showing the login screen and reaches MainActivity.
		storeLogin(PHONE, AppServer.md5("123456"));
		MainActivity main = next(launch(), MainActivity.class);
		click(main, row);
		// next(main) without a class returns whatever screen the tap started, so callers cast the
		// result to the activity they expect.
		return next(main);
	}

	/** Waits for the password dialog and types the trade password on its keys. */
	public static void tradePassword(String pwd) throws Exception {
		// A one-element array lets the await lambda keep the popup it finds, because a lambda can
		// only capture effectively final locals.
		PopupWindow[] dialog = new PopupWindow[1];
		// A popup counts only once its content holds the zero key, so no popup without the keypad
		// is typed into.
		await(() -> (dialog[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
				&& dialog[0].getContentView().findViewById(R.id.num0) != null);
		// keys[d] is the key for digit d, so pwd must hold only the digits 0 to 9. Any other
		// character indexes outside the array and throws.
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7,
				R.id.num8, R.id.num9 };
		for (char d : pwd.toCharArray())
			dialog[0].getContentView().findViewById(keys[d - '0']).performClick();
	}

	/** The rows that a result list shows, one a line, each as the map of its cells ("footer" for the loading bar). */
	public static String rows(Activity a) throws Exception {
		ListView list = a.findViewById(R.id.data_list_view);
		// The adapter exists only after the query's reply has filled the list, so this wait comes
		// before any row is read.
		await(() -> list.getAdapter() != null);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// An item that is itself a View is the loading footer. Every other item is printed
			// with toString, which for map rows gives the key=value pairs that the assertions
			// search for.
			sb.append(row instanceof View ? "footer" : row).append("\n");
		}
		return sb.toString();
	}

	public static String now() {
		// Gives a fourteen-digit timestamp in the form the seeded records use, so seeded entries
		// fall on the current day.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static MyBalanceActivity balanceScreen() throws Exception {
		MyBalanceActivity balance = (MyBalanceActivity) fromMine(R.id.mine_tab1);
		// The amount text is filled only when the balance reply arrives, and the trailing 元 shows
		// it has loaded.
		await(() -> text(balance, R.id.account_balance).endsWith("元"));
		return balance;
	}

	@Test
	public void balanceIsShownFromTheMineTab() throws Exception {
		assertEquals("1,000.00元", text(balanceScreen(), R.id.account_balance));
	}

	@Test
	public void changeHistoryListsTheMovementsOfTheDay() throws Exception {
		// Seeds one ledger entry dated now, with amounts in hundredths. afterGuaranteeMonery
		// 100000 must appear in the list as 1,000.00.
		server.user(PHONE).put("ledger", JSON.parseArray("[{transactionDate:'" + now() + "',transactionName:'账户充值',"
				+ "transactionMonery:'5000',beforeGuaranteeMonery:'95000',afterGuaranteeMonery:'100000'}]"));
		MyBalanceActivity balance = balanceScreen();
		click(balance, R.id.head_right);
		MyBalanceChangeRecordAcitvity query = next(balance, MyBalanceChangeRecordAcitvity.class);
		// Confirms the query with the form's default values, which must cover today's entry.
		click(query, R.id.chargequery_confirm);
		MyBalanceChangeRecordResultActivity result = next(query, MyBalanceChangeRecordResultActivity.class);
		String rows = rows(result);
		assertTrue(rows, rows.contains("transactionName=账户充值") && rows.contains("afterGuaranteeMonery=1,000.00"));
		ListView list = result.findViewById(R.id.data_list_view);
		// performItemClick needs the row's view, so the adapter builds it for position 0. The tap
		// opens a dialog whose title repeats the entry's balance after the movement.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("账户余额：1,000.00元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void topUpByCardCreditsTheBalance() throws Exception {
		MyBalanceActivity balance = balanceScreen();
		click(balance, R.id.mybalance_tocharge);
		MyBalanceChargeActivity charge = next(balance, MyBalanceChargeActivity.class);
		// The bank spinner fills asynchronously, and its first entry must be selected by default.
		await(() -> ((Spinner) charge.findViewById(R.id.bankcode_list)).getSelectedItem() != null);
		assertEquals("银结通", ((Spinner) charge.findViewById(R.id.bankcode_list)).getSelectedItem().toString());
		click(charge, R.id.radio_bank);
		// Tops up 100, so the balance screen opened after the success toast must read 1,100.00元,
		// which is the seeded 1,000.00 plus 100.
		type(charge, R.id.charge_money, "100");
		click(charge, R.id.charge_confirm);
		tradePassword("12345678");
		awaitToast("提交成功");
		MyBalanceActivity after = next(charge, MyBalanceActivity.class);
		await(() -> text(after, R.id.account_balance).equals("1,100.00元"));
	}

	MyBalanceWithdrawActivity withdrawScreen() throws Exception {
		MyBalanceActivity balance = balanceScreen();
		// The withdraw button is pressed only after the balance screen's private handheld field
		// reads true; the field is read by reflection.
		await(() -> ReflectionHelpers.<Boolean>getField(balance, "handheld"));
		click(balance, R.id.mybalance_towithdraw);
		MyBalanceWithdrawActivity withdraw = next(balance, MyBalanceWithdrawActivity.class);
		// Waits for the card spinner to fill, so that a card is chosen before withdraw_type1 is
		// picked.
		await(() -> ((Spinner) withdraw.findViewById(R.id.withdraw_bankcard)).getSelectedItem() != null);
		click(withdraw, R.id.withdraw_type1);
		return withdraw;
	}

	@Test
	public void withdrawalDebitsTheBalanceAndIsListed() throws Exception {
		MyBalanceWithdrawActivity withdraw = withdrawScreen();
		// Withdraws 200. The server balance falls from 100000 to 80000 hundredths, and the listed
		// withdrawal shows money=200.00 on CARD.
		type(withdraw, R.id.withdraw_money, "200");
		click(withdraw, R.id.withdraw_confirm);
		tradePassword("12345678");
		awaitToast("提现成功");
		MyBalanceWithdrawRecordResultActivity result = next(withdraw, MyBalanceWithdrawRecordResultActivity.class);
		String rows = rows(result);
		assertTrue(rows, rows.contains("bankcard=" + CARD) && rows.contains("money=200.00"));
		assertEquals(80000, server.user(PHONE).getLongValue("balance"));
	}

	@Test
	public void withdrawalOverTheBalanceOrWithAWrongPasswordIsRefused() throws Exception {
		MyBalanceWithdrawActivity withdraw = withdrawScreen();
		// 1000.01 exceeds the 1,000.00 balance by one hundredth, so the server must refuse it as
		// insufficient.
		type(withdraw, R.id.withdraw_money, "1000.01");
		click(withdraw, R.id.withdraw_confirm);
		tradePassword("12345678");
		awaitToast("余额不足");
		// A valid amount with the wrong trade password must also be refused. Afterwards the
		// balance is still 100000 and no withdrawals list exists.
		type(withdraw, R.id.withdraw_money, "10");
		click(withdraw, R.id.withdraw_confirm);
		tradePassword("87654321");
		awaitToast("交易密码错误");
		assertEquals(100000, server.user(PHONE).getLongValue("balance"));
		assertNull(server.user(PHONE).get("withdrawals"));
	}

	@Test
	public void withdrawalHistoryListsTheChosenCard() throws Exception {
		// Seeds two withdrawals on different cards. The query runs for the card selected by
		// default, so only the first may be listed, its 2000 hundredths shown as money=20.00.
		server.user(PHONE).put("withdrawals", JSON.parseArray("[{streamid:'1',bankcard:'" + CARD + "',money:'2000',date:'"
				+ now() + "'},{streamid:'2',bankcard:'6222000000000000',money:'3000',date:'" + now() + "'}]"));
		MyBalanceWithdrawActivity withdraw = withdrawScreen();
		click(withdraw, R.id.head_right);
		MyBalanceWithdrawRecordAcitvity query = next(withdraw, MyBalanceWithdrawRecordAcitvity.class);
		await(() -> ((Spinner) query.findViewById(R.id.bankcard_list)).getSelectedItem() != null);
		click(query, R.id.chargequery_confirm);
		String rows = rows(next(query, MyBalanceWithdrawRecordResultActivity.class));
		assertTrue(rows, rows.contains("money=20.00") && rows.contains(CARD) && !rows.contains("6222000000000000"));
	}

	static int cards(Activity a) {
		// On the card screens bankcard_list is a LinearLayout, so its child count is the number of
		// card rows. The withdrawal query screen uses the same id for a Spinner, and this helper
		// is not called there.
		return ((LinearLayout) a.findViewById(R.id.bankcard_list)).getChildCount();
	}

	MyBankCardActivity cardScreen() throws Exception {
		MyBankCardActivity cards = (MyBankCardActivity) fromMine(R.id.mine_tab2);
		// Card rows are added only when the reply arrives, so this waits for the first one.
		await(() -> cards(cards) > 0);
		return cards;
	}

	@Test
	public void cardsAreListedWithTheirBankAndLogo() throws Exception {
		MyBankCardActivity cards = cardScreen();
		View row = ((LinearLayout) cards.findViewById(R.id.bankcard_list)).getChildAt(0);
		assertEquals("工商银行", ((TextView) row.findViewById(R.id.bankcard_name)).getText().toString());
		assertEquals(CARD, ((TextView) row.findViewById(R.id.bankcard_card)).getText().toString());
		ImageView logo = row.findViewById(R.id.bankcard_img);
		// getCreatedFromResId tells which drawable resource the logo was built from.
		assertEquals(R.drawable.bank_102, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Exactly one row is listed: the seeded card.
		assertEquals(1, cards(cards));
	}

	@Test
	public void cardIsAddedAfterTheSmsCheckAndListed() throws Exception {
		MyBankCardActivity cards = cardScreen();
		click(cards, R.id.to_add_bankcard);
		MyBankCardAddActivity add = next(cards, MyBankCardAddActivity.class);
		// The id number field becomes disabled once the screen has filled it from the server's
		// lookup, so this wait marks the end of the lookup.
		await(() -> !add.findViewById(R.id.add_bankcard_idcard).isEnabled());
		assertEquals("110105194912310021", text(add, R.id.add_bankcard_idcard));
		type(add, R.id.add_bankcard_username, "张三");
		type(add, R.id.add_bankcard_no, "6228480000000000001");
		((Spinner) add.findViewById(R.id.add_bankcard_type)).setSelection(2);
		// setSelection only posts the selection callback, so the looper is idled to run it.
		shadowOf(Looper.getMainLooper()).idle();
		type(add, R.id.add_bankcard_phone, PHONE);
		click(add, R.id.btn_add_bankcard_secucode);
		awaitToast("验证码已发送");
		// Types the code that the server generated for PHONE, read from server.codes.
		type(add, R.id.add_bankcard_secucode, server.codes.get(PHONE));
		click(add, R.id.add_bankcard_confirm);
		awaitToast("提交成功");
		MyBankCardActivity after = next(add, MyBankCardActivity.class);
		// The list screen that opens after success must show two cards, with the new one second
		// and its bank name taken from spinner position 2.
		await(() -> cards(after) == 2);
		View row = ((LinearLayout) after.findViewById(R.id.bankcard_list)).getChildAt(1);
		assertEquals("农业银行", ((TextView) row.findViewById(R.id.bankcard_name)).getText().toString());
	}

	@Test
	public void anEmptyIdLookupIsNotTakenForAnAddedCard() throws Exception {
		// Makes the id lookup endpoint reply with null.
		server.on("appb/212220", c -> null);
		MyBankCardActivity cards = cardScreen();
		click(cards, R.id.to_add_bankcard);
		MyBankCardAddActivity add = next(cards, MyBankCardAddActivity.class);
		// until the lookup's reply is handed to the screen
		await(() -> !ReflectionHelpers.<Map<?, ?>>getStaticField(BizUtil.class, "activeRequests").containsKey(212220));
		// Runs the reply handlers posted to the main thread, so the assertions see what the screen
		// did with the empty reply.
		shadowOf(Looper.getMainLooper()).idle();
		// An empty reply must neither open another screen nor lock the id field, as a filled reply
		// would.
		assertNull(shadowOf(add).getNextStartedActivity());
		assertTrue(add.findViewById(R.id.add_bankcard_idcard).isEnabled());
	}

	@Test
	public void cardIsDeletedOnTheManageScreen() throws Exception {
		MyBankCardActivity cards = cardScreen();
		click(cards, R.id.head_right);
		MyBankCardManageActivity manage = next(cards, MyBankCardManageActivity.class);
		// The manage screen loads its own list, so this waits for its one row.
		await(() -> cards(manage) == 1);
		((LinearLayout) manage.findViewById(R.id.bankcard_list)).getChildAt(0).performClick();
		// The row selected by the click above is the one deleted.
		click(manage, R.id.bankcard_delete);
		awaitToast("删除成功！");
		// The row leaves the manage list once deletion succeeds.
		assertEquals(0, cards(manage));
		manage.finish();
		// The manage screen's intent and result code 1 are handed to the list screen directly.
		// Receiving them must make that screen reload and show no cards.
		shadowOf(cards).receiveResult(manage.getIntent(), 1, null);
		await(() -> cards(cards) == 0);
	}

	@Test
	public void cardsOfHiddenChannelsOrShortBankCodesListWithoutFault() throws Exception {
		JSONArray seeded = server.user(PHONE).getJSONArray("cards");
		// This card's channels list holds only 555555, and the manage screen must leave it out.
		seeded.add(JSON.parseObject("{bankcard:'6222000000000000',bankno:'301',state:'1',channels:['555555']}"));
		// This card's bank code has only two digits. Its row must still show, with the
		// unknown-bank name, and it must be deletable.
		seeded.add(JSON.parseObject("{bankcard:'6222000000000001',bankno:'01',state:'1',channels:['020996']}"));
		MyBankCardActivity cards = cardScreen();
		click(cards, R.id.head_right);
		MyBankCardManageActivity manage = next(cards, MyBankCardManageActivity.class);
		await(() -> cards(manage) > 0);
		// The server holds three cards but shows two rows: the seeded card and the card with the
		// two-digit code.
		assertEquals(2, cards(manage));
		View row = ((LinearLayout) manage.findViewById(R.id.bankcard_list)).getChildAt(1);
		assertEquals("未知银行", ((TextView) row.findViewById(R.id.bankcard_name)).getText().toString());
		row.performClick();
		click(manage, R.id.bankcard_delete);
		awaitToast("删除成功！");
		// Deleting row 1 must remove the two-digit-code card from the server's records.
		assertFalse(server.user(PHONE).getJSONArray("cards").toString().contains("6222000000000001"));
	}
}
