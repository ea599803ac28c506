/*
 * Tests the QR receipt screens and shares helpers with other test classes: logging in and opening
 * the QR screen, finding a tab fragment's view, answering the latest dialog, and drawing and
 * reading QR pictures with ZXing. photo plays the camera: it takes the capture intent the activity
 * started for a result, writes a JPEG of a generated code to the file Uri the intent names, and
 * returns RESULT_OK, so the app reads back a code the test chose. The tests check the codes shown
 * against DictionaryUtil.receipt_url, the receipt history for a picked date range, and binding a
 * sticker read from a photo.
 */
package com.rc.rcandroidapp.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.QrcodeReceiptRecordAcitvity;
import com.rc.rcandroidapp.activity.balance.QrcodeReceiptRecordResultActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.qrcode.upload.UserInfoAcitvity;
import com.rc.rcandroidapp.fragment.qrcode.ReceiveToBalanceFragment;
import com.rc.rcandroidapp.fragment.qrcode.ReceiveToBankcardFragmentNew;
import com.rc.rcandroidapp.util.DictionaryUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;

public class QrcodeTest extends AppTest {

	/**
	 * The seeded merchant; UploadTest reuses it.
	 */
	public static final String PHONE = "13800000001";

	/**
	 * The target SDK of the app's manifest. Robolectric, given the resource apk only, takes 24, for which
	 * a camera intent hands its file Uri to the media scanner, which it lacks.
	 */
	@Before
	public void targetSdk() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34;
	}

	/** Logs the seeded merchant 13800000001 in (stored login) and opens the main screen. */
	public static MainActivity main() throws Exception {
		// The stored login makes launching land on MainActivity without the login form being
		// filled in.
		storeLogin(PHONE, AppServer.md5("123456"));
		return next(launch(), MainActivity.class);
	}

	/** Main screen -> the Life tab's QR button. */
	public static QRcodeAcitvity qrcode() throws Exception {
		MainActivity main = main();
		click(main, R.id.qrcode_btn);
		return next(main, QRcodeAcitvity.class);
	}

	/** The view of the QR screen's tab, once shown. */
	public static View tab(Activity qr, Class<? extends Fragment> cls) throws Exception {
		// A fragment's view exists only after the fragment has been created, so waiting for
		// getView() to be non-null keeps callers from getting a null view.
		await(() -> qr.getFragmentManager().getFragments().stream().anyMatch(f -> cls.isInstance(f) && f.getView() != null));
		return qr.getFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
	}

	public static void awaitShown(View v) throws Exception {
		// Callers wait for a table of the tab to show before touching the controls inside it.
		await(() -> v.getVisibility() == View.VISIBLE);
	}

	/** Presses the button of the dialog shown last. */
	public static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs what the button click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String qr(ImageView img) throws Exception {
		// The image must hold a BitmapDrawable, or the cast throws.
		return qr(((BitmapDrawable) img.getDrawable()).getBitmap());
	}

	/** The text of the QR code in the picture. */
	public static String qr(Bitmap b) throws Exception {
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		// getPixels fills px row by row with stride w, in the ARGB int layout RGBLuminanceSource
		// reads.
		b.getPixels(px, 0, w, 0, 0, w, h);
		// HybridBinarizer turns the luminance into the black and white matrix QRCodeReader
		// decodes; decode throws when it finds no code.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
	}

	/** A picture of a QR code holding text. */
	public static Bitmap picture(String text) throws Exception {
		// Each set bit of the 240×240 matrix becomes an opaque black pixel and every other bit
		// opaque white, so qr can read the text back.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++)
				picture.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
		return picture;
	}

	/** Plays the camera for a: writes a picture of a QR code holding text where a asked, and answers OK. */
	public static void photo(Activity a, String text) throws Exception {
		// The next activity started for a result must be the image capture request.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// EXTRA_OUTPUT is the file Uri the app asked the camera to write, and its path is opened
		// as a plain file. The picture is written as a JPEG at quality 90.
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture(text).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(a).clearNextStartedActivities(); // the camera
		// No data Intent comes back, so the app has to read the picture from the file it named.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** On a photo screen: takes a picture of text, uploads it, and opens the screen that follows. */
	public static Activity upload(Activity a, String text) throws Exception {
		// The upload click takes the screen to its next activity, whatever its class.
		click(a, R.id.camera_img);
		photo(a, text);
		click(a, R.id.upload_img);
		return next(a);
	}

	@Test
	public void receiptToBankcardShowsTheT0CodeOfTheReceivingCard() throws Exception {
		View tab = tab(qrcode(), ReceiveToBankcardFragmentNew.class);
		awaitShown(tab.findViewById(R.id.table1));
		// radio1 shows the code whose receipt URL carries "01" for the receiving card.
		tab.findViewById(R.id.radio1).performClick();
		assertEquals(DictionaryUtil.receipt_url(PHONE, "01", "张三"), qr((ImageView) tab.findViewById(R.id.qrcode_img)));
	}

	@Test
	public void rejectedT1OffersToSendTheLegalPersonPhotosAgain() throws Exception {
		QRcodeAcitvity qr = qrcode();
		View tab = tab(qr, ReceiveToBankcardFragmentNew.class);
		awaitShown(tab.findViewById(R.id.table1));
		// Choosing radio2 brings a dialog; its positive button opens the photo upload with the
		// user's payflag, sbid and bank card as extras.
		tab.findViewById(R.id.radio2).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		UserInfoAcitvity upload = next(qr, UserInfoAcitvity.class);
		assertEquals("4", upload.getIntent().getStringExtra("payflag"));
		assertEquals("SB00000002", upload.getIntent().getStringExtra("sbid"));
		assertEquals("6222020200112233445", upload.getIntent().getStringExtra("userBankcard"));
	}

	@Test
	public void receiptToBalanceShowsItsCodeAndSavesIt() throws Exception {
		QRcodeAcitvity qr = qrcode();
		// The wallet button switches to the balance tab, whose code carries "02".
		click(qr, R.id.qrcode_wallet);
		View tab = tab(qr, ReceiveToBalanceFragment.class);
		awaitShown(tab.findViewById(R.id.table1));
		ImageView img = (ImageView) tab.findViewById(R.id.qrcode_img);
		String url = DictionaryUtil.receipt_url(PHONE, "02", "张三");
		assertEquals(url, qr(img));
		// A long click asks to save the code; after the answer, the picture stored on external
		// storage must decode to the same URL.
		img.performLongClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(url, qr(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "balance_qrcode.jpg").getPath())));
	}

	/** Receipt history screen, the date field tapped and the range set in its dialog. */
	static QrcodeReceiptRecordAcitvity pickRange(int fromMonth, int toMonth) throws Exception {
		QRcodeAcitvity qr = qrcode();
		click(qr, R.id.head_right);
		QrcodeReceiptRecordAcitvity record = next(qr, QrcodeReceiptRecordAcitvity.class);
		click(record, R.id.query_date);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePickerStart)).updateDate(2024, fromMonth - 1, 1);
		((DatePicker) dialog.findViewById(R.id.datePickerEnd)).updateDate(2024, toMonth - 1, 28);
		answer(DialogInterface.BUTTON_POSITIVE);
		return record;
	}

	@Test
	public void receiptHistoryListsTheReceiptsOfTheRange() throws Exception {
		QrcodeReceiptRecordAcitvity record = pickRange(3, 3);
		click(record, R.id.chargequery_confirm);
		QrcodeReceiptRecordResultActivity result = next(record, QrcodeReceiptRecordResultActivity.class);
		ListView list = (ListView) result.findViewById(R.id.data_list_view);
		await(() -> list.getAdapter() != null);
		// Two receipts fall in March 2024.
		assertEquals(2, list.getAdapter().getCount());
		// Later receipts come first: 03-15 is listed before 03-01.
		assertTrue(screen(result).endsWith("12.50 | 到钱包 | 2024-03-15 18:45 | 失败 | 50.00 | 到银行卡 | 2024-03-01 09:30 | 成功"));
	}

	@Test
	public void dateDialogOpensAgainOnTheRangeChosen() throws Exception {
		QrcodeReceiptRecordAcitvity record = pickRange(3, 4);
		click(record, R.id.query_date);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Reopening shows the range chosen before; getMonth() of 3 is April, because months start
		// at 0.
		assertEquals(2024, ((DatePicker) dialog.findViewById(R.id.datePickerStart)).getYear());
		assertEquals(3, ((DatePicker) dialog.findViewById(R.id.datePickerEnd)).getMonth());
	}

	/** Bank-card tab -> "bind a sticker" -> the scan screen, which asks the camera for a picture. */
	static ScanActivity scan(QRcodeAcitvity qr) throws Exception {
		View tab = tab(qr, ReceiveToBankcardFragmentNew.class);
		awaitShown(tab.findViewById(R.id.table1));
		// The bind button opens the scan screen, which at once asks the camera for a picture.
		tab.findViewById(R.id.qrcode_bind).performClick();
		return next(qr, ScanActivity.class);
	}

	@Test
	public void stickerInThePictureIsBoundToTheUser() throws Exception {
		QRcodeAcitvity qr = qrcode();
		ScanActivity scan = scan(qr);
		photo(scan, DictionaryUtil.QRCODE_BIND + "SWP00012345");
		QrcodeBindActivity bind = next(scan, QrcodeBindActivity.class);
		// The bind screen shows the eight digits after "SWP", which the regex picks out from
		// between " | " separators.
		assertEquals("00012345", screen(bind).replaceFirst(".*\\| (\\d{8}) \\|.*", "$1"));
		type(bind, R.id.swp_phone, PHONE);
		click(bind, R.id.btn_swp_secucode);
		awaitToast("验证码已发送");
		type(bind, R.id.swp_secucode, server.codes.get(PHONE));
		type(bind, R.id.swp_psd, "12345678");
		click(bind, R.id.swp_confirm);
		awaitToast("绑定成功！");
		next(bind, QRcodeAcitvity.class);
		// The first stored sticker now belongs to the phone.
		assertEquals(PHONE, server.data.getJSONArray("stickers").getJSONObject(0).getString("userid"));
	}

	@Test
	public void pictureOfAnotherCodeIsNotTakenForASticker() throws Exception {
		ScanActivity scan = scan(qrcode());
		// A receipt code is a valid QR code but not a sticker, so the scan screen stays open,
		// starts nothing and toasts.
		photo(scan, DictionaryUtil.receipt_url(PHONE, "01", "张三"));
		awaitToast("不是商户收款码，请重新扫描");
		assertFalse(scan.isFinishing());
		assertNull(shadowOf(scan).getNextStartedActivity());
	}
}
