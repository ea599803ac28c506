/*
 * Tests the screen that checks whether a user may withdraw. Driven by the server's data for the
 * user, it shows a tip and a button that leads to wherever the missing step is done. review
 * rewrites the user's handheld-photo review list before a screen opens, and tips joins the two
 * texts so one comparison checks both. The tests cover choosing a receiving card, each review
 * state, and a user with no card or no merchant.
 */
package com.rc.rcandroidapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.activity.balance.MyBankCardAddActivity;
import com.rc.rcandroidapp.activity.handheld.UserInfoAcitvity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.activity.qrcode.QrcodeTest;

import org.junit.Test;

public class PermissionTest extends AppTest {

	static final String PHONE = QrcodeTest.PHONE;

	/** Main screen -> Mine tab -> balance -> withdraw, for a user whose handheld photos have not passed. */
	public static PermissionAcitvity check() throws Exception {
		MainActivity main = QrcodeTest.main();
		click(main, R.id.bottomtab4);
		click(main, R.id.mine_tab1);
		MyBalanceActivity balance = next(main, MyBalanceActivity.class);
		click(balance, R.id.mybalance_towithdraw);
		return next(balance, PermissionAcitvity.class);
	}

	static String tips(Activity a) {
		return ((TextView) a.findViewById(R.id.goto_tips)).getText() + " / "
				+ ((TextView) a.findViewById(R.id.goto_somewhere)).getText();
	}

	void review(String state, String remark) {
		// Changes made to this JSON show up in the server's later replies, which is how each test
		// sets up its case.
		JSONArray reviews = server.user(PHONE).getJSONArray("handheld");
		reviews.clear();
		// A null state leaves the list empty, the case of photos never submitted.
		if (state != null)
			reviews.add(new JSONObject().fluentPut("state", state).fluentPut("remark", remark));
	}

	@Test
	public void receivingCardIsChosenThenTheHandheldPhotosAreAskedFor() throws Exception {
		review(null, null);
		// With receivecard at 1, the check first asks for a receiving card; once the choice is
		// confirmed, the server holds 0.
		server.user(PHONE).getJSONArray("cards").getJSONObject(0).put("receivecard", "1");
		PermissionAcitvity check = check();
		await(() -> tips(check).startsWith("请先选择一张卡作为收款卡"));
		((Spinner) check.findViewById(R.id.bankcard_spinner)).setSelection(1);
		// Choosing a spinner item brings up a confirm dialog, which is accepted next.
		await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() != null);
		QrcodeTest.answer(DialogInterface.BUTTON_POSITIVE);
		awaitToast("设置成功");
		await(() -> tips(check).equals("您还未提交手持身份证照片审核 / 点击上传身份证信息"));
		assertEquals("0", server.user(PHONE).getJSONArray("cards").getJSONObject(0).getString("receivecard"));
		click(check, R.id.goto_somewhere);
		UserInfoAcitvity info = next(check, UserInfoAcitvity.class);
		// The account's bank card and ID number are passed on as extras to the photo upload
		// screen.
		assertEquals("6222020200112233445", info.getIntent().getStringExtra("userBankcard"));
		assertEquals("110105194912310021", info.getIntent().getStringExtra("userIdcard"));
	}

	/** The check, opened after a login. */
	PermissionAcitvity open() throws Exception {
		// Skips the login screens and relies on the login that QrcodeTest.main made earlier in the
		// same test.
		return start(PermissionAcitvity.class);
	}

	@Test
	public void reviewStateDecidesWhatTheCheckOffers() throws Exception {
		// One login serves all four screens opened below.
		QrcodeTest.main();
		review("9", "");
		PermissionAcitvity pending = open();
		await(() -> tips(pending).equals("您提交的申请资料正在审核中! / 确定"));
		click(pending, R.id.goto_somewhere);
		// For a pending review the button only closes the screen and starts nothing.
		assertTrue(pending.isFinishing());
		assertNull(shadowOf(pending).getNextStartedActivity());

		review("2", "照片模糊");
		PermissionAcitvity rejected = open();
		await(() -> tips(rejected).equals("您提交的申请资料审核未通过，原因：照片模糊。请重新上传身份证! / 点击重新上传身份证信息"));
		click(rejected, R.id.goto_somewhere);
		next(rejected, UserInfoAcitvity.class);

		review("0", "");
		PermissionAcitvity passed = open();
		// A passed review closes the check without showing a tip.
		await(passed::isFinishing);

		review("5", "");
		PermissionAcitvity unknown = open();
		// A state the check does not handle shows a toast and closes the screen.
		awaitToast("手持状态有误");
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void noMerchantOrNoCardLeadsToWhereItIsMade() throws Exception {
		QrcodeTest.main();
		server.user(PHONE).getJSONArray("cards").clear();
		PermissionAcitvity noCard = open();
		await(() -> tips(noCard).equals("请先绑定一张可用于收款的银行卡 / 点击绑定银行卡"));
		click(noCard, R.id.goto_somewhere);
		next(noCard, MyBankCardAddActivity.class);

		// Cards are still empty here, yet the merchant tip is shown, so a missing merchant is
		// reported before a missing card.
		server.user(PHONE).remove("merchant");
		PermissionAcitvity noMerchant = open();
		await(() -> tips(noMerchant).equals("请先开通收款业务 / 点击开通收款业务"));
		click(noMerchant, R.id.goto_somewhere);
		next(noMerchant, MerchantActivity.class);
	}
}
