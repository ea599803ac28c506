/*
 * Covers login, first login, device binding, registration, password reset and change, and
 * rebinding, each driven through the screens against the test server. Passwords reach the server
 * as AppServer.md5 values, so tests check its pwd and tradepwd fields against AppServer.md5 of the
 * expected password. The seeded users are in different states: 13800000001 logs in directly,
 * 13800000003 gets the first-login screen and 13800000004 gets the binding screen. SMS codes and
 * texts are read back from server.codes and server.sms.
 */
package com.rc.rcandroidapp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.safecenter.SafetyCenterAcitvity;
import com.rc.rcandroidapp.activity.safecenter.SafetyCenterModifyPsdAcitvity;
import com.rc.rcandroidapp.activity.safecenter.SafetyCenterUnBindPhoneAcitvity;
import com.rc.rcandroidapp.activityb.BBindActivity;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

public class AccountTest extends AppTest {

	static final String PHONE = "13800000001";

	static LoginActivity loginScreen() throws Exception {
		// With no stored login, launching the app opens the login screen.
		return next(launch(), LoginActivity.class);
	}

	static void login(Activity login, String phone, String pwd) {
		type(login, R.id.login_name, phone);
		type(login, R.id.login_password, pwd);
		click(login, R.id.login_confirm);
	}

	/** Asks for the SMS code with button, and types the code that the server sent into field. */
	void smsCode(Activity a, int button, int field, String phone) throws Exception {
		click(a, button);
		// The toast shows that the server has sent the code, so it can then be read from
		// server.codes.
		awaitToast("验证码已发送");
		type(a, field, server.codes.get(phone));
	}

