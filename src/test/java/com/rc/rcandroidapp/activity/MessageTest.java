/*
 * Tests the message center. Logins go through MainTabsTest.main, and the server's announcement
 * shows up as one stored Message and a badge on the find tab. push hands a push-service intent
 * straight to the receivers the manifest declares, and list and row read the message list's
 * adapter. The tests cover deleting a message by long press, hiding other users' messages, a
 * payment push that is stored, counted and spoken, and opening a notification while the center is
 * already shown.
 */
package com.rc.rcandroidapp.activity;

import static com.rc.rcandroidapp.fragment.main.MainTabsTest.main;
import static com.rc.rcandroidapp.fragment.main.MainTabsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.bean.Message;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.TextToSpeechUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

public class MessageTest extends AppTest {

	static final String PHONE = "13800000001";

	/** Logs in and waits until the find tab has stored the announcement and shows its badge. */
	static MainActivity mainWithAnnouncement() throws Exception {
		MainActivity main = main(PHONE);
		TextView badge = (TextView) page(main, 2).findViewById(R.id.msg_count);
		await(() -> "1".equals(badge.getText().toString()));
		return main;
	}

	/** Delivers the push service's broadcast for a notification as the system does: to the receivers the manifest declares for it. */
	static void push(String action, int id, String alert, String extra) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Only receivers whose manifest filter matches both this action and this category are
		// returned by the query below.
		Intent push = new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id)
				.putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extra);
		// Each receiver is created by reflection and called on the test thread, so its synchronous
		// work is done when push returns.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(push, 0))
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, push);
	}

	static ListView list(MsgCenterActivity center) {
		return (ListView) center.findViewById(R.id.msg_list);
	}

	static String row(MsgCenterActivity center, int n) {
		ListView list = list(center);
		// Builds the row's view from the adapter directly, so it works for rows that are not laid
		// out on screen.
		return ((TextView) list.getAdapter().getView(n, null, list).findViewById(R.id.msg_content)).getText().toString();
	}

	@Test
	public void announcementIsListedInTheMessageCenterAndDeletedOnALongPress() throws Exception {
		MainActivity main = mainWithAnnouncement();
		page(main, 2).findViewById(R.id.find_goto_msg).performClick();
		MsgCenterActivity center = next(main, MsgCenterActivity.class);
		assertEquals("账户余额支付已开通", row(center, 0));
		// Opening the center sets the stored unread count back to "0".
		assertEquals("0", StorageUtil.getUnreadMsgNum(center));
		ListView list = list(center);
		// Idling lets the list lay out its rows, so getChildAt(0) has a view to long-press.
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the deletion's list refresh run before the adapter is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		// Checks the stored rows as well, so a deletion that only changes the adapter would fail
		// here.
		assertEquals(0, Message.count(Message.class));
	}

	@Test
	public void messagesOfOtherUsersAreNotListed() throws Exception {
		// Without the announcement, the only stored message is the other user's, so any row shown
		// would be that one.
		server.data.getJSONArray("announcements").clear();
		Message other = new Message();
		other.setUserid("13900000002");
		other.setContent("他人的消息");
		other.setTime("2024-01-01 10:00");
		// Saved before the login, so it is already stored when the center queries.
		other.save();
		MainActivity main = main(PHONE);
		page(main, 2).findViewById(R.id.find_goto_msg).performClick();
		assertEquals(0, list(next(main, MsgCenterActivity.class)).getAdapter().getCount());
	}

	@Test
	public void paymentPushIsStoredCountedSpokenAndOpensTheMessageCenter() throws Exception {
		MainActivity main = mainWithAnnouncement();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, "收款12.5元", "{\"money\":\"12.5\",\"type\":\"KZFH800010\"}");
		// The count goes from 1, for the announcement, to 2, for this push.
		assertEquals("2", StorageUtil.getUnreadMsgNum(main));
		// Advances the main looper by 10 seconds so that the queued voice clips are played.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// soundPool is a private static field, read by reflection to see which clips were played.
		SoundPool sounds = ReflectionHelpers.getStaticField(TextToSpeechUtil.class, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.tts_qr_card));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.tts_yuan));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, 7, "收款12.5元", null);
		MsgCenterActivity center = next(main, MsgCenterActivity.class);
		// Two rows: the announcement and the payment message.
		assertEquals(2, list(center).getAdapter().getCount());
		assertEquals("0", StorageUtil.getUnreadMsgNum(center));
	}

	@Test
	public void notificationOpenedOverTheMessageCenterClearsTheUnreadCount() throws Exception {
		mainWithAnnouncement();
		// The center is already running when the pushes arrive, so the opened notification reaches
		// it as a new intent.
		ActivityController<MsgCenterActivity> center = Robolectric.buildActivity(MsgCenterActivity.class).setup();
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 8, "您有一条新消息", "{}");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, 8, "您有一条新消息", null);
		// The receiver starts the center from the application, so that started intent is taken
		// here and delivered to the running screen.
		center.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(2, list(center.get()).getAdapter().getCount());
		assertEquals("0", StorageUtil.getUnreadMsgNum(center.get()));
	}
}
