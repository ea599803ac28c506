/*
 * Checks that the credit card screens lead to the right pages: the application and progress tiles
 * load a fixed web page in MyWebViewActivity. The two spread pages each show a QR code, and one of
 * them shares it through the system chooser. Each test enters through SamecardTest.tile as user
 * 13900000002.
 */
package com.rc.rcandroidapp.activity.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.MyWebViewActivity;
import com.rc.rcandroidapp.activity.samecard.SamecardTest;

import org.junit.Test;

public class CreditcardTest extends AppTest {

	static CreditcardApplyAcitvity creditcards() throws Exception {
		// Opens the credit card tile, then idles the main looper so the screen's posted setup has
		// run before any test clicks.
		CreditcardApplyAcitvity a = (CreditcardApplyAcitvity) SamecardTest.tile("13900000002", "信用卡");
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String loadedUrl(MyWebViewActivity page) {
		// Returns the URL that the page's WebView was last asked to load, as recorded by the
		// Robolectric shadow.
		return shadowOf((WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl();
	}

	@Test
	public void applyTabOpensTheBankApplicationPage() throws Exception {
		CreditcardApplyAcitvity a = creditcards();
		click(a, R.id.pufa1);
		assertEquals("https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm?data=P2228331",
				loadedUrl(next(a, MyWebViewActivity.class)));
	}

	@Test
	public void schedulePageOpensTheBankProgressPage() throws Exception {
		CreditcardApplyAcitvity a = creditcards();
		click(a, R.id.head_right);
		CreditcardApplyScheduleAcitvity schedule = next(a, CreditcardApplyScheduleAcitvity.class);
		click(schedule, R.id.xingye1);
		assertEquals("https://3g.cib.com.cn/app/00282.html", loadedUrl(next(schedule, MyWebViewActivity.class)));
	}

	@Test
	public void minshengSpreadPageShowsItsQrCode() throws Exception {
		CreditcardApplyAcitvity a = creditcards();
		click(a, R.id.creditcard_spread);
		// Idles so the spread tab's views are shown before its tiles are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(a, R.id.minsheng2);
		CreditcardSpreadMinshengActivity minsheng = next(a, CreditcardSpreadMinshengActivity.class);
		assertNotNull(((ImageView) minsheng.findViewById(R.id.qrcode_img)).getDrawable());
	}

	@Test
	public void xingyeSpreadPageSharesTheAgentsQrCode() throws Exception {
		CreditcardApplyAcitvity a = creditcards();
		click(a, R.id.creditcard_spread);
		shadowOf(Looper.getMainLooper()).idle();
		click(a, R.id.xingye2);
		CreditcardSpreadXingyeActivity xingye = next(a, CreditcardSpreadXingyeActivity.class);
		// Without an agent code no QR is made, and a prompt toast appears instead.
		click(xingye, R.id.create_qrcode);
		awaitToast("请先输入代理商号");
		type(xingye, R.id.user_code, "A1001");
		click(xingye, R.id.create_qrcode);
		assertNotNull(((ImageView) xingye.findViewById(R.id.qrcode_img)).getDrawable());
		click(xingye, R.id.spread);
		// The share button starts a chooser. The actual send intent is the chooser's EXTRA_INTENT,
		// and it must carry the image in EXTRA_STREAM.
		Intent chooser = shadowOf(xingye).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
