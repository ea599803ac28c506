/*
 * Walks the legal-person photo upload from the QR screen's bank-card tab for a user whose qrtocard
 * entry has been removed, using QrcodeTest's navigation and camera helpers. The first four photo
 * screens show the photos of an earlier passed review and are confirmed unchanged. The following
 * ones get new pictures of QR codes holding each photo's name, and the last one submits. The
 * stored entry is then checked for its state, the reused front, the new counter file name, and the
 * license picture's content.
 */
package com.rc.rcandroidapp.activity.qrcode.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.handheld.HandheldTest;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.qrcode.QRcodeAcitvity;
import com.rc.rcandroidapp.activity.qrcode.QrcodeTest;
import com.rc.rcandroidapp.fragment.qrcode.ReceiveToBankcardFragmentNew;
import com.rc.rcandroidapp.util.DictionaryUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UploadTest extends AppTest {

	static final String PHONE = QrcodeTest.PHONE;

	@Before
	public void images() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34; // see QrcodeTest
		// The app loads handheld photos from the test server's image URL, where the earlier
		// review's photos are seeded.
		DictionaryUtil.IMG_HANDHELD = server.imageUrl();
	}

	@Test
	public void legalPersonPhotosReuseThePassedOnesAndGoToReview() throws Exception {
		// With no qrtocard entry the tab shows table4 and its button to the handheld upload.
		server.user(PHONE).remove("qrtocard");
		QRcodeAcitvity qr = QrcodeTest.qrcode();
		View tab = QrcodeTest.tab(qr, ReceiveToBankcardFragmentNew.class);
		QrcodeTest.awaitShown(tab.findViewById(R.id.table4));
		tab.findViewById(R.id.goto_handheld).performClick();
		Activity info = next(qr, UserInfoAcitvity.class);
		type(info, R.id.handheld_bankinfo, "工商");
		type(info, R.id.handheld_bankcity, "北京");
		type(info, R.id.handheld_bankbranch, "西单");
		click(info, R.id.handheld_confirm);
		Activity front = next(info, IdcardFrontAcitvity.class);
		ImageView shown = (ImageView) front.findViewById(R.id.img_area);
		await(() -> shown.getDrawable() instanceof BitmapDrawable);
		byte[] seeded = server.images.get(PHONE + "/handheld_13800000001_1.jpg"); // the passed review's front
		// sameAs compares pixels, so the front screen must show exactly the seeded picture.
		assertTrue(BitmapFactory.decodeByteArray(seeded, 0, seeded.length).sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
		Activity a = front;
		for (int i = 0; i < 4; i++) { // front, reverse, handheld and bank card: confirmed as they are
			click(a, R.id.confirm_img);
			a = next(a);
		}
		// Each of these five screens takes a new photo and moves to the next screen.
		for (String photo : new String[] { "bankcardreverse", "questionary", "license", "shop", "location" })
			a = QrcodeTest.upload(a, photo);
		// The last photo is taken by hand because its upload submits and returns to MainActivity
		// instead of opening another photo screen.
		click(a, R.id.camera_img);
		QrcodeTest.photo(a, "counter");
		click(a, R.id.upload_img);
		awaitToast("您的资料已提交，请等待审核！");
		next(a, MainActivity.class);
		JSONObject card = server.user(PHONE).getJSONObject("qrtocard");
		assertEquals("9", card.getString("t0_state"));
		// The front keeps the name of the earlier review's file, _1. The counter, the tenth photo,
		// is stored under a new name ending in _10.
		assertEquals("handheld_13800000001_1.jpg", card.getString("front"));
		assertEquals("qrtocard_13800000001_10.jpg", card.getString("counter"));
		// The stored license picture reads back as the text its QR code was generated from.
		assertEquals("license", HandheldTest.stored(card.getString("license")));
	}
}
