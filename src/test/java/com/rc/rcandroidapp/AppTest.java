package com.rc.rcandroidapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.biz.appb.SEND211040;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.ExecutorUtil;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import appserver.AppServer;

/**
 * Runs the app's screens under Robolectric against a fresh AppServer stand-in, which SENDIP points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(new File("stubs/appserver/users.json"));
		DictionaryUtil.SENDIP = server.url();
	}

	@After
	public void stopServer() throws Exception {
		// replies still on their way are handled within this test: a toast run at the next test's start
		// would find no application
		await(() -> ((ThreadPoolExecutor) ExecutorUtil.getExecutor()).getActiveCount() == 0
				&& shadowOf(Looper.getMainLooper()).isIdle());
		server.stop();
	}

	/** Idles the main looper until cond holds, so that the replies of BizUtil's threads are handled. */
	public static void await(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Opens the activity that the manifest's launcher intent names, as a user opens the app. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		return start(Class.forName(name).asSubclass(Activity.class), main);
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits until from starts a screen, and opens it. */
	public static Activity next(final Activity from) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Waits until from starts cls, and opens it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		Activity a = next(from);
		if (!cls.isInstance(a))
			fail("opened " + a.getClass().getName() + " instead of " + cls.getName());
		return (T) a;
	}

	/** Waits for a toast with this text. */
	public static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}

	/** Stores a login as the app keeps it after a successful one. */
	public static void storeLogin(String phone, String md5Pwd) {
		SEND211040 login = new SEND211040();
		login.setType("0");
		login.setUsername(phone);
		login.setPwd(md5Pwd);
		StorageUtil.setLoginParam(RuntimeEnvironment.getApplication(), login);
	}

	/** The activity's name and the texts that it shows, one line. */
	public static String screen(Activity a) {
		StringBuilder sb = new StringBuilder(a.getClass().getSimpleName());
		texts(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0)
				sb.append(" | ").append(s);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
