package com.rc.rcandroidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): opens the app at its launcher against the AppServer stand-in, as a user
 * would, and prints what the screen shows. With -Dphone=... -Dpassword=... it then logs in.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = next(launch());
		System.out.println(screen(screen));
		String phone = System.getProperty("phone");
		if (phone != null) {
			type(screen, R.id.login_name, phone);
			type(screen, R.id.login_password, System.getProperty("password", ""));
			click(screen, R.id.login_confirm);
			final Activity login = screen;
			await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
			if (ShadowToast.getTextOfLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			if (shadowOf(login).peekNextStartedActivity() != null)
				System.out.println(screen(next(login)));
		}
	}
}
