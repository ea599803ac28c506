/*
 * Robolectric tests of the main screen's tabs. Each test either logs in from a stored login or
 * enters without one, then reaches MainActivity. It reaches a tab page through the ViewPager's
 * adapter, clicks a view on it, and reads the class name of the activity that the click started.
 * started() takes intents one at a time from the application's queue, so each check reads the
 * intent of the click just before it.
 */
package com.rc.rcandroidapp.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.MyInfoActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.activity.balance.MyBankCardActivity;
import com.rc.rcandroidapp.activity.login.ContactUsActivity;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.activity.merchant.MerchantQrcodeActivity;
import com.rc.rcandroidapp.activity.mpos.MposAcitvity;
import com.rc.rcandroidapp.activity.mpos.MposBuyAcitvity;
import com.rc.rcandroidapp.activity.preparemoney.PrepareMoneyActivity;
import com.rc.rcandroidapp.activity.qrcode.QRcodeAcitvity;
import com.rc.rcandroidapp.activity.recharge.PhoneRechargeActivity;
import com.rc.rcandroidapp.activity.safecenter.SafetyCenterAcitvity;
import com.rc.rcandroidapp.activityb.BPhoneRechargeActivity;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import cn.jpush.android.api.JPushInterface;

public class MainTabsTest extends AppTest {

	/** Logs in as phone (a stored login, which the launcher logs in with) and opens the main screen. */
	public static MainActivity main(String phone) throws Exception {
		// The stored password is the lower-case hex MD5 from AppServer.md5, not the plain text.
		storeLogin(phone, AppServer.md5("123456"));
		return next(launch(), MainActivity.class);
	}

