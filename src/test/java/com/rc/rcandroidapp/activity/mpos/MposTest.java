/*
 * Drives card payments end to end: each test logs the seeded user in, opens the card-reader screen
 * from the main screen's scan button, then picks and connects the CardReader built in switchOn.
 * From there it types an amount, presents a card with a PIN, and signs. The helpers chain in a
 * fixed order: open, then pick or connect, then signature, sign and pay. Each waits on dialogs,
 * toasts or background threads rather than fixed delays, except the silent-reader case. Results
 * are checked on the screens shown and in the test server's stored user data and images. The
 * shared reader field is replaced before every test and switched off after it.
 */
package com.rc.rcandroidapp.activity.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralero.mpos.command.CorresponseUtil;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import appserver.AppServer;
import reader.CardReader;
import reader.CardReader.Card;

/** Card payments with the stand-in reader, from the Life tab's scan button. */
@Config(shadows = CardReader.Radio.class)
public class MposTest extends AppTest {

	/**
	 * NUMBER is the reader's device number, which the success screen must show again. MASTER_KEY
	 * is the key the reader is built with, and keyTheReaderRefusedIsFetchedAgain puts it back
	 * after another key makes the work-key setup fail.
	 */
	static final String NUMBER = "C821E202400000001", MASTER_KEY = "0123456789ABCDEFFEDCBA9876543210";
	/**
	 * The card number every test's card carries; the success screen must show it unchanged.
	 */
	static final String PAN = "6217000010001234567";

	/**
	 * Tests set this reader's fields (secondMillis, silent, masterKey) before open(), so the app
	 * meets the reader already set up that way.
	 */
	CardReader reader;

	@Before
	public void switchOn() {
		// each test is a fresh start of the app, but the reader engine's queue is static: a frame that came
		// after an earlier test's last wait would be taken as the first answer here
		CorresponseUtil.receivedQueue.clear();
		// A fresh reader per test, so a flag set by one test never carries into the next.
		reader = new CardReader("8C:DE:52:20:24:01", "C821E", NUMBER, MASTER_KEY);
	}

