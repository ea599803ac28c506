/*
 * Tests which raw sounds TextToSpeechUtil plays, read from Robolectric's shadow of its static
 * SoundPool. spoken() runs the main looper for 15 s in half-second steps. After each step it turns
 * new playbacks per resource into an ordered list of names with the "tts_" prefix removed. One
 * test drives the sounds through the push receivers in the manifest; the other calls moneyToVoice
 * directly.
 */
package com.rc.rcandroidapp.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.Looper;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class TextToSpeechUtilTest extends AppTest {

	private ShadowSoundPool pool;

	@Before
	public void soundPool() throws Exception {
		// The field is private and static, so it is read by reflection with a null receiver; if
		// the field is renamed, setup fails with NoSuchFieldException.
		Field f = TextToSpeechUtil.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		pool = shadowOf((SoundPool) f.get(null));
	}

	/** The raw sounds played, in order, as the main looper runs half a second at a time for 15 s. */
	private List<String> spoken() throws Exception {
		// Clearing the shadow's playback record keeps sounds from an earlier call in the same test
		// out of the list.
		pool.clearPlayed();
		Map<String, Integer> heard = new HashMap<String, Integer>();
		List<String> order = new ArrayList<String>();
		for (int step = 0; step < 30; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// Order is kept from step to step; new playbacks within one step are listed in the
			// order getFields gives R.raw's fields.
			for (Field raw : R.raw.class.getFields()) {
				// heard keeps the count already listed per resource, so only the rise is added.
				// For example, a "5" heard once before and twice now adds one "5".
				int n = pool.getResourcePlaybacks(raw.getInt(null)).size();
				for (int i = heard.getOrDefault(raw.getName(), 0); i < n; i++)
					order.add(raw.getName().replace("tts_", ""));
				heard.put(raw.getName(), n);
			}
		}
		return order;
	}

	@Test
	public void paymentNotificationSpeaksTheTradeThenTheAmount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "收款1205.5元")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"money\":\"1205.5\",\"type\":\"KZFH850013\"}");
		// the receivers that the manifest registers for the push
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(push, 0))
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, push);
		// 1205.5 is spoken as the trade prefix and then 1, thousand, 2, hundred, 0, 5, dot, 5,
		// yuan; the empty tens place is spoken as a single 0.
		assertEquals(Arrays.asList("mpos", "1", "thousand", "2", "hundred", "0", "5", "dot", "5", "yuan"), spoken());
	}

	@Test
	public void zerosAreSpokenOnceAndUnknownTradesNotAtAll() throws Exception {
		TextToSpeechUtil tts = TextToSpeechUtil.getInstance();
		tts.moneyToVoice("10500", "KZFH800010");
		// For 10500 the empty thousands place gives one "0", and the trailing zeros give no sound
		// at all.
		assertEquals(Arrays.asList("qr_card", "1", "ten_thousand", "0", "5", "hundred", "yuan"), spoken());
		tts.moneyToVoice("100001", "KZFH863013");
		// For 100001 the four zeros between the ten-thousands and the ones give a single "0".
		assertEquals(Arrays.asList("samecard", "1", "ten", "ten_thousand", "0", "1", "yuan"), spoken());
		tts.moneyToVoice("1005", "KZFH999999");
		// The trade type KZFH999999 gets no prefix, so nothing is played, not even the digits.
		assertEquals(Arrays.asList(), spoken());
	}
}
