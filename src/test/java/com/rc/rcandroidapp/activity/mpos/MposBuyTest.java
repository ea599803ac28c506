/*
 * Orders card readers from the Mall tab's buy screen and follows the order into the purchase
 * records and their detail. A second test checks that a wrong trade password leaves the server
 * balance as it was. open() logs in and launches once per test instance and reuses that main
 * screen, so the second open() in a test starts from the same MainActivity.
 */
package com.rc.rcandroidapp.activity.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.Test;

import appserver.AppServer;

/** Buying a card reader, from the Mall tab. */
public class MposBuyTest extends AppTest {

	/**
	 * Kept between open() calls so login and launch run only once per test.
	 */
	MainActivity main;

	MposBuyAcitvity open() throws Exception {
		if (main == null) {
			storeLogin("13800000001", AppServer.md5("123456"));
			main = next(launch(), MainActivity.class);
		}
		click(main, R.id.mall_fake);
		MposBuyAcitvity buy = next(main, MposBuyAcitvity.class);
		// Waits for the unit price that the total below is based on.
		await(() -> "198.00元".equals(MposTest.text(buy, R.id.mpos_buy_price)));
		return buy;
	}

	/** Orders two readers and types the trade password on the password dialog. */
	static void order(MposBuyAcitvity buy, String tradePwd) {
		type(buy, R.id.mpos_buy_name, "张三");
		type(buy, R.id.mpos_buy_address, "北京市西城区金融街1号");
		type(buy, R.id.mpos_buy_phone, "13800000001");
		type(buy, R.id.mpos_buy_idcard, "110105194912310021");
		type(buy, R.id.mpos_buy_amount, "2");
		// 2 × 198.00 = 396.00.
		assertEquals("396.00元", MposTest.text(buy, R.id.mpos_buy_money));
		click(buy, R.id.confirm);
		View dialog = shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView();
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7,
				R.id.num8, R.id.num9 };
		// Each character picks its key by c - '0', so the password has to be digits.
		for (char c : tradePwd.toCharArray())
			dialog.findViewById(keys[c - '0']).performClick();
	}

	@Test
	public void orderedReaderIsPaidAndShowsInTheRecordsAndItsDetail() throws Exception {
		MposBuyAcitvity buy = open();
		order(buy, "12345678");
		awaitToast("订单提交成功");
		assertTrue(buy.isFinishing());
		// The balance of 1000.00, less 396.00.
		assertEquals("604.00", StorageUtil.getUserMoney(buy));

		buy = open();
		click(buy, R.id.head_right);
		Activity query = next(buy, MposBuyRecordAcitvity.class);
		click(query, R.id.chargequery_confirm);
		MposBuyRecordResultActivity records = next(query, MposBuyRecordResultActivity.class);
		ListView list = (ListView) records.findViewById(R.id.data_list_view);
		await(() -> list.getAdapter() != null);
		// The screen text is the failure message, so a mismatch shows what the records list held.
		assertTrue(screen(records), screen(records).contains("396.00 | 订单提交成功 | 2 | "));
		list.performItemClick(null, 0, 0);
		MposBuyDetailAcitvity detail = next(records, MposBuyDetailAcitvity.class);
		await(() -> "张三".equals(MposTest.text(detail, R.id.name)));
		assertEquals("北京市西城区金融街1号", MposTest.text(detail, R.id.address));
		assertEquals("396.00", MposTest.text(detail, R.id.money));
		assertEquals("2", MposTest.text(detail, R.id.amount));
	}

	@Test
	public void wrongTradePasswordOrdersNothing() throws Exception {
		order(open(), "87654321");
		awaitToast("交易密码错误");
		// 100000 is the seeded balance in hundredths, the same 1000.00 the first test takes to
		// 604.00.
		assertEquals(100000, server.user("13800000001").getIntValue("balance"));
	}
}