	@After
	public void switchOff() throws Exception {
		// This is the same link drop that readerLostIsNotTakenForConnected causes mid-test, where
		// the reader is switched off a second time here.
		reader.off();
		// the app's reader threads see the link drop and post their toasts: they are let end here, and
		// AppTest runs what they posted before the test ends
		await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().startsWith("com.dralero.") || f.getClassName().startsWith("reader."))));
	}

	/**
	 * Stores a login for the seeded phone with the MD5 of its password, so launching lands on
	 * MainActivity; the scan button then opens the reader screen.
	 */
	static MposAcitvity open() throws Exception {
		storeLogin("13800000001", AppServer.md5("123456"));
		MainActivity main = next(launch(), MainActivity.class);
		click(main, R.id.scan_btn);
		return next(main, MposAcitvity.class);
	}

	/** Picks the reader in the search dialog and connects to it. */
	void pick(MposAcitvity mpos) throws Exception {
		// The reader is announced only once the device-choice dialog is up;
		// readerFoundBeforeAnySearchLeavesTheScreenAsItIs covers an announcement with no search
		// running.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "请选择设备".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
		reader.found(mpos);
		// Clicking the one found item replaces the search dialog with another dialog whose
		// positive button starts the connection; the identity check waits for that replacement.
		await(() -> search.getListView().getAdapter().getCount() == 1);
		shadowOf(search).clickOnItem(0);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != search);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Every test that needs a working link uses this; readerThatAnswersNothingIsNotConnected calls
	 * pick alone, since no success toast comes.
	 */
	void connect(MposAcitvity mpos) throws Exception {
		pick(mpos);
		awaitToast("设备连接成功...");
		// the link counts as up once the app's connect thread has ended
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "ConnectThread".equals(t.getName())));
	}

	/** Types the amount on the cleared keypad and confirms it. */
	static void amount(Activity a, String yuan) {
		// Clearing first means digits are never appended to what the keypad already holds.
		click(a, R.id.clear);
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7,
				R.id.num8, R.id.num9 };
		// Each character maps to one key: '.' to the decimal key, a digit d to keys[d - '0']. For
		// example, "45.6" clicks num4, num5, digit, num6. Any other character gives an index
		// outside keys and throws ArrayIndexOutOfBoundsException.
		for (char c : yuan.toCharArray())
			click(a, c == '.' ? R.id.digit : keys[c - '0']);
		click(a, R.id.confirm);
	}

	/** Signs with one stroke and confirms. */
	static void sign(MposSignatureAcitvity sig) {
		stroke(sig);
		click(sig, R.id.signature_ok);
	}

	static void stroke(MposSignatureAcitvity sig) {
		// The drawing pad is the first child of the signature area.
		View pad = ((ViewGroup) sig.findViewById(R.id.signature_area)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Down, move and up share downTime t with event times t, t+10 and t+20, drawing one line
		// from (5,5) to (40,30).
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
	}

	/** Presents card with pin and types the amount, up to the signature screen. */
	MposSignatureAcitvity signature(MposAcitvity mpos, String yuan, Card card, String pin) throws Exception {
		// The card waits on the reader before confirm starts the read; without it the read runs
		// out, as in noCardBeforeTheReadersTimeoutEndsTheRead.
		reader.present(card, pin);
		amount(mpos, yuan);
		return next(mpos, MposSignatureAcitvity.class);
	}

	MposSuccessAcitvity pay(MposAcitvity mpos, String yuan, Card card) throws Exception {
		// PIN 123456 is the one the reader accepts; wrongPinIsRefusedAndNotRecorded presents
		// another.
		MposSignatureAcitvity sig = signature(mpos, yuan, card, "123456");
		sign(sig);
		return next(sig, MposSuccessAcitvity.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void swipedCardPaysTheTypedAmountAndUploadsTheSignature() throws Exception {
		MposAcitvity mpos = open();
		connect(mpos);
		MposSuccessAcitvity done = pay(mpos, "123", new Card(Card.STRIPE, PAN, "2812"));
		// The typed "123" comes back with two decimals and the yuan sign.
		assertEquals("123.00元", text(done, R.id.money));
		assertEquals(PAN, text(done, R.id.cardno));
		assertEquals(NUMBER, text(done, R.id.deviceno));
		// The signature image is stored under the phone number and the stream id shown on the
		// success screen.
		assertNotNull(server.images.get("13800000001/mpos_" + text(done, R.id.streamid) + ".jpg"));
	}

	@Test
	public void aClearedSignatureIsNoSignature() throws Exception {
		MposAcitvity mpos = open();
		connect(mpos);
		MposSignatureAcitvity sig = signature(mpos, "100", new Card(Card.STRIPE, PAN, "2812"), "123456");
		stroke(sig);
		click(sig, R.id.signature_clear);
		// Confirming after a clear must only toast and start no activity.
		click(sig, R.id.signature_ok);
		awaitToast("请先签名");
		assertNull(shadowOf(sig).getNextStartedActivity());
	}

	@Test
	public void chipPaymentShowsInTheRecordsWithItsAmountAndCard() throws Exception {
		MposAcitvity mpos = open();
		connect(mpos);
		// "45.6" is typed and shows as 45.60 in the record row, next to the stream id and status.
		String streamid = text(pay(mpos, "45.6", new Card(Card.CHIP, PAN, "2812")), R.id.streamid);
		click(mpos, R.id.head_right);
		Activity query = next(mpos, MposRecordAcitvity.class);
		click(query, R.id.chargequery_confirm);
		MposRecordResultActivity records = next(query, MposRecordResultActivity.class);
		ListView list = (ListView) records.findViewById(R.id.data_list_view);
		await(() -> list.getAdapter() != null);
		assertTrue(screen(records), screen(records).contains(streamid + " | 45.60 | 交易成功"));
		// A null view at position 0 opens the first record again on the success screen.
		list.performItemClick(null, 0, 0);
		MposSuccessAcitvity again = next(records, MposSuccessAcitvity.class);
		assertEquals("45.60元", text(again, R.id.money));
		assertEquals(PAN, text(again, R.id.cardno));
	}

	@Test
	public void wrongPinIsRefusedAndNotRecorded() throws Exception {
		MposAcitvity mpos = open();
		connect(mpos);
		// Signing still happens; the refusal comes as a dialog after it, and no mposPays key is
		// created on the user.
		sign(signature(mpos, "100", new Card(Card.STRIPE, PAN, "2812"), "654321"));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "密码错误！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertFalse(server.user("13800000001").containsKey("mposPays"));
	}

	@Test
	public void noCardBeforeTheReadersTimeoutEndsTheRead() throws Exception {
		// Set before open() so it is in force when the read starts; no card is presented, so the
		// read runs out.
		reader.secondMillis = 10;
		MposAcitvity mpos = open();
		connect(mpos);
		amount(mpos, "100");
		awaitToast("超时...");
	}

	@Test
	public void readerThatAnswersNothingIsNotConnected() throws Exception {
		reader.silent = true;
		MposAcitvity mpos = open();
		pick(mpos);
		await(() -> reader.heard.contains("010D"));
		// the app waits 5 s for the reader's number
		Thread.sleep(5500);
		// Running the main looper delivers what the app posted after giving up, before the amount
		// is typed.
		shadowOf(Looper.getMainLooper()).idle();
		amount(mpos, "100");
		awaitToast("请先连接pos机");
	}

	@Test
	public void keyTheReaderRefusedIsFetchedAgain() throws Exception {
		// A master key other than MASTER_KEY makes the work-key setup fail. Restoring it and
		// pressing confirm again, with the amount still on the keypad, reaches the signature
		// screen.
		reader.masterKey = "FEDCBA98765432100123456789ABCDEF";
		MposAcitvity mpos = open();
		connect(mpos);
		reader.present(new Card(Card.STRIPE, PAN, "2812"), "123456");
		amount(mpos, "100");
		awaitToast("工作密钥设置失败...");
		reader.masterKey = MASTER_KEY;
		click(mpos, R.id.confirm);
		next(mpos, MposSignatureAcitvity.class);
	}

	@Test
	public void readerFoundBeforeAnySearchLeavesTheScreenAsItIs() throws Exception {
		// Without a merchant the screen shows its not-opened state, which a reader announced with
		// no search running must leave unchanged.
		server.user("13800000001").remove("merchant");
		MposAcitvity mpos = open();
		await(() -> "去开通收款商户".equals(text(mpos, R.id.btn_idcard)));
		reader.found(mpos);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您还未开通收款商户", text(mpos, R.id.info_idcard));
	}

	@Test
	public void readerLostIsNotTakenForConnected() throws Exception {
		MposAcitvity mpos = open();
		connect(mpos);
		reader.off();
		awaitToast("设备断开...");
		amount(mpos, "100");
		awaitToast("请先连接pos机");
	}

	@Test
	public void chipAndContactlessCardsWithoutTrack2EquivalentStillPay() throws Exception {
		MposAcitvity mpos = open();
		connect(mpos);
		// Both kinds pay in one connected session; each payment adds one entry, so mposPays ends
		// with 2.
		for (int kind : new int[] { Card.CONTACTLESS, Card.CHIP }) {
			Card card = new Card(kind, PAN, "2812");
			card.track2Equivalent = false;
			pay(mpos, "100", card);
		}
		assertEquals(2, server.user("13800000001").getJSONArray("mposPays").size());
	}
}
