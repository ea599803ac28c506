/*
 * Builds a personal referral QR code from a code the user types, then lets the user share it or
 * save it. create_qrcode appends the trimmed code to a fixed link and renders it into qrcode_img,
 * keeping the bitmap. spread writes that bitmap as a JPEG to a fixed file in external storage and
 * opens a share chooser for it, and a long press saves it through ViewUtil.saveImg. Sharing and
 * saving both need the bitmap, which stays null until a code has been entered and rendered.
 */
package com.rc.rcandroidapp.activity.creditcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 兴业信用卡
 */
public class CreditcardSpreadXingyeActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {

	private EditText user_code;
	private TextView create_qrcode;
	private TextView spread;
	/**
	 * Set only after a non-empty code has been entered.
	 */
	private String share_url;
	private ImageView qrcode_img;
	/**
	 * Null until the first successful generation. spread and onLongClick check it before using it.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creditcard_spread_xingye);
		HeaderUtil.setHeader(this, "back", "兴业信用卡推广", null);

		user_code = (EditText) findViewById(R.id.user_code);
		create_qrcode = (TextView) findViewById(R.id.create_qrcode);
		spread = (TextView) findViewById(R.id.spread);
		qrcode_img = (ImageView) findViewById(R.id.qrcode_img);

		create_qrcode.setOnClickListener(this);
		spread.setOnClickListener(this);   //涉及图片生成与分享
		qrcode_img.setOnLongClickListener(this);  //保存图片功能
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_qrcode:
			// Leading and trailing whitespace is dropped before the emptiness check and before the
			// code is appended.
			String code = user_code.getText().toString().trim();
			if (StringUtil.isEmpty(code)) {
				ToastUtil.showToast(this, "请先输入代理商号");
				return;
			}
			// The code is appended as typed after trimming; each new code builds a new link.
			share_url = "https://ccshop.cib.com.cn:8010/application/cardapp/newfast/ApplyCard/toSelectCard?id=a038b81eec4d4bf49b1271656b6c2ee5&projectCode=F1697001&personCode="
					+ code;

			// The previous bitmap goes in and the returned one replaces it, so generating again
			// shows and shares only the latest code.
			bitmap = ViewUtil.createQrcode(this, bitmap, qrcode_img, share_url);
			break;
		case R.id.spread:
			if (bitmap == null) {
				ToastUtil.showToast(this, "请先生成推广码");
				return;
			}

			// The file name is always the same, so each share overwrites the file written by the
			// last one.
			File file = new File(Environment.getExternalStorageDirectory(),
					"xingyetmp.jpg");
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// Quality 100 is JPEG's highest setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				ToastUtil.showToast(this, "分享失败！");
				return;
			} catch (IOException e) {
				ToastUtil.showToast(this, "分享失败！");
				return;
			}

			// A file-scheme Uri pointing at the JPEG just written; the receiving app reads the
			// image from it.
			Uri imageUri = Uri.fromFile(file);

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/*");
			startActivity(Intent.createChooser(shareIntent, "分享图片"));
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		if (bitmap != null) {
			ViewUtil.saveImg(this, bitmap, "creditcard_xingye_qrcode");
		}
		// Returning false tells Android the long click was not consumed.
		return false;
	}
}
