/*
 * Takes or picks a photo of the bank merchant questionnaire, uploads it and forwards the user to
 * UploadLicenseAcitvity. onActivityResult decodes the camera or gallery result into the bitmap
 * field, and recutImg scales and previews it. The upload button names the image from the user id,
 * runs UploadImg on the shared executor and waits for its answer in a Handler. On success the
 * uploaded name is stored under "questionary" in the extras Bundle, which is handed to the next
 * screen so the final submit can read it.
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
 * 上传银行商户信息调查表
 * 
 */
public class UploadQuestionaryAcitvity extends BaseActivity implements
		View.OnClickListener {

	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;

	private ImageView img_area;
	private TextView upload_tip;

	protected LoadingDialog loading;
	private Handler handler;

	/**
	 * Picked image, possibly scaled down; it stays null until a decode succeeds, and the upload
	 * button is refused while it is null.
	 */
	private Bitmap bitmap;

	/**
	 * Extras of the launching Intent; this step adds the questionnaire name and forwards the whole
	 * Bundle.
	 */
	private Bundle data;

	/**
	 * Base name the questionnaire image is uploaded under, set on each upload click.
	 */
	private String questionary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qrcode_upload);
		HeaderUtil
				.setHeader(this, "back", "银行商户信息调查表", null);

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
		upload_tip.setText("请上传银行商户信息调查表");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_img:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Camera output goes to this fixed file; request 1 in onActivityResult reads the same
			// path back, so both must match.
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
			// Request code 2 routes the picked image to the gallery branch of onActivityResult.
			startActivityForResult(wrapperIntent, 2);
			break;
		case R.id.upload_img:

			if (bitmap == null) {
				ToastUtil.showToast(this, "请先选择图片");
				return;
			}
			// Created on the UI thread, so handleMessage runs there and can start the next
			// activity and close the dialog.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only the exact string "success" continues; any other value, or null, shows
					// the failure toast.
					String res = (String) msg.obj;
					if ("success".equals(res)) {
						if (StringUtil.isEmpty(questionary)) {
							ToastUtil.showToast(UploadQuestionaryAcitvity.this,
									"上传失败");
							return;
						}
						Intent front = new Intent(UploadQuestionaryAcitvity.this,
								UploadLicenseAcitvity.class);
						// For user id 42 the Bundle gets "questionary" = "qrtocard_42_6.jpg", a
						// key UploadCounterAcitvity later puts into the request.
						data.putString("questionary", questionary + ".jpg");
						front.putExtras(data);
						startActivity(front);
					} else {
						ToastUtil.showToast(UploadQuestionaryAcitvity.this, "上传失败");
					}
					
					// The dialog is closed after either outcome.
					if (loading != null) {
						loading.dismiss();
					}
				}
			};

			// Set before the task starts so the handler checks the same name that was uploaded.
			questionary = "qrtocard_" + StorageUtil.getUserId(this) + "_6";

			// UploadImg runs as a Runnable on the executor, off the UI thread, and reports back
			// through the handler.
			UploadImg up = new UploadImg(handler, bitmap, this, questionary);
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks leave bitmap and preview unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 取得相机返回的图
				try {
					// decodeFile returns null when the file cannot be read; recutImg then throws,
					// the catch absorbs it, and bitmap stays null.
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
					// A URI that decodes to nothing skips the preview and leaves upload refused.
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
			// Integer math, multiplying first: a 2000x1500 image on an 800-pixel-wide screen
			// becomes 800x600.
			int screenHeight = screenWidth * bitmap.getHeight()
					/ bitmap.getWidth();

			// The field holds the scaled copy from here on, so the upload sends the reduced image
			// rather than the original.
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight,
					true);
			img_area.setImageBitmap(bitmap);
		}
	}

}