	/** The page of tab i: 0 life, 1 mall, 2 find, 3 mine. */
	public static View page(MainActivity main, int i) {
		// Goes from the pager's adapter to the fragment at index i and returns its root view. That
		// view is null while the fragment has no view yet.
		return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.tab_content)).getAdapter()).getItem(i).getView();
	}

	/** Clicks the view id of the page and gives the screen it started, or null. */
	static String clickOn(View page, int id) {
		page.findViewById(id).performClick();
		return started();
	}

	static String started() {
		// getNextStartedActivity removes the intent it returns from Robolectric's queue, so a
		// second call after one click does not see the same intent again.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Taps tile n of the life grid, as its adapter makes it, and gives the screen it started. */
	static String tile(MainActivity main, int n) {
		GridView grid = (GridView) page(main, 0).findViewById(R.id.life_func_grid);
		// convertView is null, so the adapter builds a fresh tile for position n. Its click
		// listener runs without the grid being laid out.
		grid.getAdapter().getView(n, null, grid).performClick();
		return started();
	}

	static int tiles(MainActivity main) {
		return ((GridView) page(main, 0).findViewById(R.id.life_func_grid)).getAdapter().getCount();
	}

	static int color(Activity a, int id) {
		// The tab labels are compared by their current text colour, which marks the selected tab.
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void cUserSwitchesTabsAndOpensTilesButtonsAndTheMall() throws Exception {
		MainActivity main = main("13800000001");
		// Selecting the second bottom tab should move the pager to item 1, colour its label light
		// blue and grey out the first tab's label.
		click(main, R.id.bottomtab2);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.tab_content)).getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.lightblue), color(main, R.id.bottomtab2_txt));
		assertEquals(main.getResources().getColor(R.color.tab_img_gray), color(main, R.id.bottomtab1_txt));
		assertEquals(MposBuyAcitvity.class.getName(), clickOn(page(main, 1), R.id.mall_fake));

		// The user 13800000001 gets 4 life tiles, and the first one opens PhoneRechargeActivity.
		assertEquals(4, tiles(main));
		assertEquals(PhoneRechargeActivity.class.getName(), tile(main, 0));
		assertEquals(QRcodeAcitvity.class.getName(), clickOn(page(main, 0), R.id.qrcode_btn));
		assertEquals(MposAcitvity.class.getName(), clickOn(page(main, 0), R.id.scan_btn));
		// The ticket button's result is read as a toast ("您没有优惠券"), not as a started screen.
		clickOn(page(main, 0), R.id.ticket_btn);
		awaitToast("您没有优惠券");
	}

	@Test
	public void bUserGetsTheAgentTiles() throws Exception {
		MainActivity main = main("13900000002");
		// The user 13900000002 gets 14 tiles, and tile 0 opens BPhoneRechargeActivity instead of
		// PhoneRechargeActivity.
		assertEquals(14, tiles(main));
		assertEquals(BPhoneRechargeActivity.class.getName(), tile(main, 0));
	}

	@Test
	public void loggedOutUserGetsTenTilesAndEverythingLeadsToLogin() throws Exception {
		// With no stored login the launch ends on LoginActivity, and toUnlogin enters the main
		// screen logged out.
		LoginActivity login = next(launch(), LoginActivity.class);
		click(login, R.id.toUnlogin);
		MainActivity main = next(login, MainActivity.class);
		// Logged out there are 10 tiles. The tile, the QR button and the header buttons of both
		// pages each start LoginActivity.
		assertEquals(10, tiles(main));
		assertEquals(LoginActivity.class.getName(), tile(main, 0));
		assertEquals(LoginActivity.class.getName(), clickOn(page(main, 0), R.id.qrcode_btn));
		assertEquals(LoginActivity.class.getName(), clickOn(page(main, 0), R.id.head_right));
		assertEquals(LoginActivity.class.getName(), clickOn(page(main, 1), R.id.head_right));
		// For a logged-out user, the mine tab starts LoginActivity instead of only switching
		// pages.
		click(main, R.id.bottomtab4);
		assertEquals(LoginActivity.class.getName(), started());
	}

	@Test
	public void mineTabShowsTheUserOpensItsRowsAndLogsOut() throws Exception {
		MainActivity main = main("13800000001");
		click(main, R.id.bottomtab4);
		// When logged in, the mine tab starts no screen.
		assertNull(started());
		View mine = page(main, 3);
		assertEquals("张三", ((TextView) mine.findViewById(R.id.mine_user_name)).getText().toString());
		assertEquals("账户：13800000001", ((TextView) mine.findViewById(R.id.mine_user_phone)).getText().toString());
		// The balance is shown with a thousands separator, two decimals and the 元 suffix, and the
		// card count is shown as a bare number.
		assertEquals("1,000.00元", ((TextView) mine.findViewById(R.id.mine_balance_num)).getText().toString());
		assertEquals("1", ((TextView) mine.findViewById(R.id.mine_bankcard_num)).getText().toString());
		assertEquals(MyBalanceActivity.class.getName(), clickOn(mine, R.id.mine_tab1));
		assertEquals(MyBankCardActivity.class.getName(), clickOn(mine, R.id.mine_tab2));
		assertEquals(PrepareMoneyActivity.class.getName(), clickOn(mine, R.id.mine_tab3));
		assertEquals(SafetyCenterAcitvity.class.getName(), clickOn(mine, R.id.mine_tab4));
		assertEquals(ContactUsActivity.class.getName(), clickOn(mine, R.id.mine_tab6));
		assertEquals(MyInfoActivity.class.getName(), clickOn(mine, R.id.mine_img));
		// Logging out starts LoginActivity and leaves the stored user id and the push alias as
		// empty strings.
		assertEquals(LoginActivity.class.getName(), clickOn(mine, R.id.mine_user_logout));
		assertEquals("", StorageUtil.getUserId(main));
		assertEquals("", JPushInterface.getAlias());
	}

	@Test
	public void merchantRowOpensTheMerchantQrcode() throws Exception {
		MainActivity main = main("13800000001");
		// This row is checked with next rather than started. The screen it reaches depends on the
		// user: 13800000001 gets MerchantQrcodeActivity and 13900000002 gets MerchantActivity.
		page(main, 3).findViewById(R.id.mine_tab5).performClick();
		next(main, MerchantQrcodeActivity.class);
	}

	@Test
	public void merchantRowWithoutMerchantOpensTheApplication() throws Exception {
		MainActivity main = main("13900000002");
		page(main, 3).findViewById(R.id.mine_tab5).performClick();
		next(main, MerchantActivity.class);
	}
}