	@Test
	public void autoLoginWithStoredLoginOpensMain() throws Exception {
		// The stored login holds AppServer.md5 of the right password, so launch skips the login
		// screen.
		storeLogin(PHONE, AppServer.md5("123456"));
		next(launch(), MainActivity.class);
		assertEquals(PHONE, StorageUtil.getUserId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aStoredLoginThatFailsLeavesTheLoginScreenWorking() throws Exception {
		// Stores the hash of a wrong password instead.
		storeLogin(PHONE, AppServer.md5("654321"));
		LoginActivity login = start(LoginActivity.class);
		// The automatic attempt fails with a toast, and the form must still log in afterwards.
		awaitToast("用户名或密码错误");
		login(login, PHONE, "123456");
		next(login, MainActivity.class);
	}

	@Test
	public void loginOpensMainAndStoresTheUser() throws Exception {
		LoginActivity login = loginScreen();
		login(login, PHONE, "123456");
		next(login, MainActivity.class);
		// Login stores the user's name, money (1,000.00 from 100000 hundredths), org and login
		// parameters.
		assertEquals("张三", StorageUtil.getUserName(login));
		assertEquals("1,000.00", StorageUtil.getUserMoney(login));
		assertEquals("1001000000", StorageUtil.getUserOrg(login));
		assertEquals(PHONE, StorageUtil.getLoginParam(login).getUsername());
	}

	@Test
	public void wrongPasswordToastsTheRefusal() throws Exception {
		LoginActivity login = loginScreen();
		login(login, PHONE, "654321");
		awaitToast("用户名或密码错误");
		// A refused login starts nothing and stores no login parameters.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(StorageUtil.getLoginParam(login));
	}

	@Test
	public void firstLoginVerifiesBySmsThenLogsIn() throws Exception {
		LoginActivity login = loginScreen();
		login(login, "13800000003", "123456");
		FirstLoginActivity first = next(login, FirstLoginActivity.class);
		smsCode(first, R.id.btn_firstlogin_secucode, R.id.firstlogin_secucode, "13800000003");
		type(first, R.id.firstlogin_login_psd, "123456");
		click(first, R.id.firstlogin_confirm);
		next(first, MainActivity.class);
		// Finishing first login sets the server's firstLoginDone flag.
		assertTrue(server.user("13800000003").getBooleanValue("firstLoginDone"));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		LoginActivity login = loginScreen();
		login(login, "13800000003", "123456");
		FirstLoginActivity first = next(login, FirstLoginActivity.class);
		click(first, R.id.btn_firstlogin_secucode);
		awaitToast("验证码已发送");
		// Types a code certain to differ from the one sent: 111111 when the server sent 000000,
		// and 000000 otherwise.
		type(first, R.id.firstlogin_secucode, "000000".equals(server.codes.get("13800000003")) ? "111111" : "000000");
		type(first, R.id.firstlogin_login_psd, "123456");
		click(first, R.id.firstlogin_confirm);
		awaitToast("验证码错误");
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void unboundDeviceIsBoundBySmsAndTradePassword() throws Exception {
		LoginActivity login = loginScreen();
		login(login, "13800000004", "123456");
		BBindActivity bind = next(login, BBindActivity.class);
		type(bind, R.id.bind_trade_psd, "12345678");
		smsCode(bind, R.id.btn_bind_secucode, R.id.bind_secucode, "13800000004");
		click(bind, R.id.bind_confirm);
		awaitToast("验证成功，请重新登录");
		LoginActivity again = next(bind, LoginActivity.class);
		// Binding marks the user bound on the server.
		assertTrue(server.user("13800000004").getBooleanValue("bound"));
		// No stored preference value may equal the plain login password.
		assertFalse(again.getSharedPreferences("user_info", 0).getAll().containsValue("123456"));
		// Pressing login without typing anything still reaches the main screen.
		click(again, R.id.login_confirm);
		next(again, MainActivity.class);
	}

	@Test
	public void bindingWithWrongTradePasswordIsRefused() throws Exception {
		LoginActivity login = loginScreen();
		login(login, "13800000004", "123456");
		BBindActivity bind = next(login, BBindActivity.class);
		type(bind, R.id.bind_trade_psd, "87654321");
		smsCode(bind, R.id.btn_bind_secucode, R.id.bind_secucode, "13800000004");
		click(bind, R.id.bind_confirm);
		awaitToast("交易密码错误");
		// A refused binding leaves the user unbound.
		assertTrue(!server.user("13800000004").getBooleanValue("bound"));
	}

	@Test
	public void firstLoginOfAnUnboundDeviceHandsThePhoneToBinding() throws Exception {
		// Makes 13800000004 also need first login, so first login is followed by binding.
		server.user("13800000004").put("firstLoginDone", false);
		LoginActivity login = loginScreen();
		login(login, "13800000004", "123456");
		FirstLoginActivity first = next(login, FirstLoginActivity.class);
		smsCode(first, R.id.btn_firstlogin_secucode, R.id.firstlogin_secucode, "13800000004");
		type(first, R.id.firstlogin_login_psd, "123456");
		click(first, R.id.firstlogin_confirm);
		BBindActivity bind = next(first, BBindActivity.class);
		// The binding screen shows the phone handed over from first login.
		assertEquals("13800000004", ((android.widget.TextView) bind.findViewById(R.id.bind_phone)).getText().toString());
	}

	@Test
	public void registerCreatesAUserThatCanLogIn() throws Exception {
		RegisterActivity reg = start(RegisterActivity.class);
		click(reg, R.id.reg_protocol);
		// The protocol link must open the agreement screen, checked by the started intent's class
		// name.
		assertEquals(UserProtocolActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		type(reg, R.id.reg_phone, "13700000009");
		type(reg, R.id.reg_username, "新用户");
		type(reg, R.id.reg_login_psd, "abc123");
		type(reg, R.id.reg_trade_psd, "11223344");
		// Names the seeded user as the recommender.
		type(reg, R.id.reg_recommend, PHONE);
		smsCode(reg, R.id.btn_reg_secucode, R.id.reg_secucode, "13700000009");
		click(reg, R.id.reg_agree);
		click(reg, R.id.reg_confirm);
		awaitToast("注册成功，可以登录啦");
		LoginActivity login = next(reg, LoginActivity.class);
		// The new user gets org 1001000001; the recommender's org is 1001000000.
		assertEquals("1001000001", server.user("13700000009").getString("org"));
		login(login, "13700000009", "abc123");
		next(login, MainActivity.class);
	}

	@Test
	public void registeringAKnownPhoneIsRefused() throws Exception {
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.reg_phone, PHONE);
		type(reg, R.id.reg_username, "张三");
		type(reg, R.id.reg_login_psd, "abc123");
		type(reg, R.id.reg_trade_psd, "11223344");
		smsCode(reg, R.id.btn_reg_secucode, R.id.reg_secucode, PHONE);
		click(reg, R.id.reg_agree);
		click(reg, R.id.reg_confirm);
		awaitToast("该手机号已注册");
	}

	@Test
	public void forgottenLoginPasswordIsReplacedBySms() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.gotoForgetPsd);
		ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
		type(reset, R.id.reset_phone, PHONE);
		smsCode(reset, R.id.btn_reset_secucode, R.id.reset_secucode, PHONE);
		click(reset, R.id.reset_confirm);
		awaitToast("新密码已发送至您的手机");
		next(reset, LoginActivity.class);
		// The SMS is a fixed prefix followed by the new password. Stripping the prefix gives the
		// password whose hash must now be stored.
		String pwd = server.sms.get(PHONE).replace("您的新登录密码是", "");
		assertEquals(AppServer.md5(pwd), server.user(PHONE).getString("pwd"));
	}

	@Test
	public void forgottenTradePasswordAsksTheIdNumberOnFile() throws Exception {
		ResetPasswordActivity reset = next(loginScreenClick(R.id.gotoForgetPsd), ResetPasswordActivity.class);
		click(reset, R.id.reset_tradepsd_tab);
		// Idles so the trade password tab's views are shown.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(reset, R.id.reset_phone, PHONE);
		// The id number row shows only on the trade password tab, and only after the phone is
		// typed.
		await(() -> reset.findViewById(R.id.reset_idcard_row).getVisibility() == View.VISIBLE);
		type(reset, R.id.reset_idcard, "110105194912310021");
		smsCode(reset, R.id.btn_reset_secucode, R.id.reset_secucode, PHONE);
		click(reset, R.id.reset_confirm);
		awaitToast("新密码已发送至您的手机");
		// The trade password SMS follows the same pattern, with its own prefix.
		String pwd = server.sms.get(PHONE).replace("您的新交易密码是", "");
		assertEquals(AppServer.md5(pwd), server.user(PHONE).getString("tradepwd"));
	}

	@Test
	public void wrongIdNumberStopsTheTradePasswordReset() throws Exception {
		ResetPasswordActivity reset = next(loginScreenClick(R.id.gotoForgetPsd), ResetPasswordActivity.class);
		click(reset, R.id.reset_tradepsd_tab);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(reset, R.id.reset_phone, PHONE);
		await(() -> reset.findViewById(R.id.reset_idcard_row).getVisibility() == View.VISIBLE);
		type(reset, R.id.reset_idcard, "110105194912310099");
		smsCode(reset, R.id.btn_reset_secucode, R.id.reset_secucode, PHONE);
		click(reset, R.id.reset_confirm);
		awaitToast("身份证号不符");
		// The trade password keeps its seeded value, 12345678.
		assertEquals(AppServer.md5("12345678"), server.user(PHONE).getString("tradepwd"));
	}

	/**
	 * Opens the login screen, clicks id and returns the login screen, so next can follow what the
	 * click started.
	 */
	static Activity loginScreenClick(int id) throws Exception {
		LoginActivity login = loginScreen();
		click(login, id);
		return login;
	}

	/** Logs in, opens the safety center's password change from the main screen's Mine tab. */
	SafetyCenterModifyPsdAcitvity modifyPasswordScreen() throws Exception {
		LoginActivity login = loginScreen();
		login(login, PHONE, "123456");
		MainActivity main = next(login, MainActivity.class);
		// mine_tab4 opens the safety center.
		click(main, R.id.mine_tab4);
		SafetyCenterAcitvity safety = next(main, SafetyCenterAcitvity.class);
		click(safety, R.id.goto_modifypas);
		return next(safety, SafetyCenterModifyPsdAcitvity.class);
	}

	@Test
	public void loginPasswordIsChanged() throws Exception {
		SafetyCenterModifyPsdAcitvity modify = modifyPasswordScreen();
		type(modify, R.id.modify_login_oldpsd, "123456");
		type(modify, R.id.modify_login_newpsd, "654321");
		type(modify, R.id.modify_login_newpsd_twice, "654321");
		click(modify, R.id.modify_confirm);
		awaitToast("修改成功，请重新登录");
		next(modify, LoginActivity.class);
		// The change forces a new login, and the server now holds the hash of the new password.
		assertEquals(AppServer.md5("654321"), server.user(PHONE).getString("pwd"));
	}

	@Test
	public void tradePasswordIsChangedAndAWrongOldOneRefused() throws Exception {
		SafetyCenterModifyPsdAcitvity modify = modifyPasswordScreen();
		click(modify, R.id.modify_tradepsd_tab);
		// The trade tab reuses the login password field ids.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(modify, R.id.modify_login_oldpsd, "00000000");
		type(modify, R.id.modify_login_newpsd, "87654321");
		type(modify, R.id.modify_login_newpsd_twice, "87654321");
		click(modify, R.id.modify_confirm);
		awaitToast("原密码错误");
		// Only the old password is retyped; both new password fields still hold 87654321.
		type(modify, R.id.modify_login_oldpsd, "12345678");
		click(modify, R.id.modify_confirm);
		awaitToast("修改成功");
		assertEquals(AppServer.md5("87654321"), server.user(PHONE).getString("tradepwd"));
	}

	@Test
	public void deviceIsReboundFromTheSafetyCenterScreen() throws Exception {
		LoginActivity login = loginScreen();
		login(login, PHONE, "123456");
		next(login, MainActivity.class);
		// Marks the user unbound on the server after login, so the rebind screen has a state to
		// change.
		server.user(PHONE).put("bound", false);
		// The rebind screen is started directly with an explicit intent.
		SafetyCenterUnBindPhoneAcitvity unbind = start(SafetyCenterUnBindPhoneAcitvity.class,
				new Intent(RuntimeEnvironment.getApplication(), SafetyCenterUnBindPhoneAcitvity.class));
		type(unbind, R.id.bind_trade_psd, "12345678");
		smsCode(unbind, R.id.btn_bind_secucode, R.id.bind_secucode, PHONE);
		click(unbind, R.id.bind_confirm);
		awaitToast("解绑成功，请重新登录");
		next(unbind, LoginActivity.class);
		assertTrue(server.user(PHONE).getBooleanValue("bound"));
		// Success also clears the stored user id to the empty string.
		assertEquals("", StorageUtil.getUserId(unbind));
	}
}
