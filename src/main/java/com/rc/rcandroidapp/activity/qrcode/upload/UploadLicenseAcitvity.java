/*
 * Takes or picks a photo of the business licence, uploads it and forwards the user to
 * UploadShopAcitvity. onActivityResult decodes the camera or gallery result into the bitmap field,
 * and recutImg scales and previews it. The upload button names the image from the user id, runs
 * UploadImg on the shared executor and waits in a Handler. On success the uploaded name is added
 * under "licenseImp" to the extras Bundle, which is passed on whole so later steps keep everything
 * gathered so far.
 */
package com.rc.rcandroidapp.activity.qrcode.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.ExecutorUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.UploadImg;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 上传营业执照
 * 
 */
public class UploadLicenseAcitvity extends BaseActivity implements
		View.OnClickListener {

	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;

	private ImageView img_area;
	private TextView upload_tip;

	protected LoadingDialog loading;
	private Handler handler;

	/**
	 * Picked image, possibly scaled down; null until one decodes, which blocks the upload button.
	 */
	private Bitmap bitmap;

	/**
	 * Extras from the questionary step; this screen adds its own entry to the same Bundle and
	 * forwards it.
	 */
	private Bundle data;

	/**
	 * Base upload name, set on each upload click and stored onward with ".jpg" appended.
	 */
	private String licenseImp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qrcode_upload);
		HeaderUtil.setHeader(this, "back", "营业执照", null);

		img_area = (ImageView) findViewById(R.id.img_area);
		camera_img = (TextView) findViewById(R.id.camera_img);
		choose_img = (TextView) findViewById(R.id.choose_img);
		upload_img = (TextView) findViewById(R.id.upload_img);
		upload_tip = (TextView) findViewById(R.id.upload_tip);

		camera_img.setOnClickListener(this);
		choose_img.setOnClickListener(this);
		upload_img.setOnClickListener(this);

		loading = new LoadingDialog(this);
		loading.setTxt("正在上传，请稍等...");

		data = this.getIntent().getExtras();
		upload_tip.setText("请上传法人营业执照");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_img:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The photo goes to this fixed file, and request 1 in onActivityResult decodes the
			// same path back.
			Uri imageUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "workuploadtmp.jpg"));
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			this.startActivityForResult(cameraIntent, 1);
			break;
		case R.id.choose_img:
			Intent intent = new Intent();
			intent.putExtra("crop", "true");
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
			// Request code 2 selects the gallery branch of onActivityResult.
			startActivityForResult(wrapperIntent, 2);
			break;
		case R.id.upload_img:

			if (bitmap == null) {
				ToastUtil.showToast(this, "请先选择图片");
				return;
			}
			// Created on the UI thread, so handleMessage runs there and may start activities and
			// close the dialog.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String res = (String) msg.obj;
					// Only the exact string "success" moves on; anything else, null included,
					// shows the failure toast.
					if ("success".equals(res)) {
						if (StringUtil.isEmpty(licenseImp)) {
							ToastUtil.showToast(UploadLicenseAcitvity.this, "上传失败");
							return;
						}
						Intent front = new Intent(UploadLicenseAcitvity.this,
								UploadShopAcitvity.class);
						// For user id 42 the key "licenseImp" holds "qrtocard_42_7.jpg";
						// UploadCounterAcitvity later reads this key into the request.
						data.putString("licenseImp", licenseImp + ".jpg");
						front.putExtras(data);
						startActivity(front);
					} else {
						ToastUtil.showToast(UploadLicenseAcitvity.this, "上传失败");
					}
					
					// Closes the dialog after either outcome once the upload has answered.
					if (loading != null) {
						loading.dismiss();
					}
				}
			};

			// Suffix _7 keeps this image's name apart from the other steps' images of the same
			// user.
			licenseImp = "qrtocard_" + StorageUtil.getUserId(this) + "_7";

			// UploadImg runs as a Runnable on the executor, off the UI thread, and gets the
			// handler that receives its result.
			UploadImg up = new UploadImg(handler, bitmap, this, licenseImp);
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks keep the previous bitmap and preview.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 取得相机返回的图
				try {
					// A failed decode yields null and recutImg throws; the catch absorbs it and
					// bitmap stays null.
					bitmap = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory()
							+ "/workuploadtmp.jpg");
					recutImg();
				} catch (Exception e) {
					// 图片读取失败时忽略
				}
				break;
			case 2:// 取得相册返回的图
				Uri uri = data.getData();
				try {
					// 据此可decode图片来显示
					bitmap = ViewUtil.decodeBitmap(this, uri);
					// A URI that decodes to nothing leaves bitmap null and skips the preview.
					if (bitmap != null) {
						recutImg();
					}
				} catch (FileNotFoundException e) {
					// 图片读取失败时忽略
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 图片宽于屏幕时按比例缩放到屏幕宽度
	 */
	private void recutImg() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		if (bitmap.getWidth() <= screenWidth) {
			img_area.setImageBitmap(bitmap);
		} else {
			// Height follows the aspect ratio with integer math: 3000x2000 on a 720-pixel-wide
			// screen gives 720*2000/3000 = 480.
			int screenHeight = screenWidth * bitmap.getHeight()
					/ bitmap.getWidth();

			// The scaled copy replaces the field, so this reduced image is what gets uploaded.
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight,
					true);
			img_area.setImageBitmap(bitmap);
		}
	}

}
