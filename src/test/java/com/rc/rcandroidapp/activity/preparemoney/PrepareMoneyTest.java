/*
 * Tests the prepare-money flows reached from the Mine tab: depositing from the balance, taking a
 * record back to the balance, withdrawing a completed record to a bank card, and paging the
 * records list. seed writes records straight into the test server's user data. records and
 * firstRecord walk from the Mine tab to today's query results and the first row's detail screen.
 * Tab navigation, row text and the trade password dialog come from BalanceTest's static helpers.
 */
package com.rc.rcandroidapp.activity.preparemoney;

import static com.rc.rcandroidapp.activity.balance.BalanceTest.fromMine;
import static com.rc.rcandroidapp.activity.balance.BalanceTest.now;
import static com.rc.rcandroidapp.activity.balance.BalanceTest.rows;
import static com.rc.rcandroidapp.activity.balance.BalanceTest.tradePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceWithdrawActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceWithdrawRecordResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class PrepareMoneyTest extends AppTest {

	static final String PHONE = "13800000001";

	/** Puts n records of 1,000.00 yuan of the monthly plan, paid in now, in moneystate, with more fields. */
	void seed(int n, String moneystate, String more) {
		JSONArray records = new JSONArray();
		for (int i = 1; i <= n; i++)
			records.add(JSON.parseObject("{streamid:'2024" + i + "',cycleid:'RCBHJ00001',money:'100000',periods:'1',"
					+ "indate:'" + now() + "',enddate:'29991231000000',moneystate:'" + moneystate + "'" + more + "}"));
		server.user(PHONE).put("prepares", records);
	}

	/** From the Mine tab: prepare money, its records of today. */
	PrepareMoneyDetailResultActivity records() throws Exception {
		PrepareMoneyActivity prepare = (PrepareMoneyActivity) fromMine(R.id.mine_tab3);
		click(prepare, R.id.head_right);
		PrepareMoneyDetailActivity detail = next(prepare, PrepareMoneyDetailActivity.class);
		// The query is confirmed only after the detail screen's private prepareTypes field has
		// been filled, read here by reflection.
		await(() -> ReflectionHelpers.getField(detail, "prepareTypes") != null);
		click(detail, R.id.query_confirm);
		return next(detail, PrepareMoneyDetailResultActivity.class);
	}

	PrepareMoneyToBalanceActivity firstRecord() throws Exception {
		PrepareMoneyDetailResultActivity result = records();
		// Called only so the list is filled before its adapter is read; its text is not used.
		rows(result);
		ListView list = result.findViewById(R.id.data_list_view);
		// The row's real view is passed, with position and id 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return next(result, PrepareMoneyToBalanceActivity.class);
	}

	@Test
	public void depositMovesMoneyFromTheBalanceIntoARecord() throws Exception {
		PrepareMoneyActivity prepare = (PrepareMoneyActivity) fromMine(R.id.mine_tab3);
		// The intro screen is only checked to open; the test then carries on with the prepare
		// screen.
		click(prepare, R.id.preparemoney_intro);
		next(prepare, PrepareMoneyInfoActivity.class);
		RadioGroup plans = prepare.findViewById(R.id.preparemoney_radiogroup);
		await(() -> plans.getChildCount() > 0);
		// Two plans are offered; the first is picked.
		assertEquals(2, plans.getChildCount());
		plans.getChildAt(0).performClick();
		type(prepare, R.id.preparemoney_money, "1000");
		click(prepare, R.id.preparemoney_confirm);
		AlertDialog interest = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows 1000 yuan of principal and 2.5 yuan of interest for each period before
		// anything is paid.
		assertEquals("本金：1000元\n单期利息：2.5元", shadowOf(interest).getMessage().toString());
		interest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tradePassword("12345678");
		awaitToast("交易成功！");
		String rows = rows(next(prepare, PrepareMoneyDetailResultActivity.class));
		assertTrue(rows, rows.contains("cycleid=月度备货金") && rows.contains("money=1,000.00"));
		// The seeded user starts at 1,000.00 yuan (recordIsTakenOutToTheBalance ends at 2,000.00
		// after adding 1,000.00), so depositing 1000 leaves 0.
		assertEquals(0, server.user(PHONE).getLongValue("balance"));
	}

	@Test
	public void recordIsTakenOutToTheBalance() throws Exception {
		seed(1, "0", "");
		PrepareMoneyToBalanceActivity record = firstRecord();
		// The seeded plan code is shown by its plan name.
		assertEquals("月度备货金", ((TextView) record.findViewById(R.id.prepare_cycleid)).getText().toString());
		click(record, R.id.prepare_tobalance);
		tradePassword("12345678");
		MyBalanceActivity balance = next(record, MyBalanceActivity.class);
		await(() -> ((TextView) balance.findViewById(R.id.account_balance)).getText().toString().equals("2,000.00元"));
		// Taking the record out moves its moneystate from "0" to "1".
		assertEquals("1", server.user(PHONE).getJSONArray("prepares").getJSONObject(0).getString("moneystate"));
	}

	@Test
	public void completedRecordIsWithdrawnToACardAfterTheSmsCheck() throws Exception {
		// moneystate "1" with an optime is the state from which a card withdrawal is offered.
		seed(1, "1", ",optime:'" + now() + "'");
		PrepareMoneyToBalanceActivity record = firstRecord();
		click(record, R.id.prepare_tobankcard);
		MyBalanceWithdrawActivity withdraw = next(record, MyBalanceWithdrawActivity.class);
		// The withdrawal amount arrives prefilled with the record's 1000 yuan.
		assertEquals("1000", ((TextView) withdraw.findViewById(R.id.withdraw_money)).getText().toString());
		click(withdraw, R.id.btn_withdraw_secucode);
		awaitToast("验证码已发送");
		// The code the server sent for the phone is typed back.
		type(withdraw, R.id.withdraw_secucode, server.codes.get(PHONE));
		// The bank card list must have loaded before the withdrawal type is chosen and confirmed.
		await(() -> ((Spinner) withdraw.findViewById(R.id.withdraw_bankcard)).getSelectedItem() != null);
		click(withdraw, R.id.withdraw_type1);
		click(withdraw, R.id.withdraw_confirm);
		tradePassword("12345678");
		awaitToast("提现成功");
		String rows = rows(next(withdraw, MyBalanceWithdrawRecordResultActivity.class));
		assertTrue(rows, rows.contains("money=1,000.00"));
		// The record is marked withdrawn on the server.
		assertTrue(server.user(PHONE).getJSONArray("prepares").getJSONObject(0).getBooleanValue("withdrawn"));
	}

	@Test
	public void tappingTheLoadingBarOfALongListOpensNoRecord() throws Exception {
		seed(21, "0", "");
		PrepareMoneyDetailResultActivity result = records();
		rows(result);
		ListView list = result.findViewById(R.id.data_list_view);
		// With 21 records the adapter holds 21 items.
		assertEquals(21, list.getAdapter().getCount());
		// The tap goes to the last item, position 20, and must start no activity.
		list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
		assertNull(shadowOf(result).getNextStartedActivity());
	}
}
