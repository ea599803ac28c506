/*
 * Tests the identity photo flow: bank details come first, then front, reverse, handheld and bank
 * card pictures. Each picture is uploaded to the test server before the next screen opens, and the
 * flow ends with a record sent for review. Each photo is a QR image of its own label, so stored
 * can read a saved file back from the image URL and tell which photo it is. The other tests cover
 * a failed upload and a picked file that does not decode.
 */
package com.rc.rcandroidapp.activity.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.PermissionTest;
import com.rc.rcandroidapp.activity.PermissionAcitvity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.activity.qrcode.QrcodeTest;
import com.rc.rcandroidapp.util.DictionaryUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

public class HandheldTest extends AppTest {

	static final String PHONE = QrcodeTest.PHONE;

	@Before
	public void images() {
		// Runs before each test. It sets the target SDK as QrcodeTest does, and it points the
		// app's static IMG_HANDHELD at the test server's image address.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34; // see QrcodeTest
		DictionaryUtil.IMG_HANDHELD = server.imageUrl();
	}

	/** The picture kept at the URL that the app shows photos from, read as a QR code. */
	public static String stored(String name) throws Exception {
		// The path is the image base, the user's phone, a slash and the file name.
		InputStream in = new URL(DictionaryUtil.IMG_HANDHELD + PHONE + "/" + name).openStream();
		try {
			return QrcodeTest.qr(BitmapFactory.decodeStream(in));
		} finally {
			// Closing in finally means a decode or QR failure does not leave the stream open.
			in.close();
		}
	}

	@Test
	public void fourPhotosAreUploadedAndSentForReview() throws Exception {
		// Clearing the user's records makes the permission screen ask for an upload and puts the
		// new record at index 0.
		server.user(PHONE).getJSONArray("handheld").clear();
		PermissionAcitvity check = PermissionTest.check();
		await(() -> "点击上传身份证信息".equals(((TextView) check.findViewById(R.id.goto_somewhere)).getText().toString()));
		click(check, R.id.goto_somewhere);
		Activity info = next(check, UserInfoAcitvity.class);
		type(info, R.id.handheld_bankinfo, "工商");
		type(info, R.id.handheld_bankcity, "北京");
		type(info, R.id.handheld_bankbranch, "西单");
		click(info, R.id.handheld_confirm);
		Activity front = next(info, IdcardFrontAcitvity.class);
		// Each upload returns the next screen, chaining front to reverse to handheld to bank card.
		Activity reverse = QrcodeTest.upload(front, "front");
		Activity handheld = QrcodeTest.upload(reverse, "reverse");
		Activity card = QrcodeTest.upload(handheld, "handheld");
		click(card, R.id.camera_img);
		QrcodeTest.photo(card, "bankcard");
		click(card, R.id.upload_img);
		awaitToast("您的资料已提交，请等待审核！");
		next(card, MainActivity.class);
		JSONObject review = server.user(PHONE).getJSONArray("handheld").getJSONObject(0);
		assertEquals("9", review.getString("state"));
		// The three typed parts are joined with fixed bank, city and branch words into one bank
		// info string.
		assertEquals("工商银行北京市西单支行", review.getString("bankinfo"));
		// The second picture is saved as handheld_, then the phone, then _2.jpg.
		assertEquals("handheld_13800000001_2.jpg", review.getString("reverse"));
		assertEquals("reverse", stored(review.getString("reverse")));
		assertEquals("bankcard", stored(review.getString("bankcardimg")));
	}

	@Test
	public void failedUploadStaysOnThePhoto() throws Exception {
		QrcodeTest.main();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdcardFrontAcitvity.class)
				.putExtra("userName", "张三").putExtra("userIdcard", "110105194912310021");
		IdcardFrontAcitvity front = start(IdcardFrontAcitvity.class, intent);
		click(front, R.id.camera_img);
		QrcodeTest.photo(front, "front");
		// Stopping the server makes the upload request fail.
		server.stop();
		click(front, R.id.upload_img);
		awaitToast("上传失败");
		// A failed upload must keep the user on this screen.
		assertNull(shadowOf(front).getNextStartedActivity());
	}

	@Test
	public void aPickedFileThatIsNoPictureLeavesNoPhotoToUpload() throws Exception {
		QrcodeTest.main();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a device does
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdcardFrontAcitvity.class)
				.putExtra("userName", "张三").putExtra("userIdcard", "110105194912310021");
		IdcardFrontAcitvity front = start(IdcardFrontAcitvity.class, intent);
		click(front, R.id.choose_img);
		// The gallery intent is kept so that the picked result can be delivered against it.
		Intent gallery = shadowOf(front).getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/external/images/media/1");
		// The picked URI yields bytes that are not an image, so decoding gives no bitmap.
		shadowOf(front.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("not a picture".getBytes()));
		shadowOf(front).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		click(front, R.id.upload_img);
		// With no decoded picture, the upload is refused with a prompt to choose one.
		awaitToast("请先选择图片");
	}
}
