/*
 * Checks the merchant row of the Mine tab for the seeded user. With the merchant entry removed
 * from the server's user data, the row opens registration; the form is filled, confirmed and read
 * back from the server. With the entry present, it opens a screen whose QR code is decoded and
 * compared. Both paths start from QrcodeTest's logged-in main screen.
 */
package com.rc.rcandroidapp.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.qrcode.QrcodeTest;
import com.rc.rcandroidapp.util.DictionaryUtil;

import org.junit.Test;

public class MerchantTest extends AppTest {

	/**
	 * Shared with QrcodeTest so both tests address the same seeded user.
	 */
	static final String PHONE = QrcodeTest.PHONE;

	/** Main screen -> Mine tab -> the merchant row. */
	static <T extends Activity> T merchantRow(Class<T> cls) throws Exception {
		MainActivity main = QrcodeTest.main();
		click(main, R.id.bottomtab4);
		click(main, R.id.mine_tab5);
		return next(main, cls);
	}

	/**
	 * Selects the last item whose text equals item and keeps the selection when none match; idling
	 * the main looper lets the selection's callbacks run before the next spinner is read.
	 */
	static void select(Activity a, int spinner, String item) {
		Spinner s = (Spinner) a.findViewById(spinner);
		for (int i = 0; i < s.getCount(); i++)
			if (item.equals(s.getItemAtPosition(i).toString()))
				s.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void userWithoutMerchantRegistersOne() throws Exception {
		// Without a merchant entry the row leads to registration.
		server.user(PHONE).remove("merchant");
		MerchantActivity register = merchantRow(MerchantActivity.class);
		type(register, R.id.merchant_name, "张三小卖部");
		select(register, R.id.province, "江苏");
		select(register, R.id.city, "南京");
		type(register, R.id.address, "中山路1号");
		click(register, R.id.merchant_confirm);
		awaitToast("注册成功！");
		assertTrue(register.isFinishing());
		JSONObject merchant = server.user(PHONE).getJSONObject("merchant");
		assertEquals("张三小卖部", merchant.getString("name"));
		// The stored address is province plus 省, city plus 市, then the street.
		assertEquals("江苏省南京市中山路1号", merchant.getString("address"));
	}

	@Test
	public void merchantShowsItsRecommendCode() throws Exception {
		MerchantQrcodeActivity recommend = merchantRow(MerchantQrcodeActivity.class);
		assertEquals(DictionaryUtil.QRCODE_RECOMMEND
				+ "?data={\"tradecode\":\"test\",\"userid\":\"13800000001\",\"username\":\"张三\",\"userphone\":\"13800000001\"}",
				QrcodeTest.qr((ImageView) recommend.findViewById(R.id.merchant_qrcode)));
	}
}
