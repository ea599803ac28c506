/*
 * Buys gift cards with the account balance and resends an order's SMS, logged in as PHONE. Each
 * test checks the server balance, the app's stored money and the SMS that server.sms kept for the
 * receiver. payScreen walks the list, submit and pay screens in that order, and typePassword
 * enters the trade password on the popup keypad. Prices are in hundredths: two cards at 10000 each
 * cost 20000, shown as ￥200.00.
 */
package com.rc.rcandroidapp.activity.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

public class GiftCardTest extends AppTest {

	static final String PHONE = "13800000001";
	static final String RECEIVER = "13900001111";
	/**
	 * Key ids indexed by digit, so NUMS[d] presses digit d.
	 */
	static final int[] NUMS = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
			R.id.num7, R.id.num8, R.id.num9 };

	/** Logs in and opens the gift card list by its intent (nothing in the app starts it). */
	static GiftCardListActivity giftCards() throws Exception {
		storeLogin(PHONE, AppServer.md5("123456"));
		next(launch(), MainActivity.class);
		// The list screen is started directly once the main screen is reached, so the login is
		// already stored.
		return start(GiftCardListActivity.class);
	}

	/** Chooses the first card type (唯品会), its first face value, two cards for RECEIVER, and opens the payment. */
	static GiftCardPayActivity payScreen() throws Exception {
		GiftCardListActivity list = giftCards();
		((ListView) list.findViewById(R.id.gift_card_list)).performItemClick(null, 0, 0);
		GiftCardSubmitAcitvity submit = next(list, GiftCardSubmitAcitvity.class);
		Spinner price = (Spinner) submit.findViewById(R.id.gift_card_price);
		// The face-value spinner fills after a reply, and its first entry is then checked.
		await(() -> price.getAdapter() != null);
		assertEquals("唯品会100元", price.getSelectedItem().toString());
		type(submit, R.id.gift_card_name, "王小二");
		type(submit, R.id.gift_card_phone, RECEIVER);
		type(submit, R.id.gift_card_amount, "2");
		click(submit, R.id.gift_confirm);
		return next(submit, GiftCardPayActivity.class);
	}

	static void typePassword(String pwd) {
		// Reads the latest popup at once, without waiting. It must be called only after the pay
		// button has shown the keypad, and pwd must hold only digits.
		View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (char c : pwd.toCharArray())
			pad.findViewById(NUMS[c - '0']).performClick();
	}

	@Test
	public void giftCardsAreBoughtWithTheBalance() throws Exception {
		GiftCardPayActivity pay = payScreen();
		assertEquals("￥200.00", ((TextView) pay.findViewById(R.id.gift_total_money)).getText().toString());
		click(pay, R.id.gift_pay_submit);
		typePassword("12345678");
		next(pay, GiftCardPaySuccessActivity.class);
		// 100000 minus 20000 leaves 80000, and the app's stored money shows the same amount as
		// 800.00.
		assertEquals(80000, server.user(PHONE).getLongValue("balance"));
		assertEquals("800.00", StorageUtil.getUserMoney(pay));
		assertTrue(server.sms.get(RECEIVER).startsWith("您收到2张唯品会100元礼品卡，卡号"));
	}

	@Test
	public void wrongTradePasswordIsRefused() throws Exception {
		GiftCardPayActivity pay = payScreen();
		click(pay, R.id.gift_pay_submit);
		typePassword("87654321");
		awaitToast("交易密码错误");
		assertEquals(100000, server.user(PHONE).getLongValue("balance"));
	}

	@Test
	public void orderDetailResendsTheCardsSmsNamingTheCard() throws Exception {
		// price 10000 times amount 2 gives totalmoney 20000, which the list shows as 200.00.
		JSONObject order = JSON.parseObject("{'streamid':'202601010000005678','productid':'003100','typeid':'003',"
				+ "'phone':'13900001111','amount':'2','price':'10000','totalmoney':'20000','msgnum':'1',"
				+ "'url':'http://www.merchant.example/giftcard/vip'}");
		// Today's date plus a morning time, so the query's default range includes the order.
		order.put("time", DateUtil.getCurrentDate("yyyyMMdd") + "093000");
		server.user(PHONE).put("giftcardOrders", JSON.parseArray("[" + order + "]"));
		GiftCardListActivity list = giftCards();
		click(list, R.id.head_right);
		GiftCardOrderActivity orders = next(list, GiftCardOrderActivity.class);
		click(orders, R.id.query_confirm);
		GiftCardOrderResultActivity result = next(orders, GiftCardOrderResultActivity.class);
		// The result screen's text must show the row's type name, total and count.
		await(() -> screen(result).contains("唯品会 | 200.00 | 2"));
		((ListView) result.findViewById(R.id.data_list_view)).performItemClick(null, 0, 0);
		GiftCardOrderDetailActivity detail = next(result, GiftCardOrderDetailActivity.class);
		click(detail, R.id.gift_msg);
		awaitToast("短信已发送");
		// The resend SMS is built from the order's amount, its totalmoney shown as 200.00, its
		// type name and its url.
		assertEquals("您收到2张总额200.00元的唯品会100元礼品卡，请注意保密，查询如何使用请登录http://www.merchant.example/giftcard/vip",
				server.sms.get(RECEIVER));
	}
}
