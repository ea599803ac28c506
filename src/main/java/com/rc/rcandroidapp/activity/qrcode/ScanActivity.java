package com.rc.rcandroidapp.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a printed merchant QR sticker: takes a picture with the camera and decodes it with zxing.
 * The sticker holds DictionaryUtil.QRCODE_BIND followed by its number, which is handed to
 * QrcodeBindActivity as "swp_code" (without "SWP", which QrcodeBindActivity adds back).
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {

	// temporary photo file, replaced by every picture
	private static final String TMP_IMG = "scantmp.jpg";
	// longer side the photo is scaled down to before decoding
	private static final int MAX_SIDE = 1280;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		HeaderUtil.setHeader(this, "back", "扫描二维码", null);

		findViewById(R.id.capture_preview).setOnClickListener(this);

		takePicture();
	}

	@Override
	public void onClick(View v) {
		takePicture();
	}

	// opens the camera; the photo goes to the temporary file
	private void takePicture() {
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_IMG));
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(cameraIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap = loadBitmap(Environment.getExternalStorageDirectory() + "/" + TMP_IMG);
			String text = bitmap == null ? null : decode(bitmap);
			if (text == null) {
				ToastUtil.showToast(this, "未识别到二维码，请对准二维码重新拍照");
			} else if (!text.startsWith(DictionaryUtil.QRCODE_BIND)) {
				ToastUtil.showToast(this, "不是商户收款码，请重新扫描");
			} else {
				handCode(text.substring(DictionaryUtil.QRCODE_BIND.length()));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handCode(String code) {
		if (code.startsWith("SWP")) {
			code = code.substring(3);
		}
		Intent i = new Intent(this, QrcodeBindActivity.class);
		i.putExtra("swp_code", code);
		startActivity(i);
		finish();
	}

	private Bitmap loadBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static int sampleSize(BitmapFactory.Options opts) {
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Text of the QR code in the picture, or null when none is found.
	 */
	private static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(image, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

}
