/*
 * Drives the app through Robolectric against the test server to check the version upgrade. Setting
 * server.announceVersion makes a newer version available. confirmUpgrade then accepts the dialog
 * that reports it, and installed reads back the file handed to the package installer. The upgrade
 * is reached from the safety center behind the Mine tab, or on launch when a stored login exists.
 * A last test opens the company-info and contact-us screens from the login screen.
 */
package com.rc.rcandroidapp.activity.safecenter;

import static com.rc.rcandroidapp.fragment.main.MainTabsTest.main;
import static com.rc.rcandroidapp.fragment.main.MainTabsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.CompanyInfoActivity;
import com.rc.rcandroidapp.activity.login.ContactUsActivity;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServer;

public class UpgradeTest extends AppTest {

	/**
	 * Seeded user used for main(PHONE) and storeLogin; the app shows it running version 1.0.41.
	 */
	static final String PHONE = "13800000001";

	/** Waits for the upgrade dialog and confirms it. */
	static void confirmUpgrade() throws Exception {
		// Checking isShowing as well as the type keeps the test from grabbing a dialog that is not
		// on screen.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本，请及时更新", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted to the main looper before the caller goes on to wait
		// for the install.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the downloaded APK is handed to the installer, and gives its content. */
	static String installed() throws Exception {
		// Only peeks, so the intent stays queued for getNextStartedActivity on the next line.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The tests expect this content to be the app name and the announced version, for example
		// "RCAndroidApp 1.0.42".
		return new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
	}

	static SafetyCenterAcitvity safetyCenter(MainActivity main) throws Exception {
		// Page index 3 holds the mine_tab4 entry that leads to SafetyCenterAcitvity.
		page(main, 3).findViewById(R.id.mine_tab4).performClick();
		return next(main, SafetyCenterAcitvity.class);
	}

	@Test
	public void safetyCenterFindsTheAnnouncedVersionAndInstallsIt() throws Exception {
		// 1.0.42 is one patch above the 1.0.41 that version_info reports, so the check finds an
		// update.
		server.announceVersion = "1.0.42";
		LoginActivity login = next(launch(), LoginActivity.class);
		type(login, R.id.login_name, PHONE);
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_confirm);
		// The dialog raised after login is declined with its negative button, so the flow can go
		// on to MainActivity.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		SafetyCenterAcitvity safety = safetyCenter(next(login, MainActivity.class));
		assertEquals("当前版本：1.0.41（点击检查更新）", ((TextView) safety.findViewById(R.id.version_info)).getText().toString());
		click(safety, R.id.check_version);
		confirmUpgrade();
		assertEquals("RCAndroidApp 1.0.42", installed());
	}

	@Test
	public void withoutANewerVersionTheCheckSaysLatest() throws Exception {
		// announceVersion is left unset here, so the check ends in a toast instead of the upgrade
		// dialog.
		click(safetyCenter(main(PHONE)), R.id.check_version);
		awaitToast("当前是最新版本!");
	}

	@Test
	public void confirmingTheUpgradeOnAReplyDownloadsInsteadOfGoingOn() throws Exception {
		server.announceVersion = "1.0.42";
		// With a stored login, launch handles the reply itself, and the upgrade dialog appears
		// without typing credentials.
		storeLogin(PHONE, AppServer.md5("123456"));
		Activity index = launch();
		confirmUpgrade();
		assertEquals("RCAndroidApp 1.0.42", installed());
		// Once the upgrade is confirmed, the launch screen starts nothing further, so the login
		// flow has not gone on past the download.
		assertTrue(shadowOf(index).peekNextStartedActivity() == null);
	}

	@Test
	public void companyInfoAndContactUsShowTheirPages() throws Exception {
		LoginActivity login = next(launch(), LoginActivity.class);
		click(login, R.id.gotoCompanyInfo);
		assertTrue(screen(next(login, CompanyInfoActivity.class)).contains("公司介绍"));
		click(login, R.id.gotoContactUs);
		assertTrue(screen(next(login, ContactUsActivity.class)).contains("联系我们"));
	}
}
