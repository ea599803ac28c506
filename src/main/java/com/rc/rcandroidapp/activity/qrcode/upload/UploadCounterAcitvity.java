/*
 * Lets the user take or pick a photo of the cashier counter, uploads it, and then submits the
 * whole collected application. A camera or gallery result lands in onActivityResult, which decodes
 * it into the bitmap field and has recutImg shrink it and show it. The upload button names the
 * image from the user id, runs UploadImg on the shared executor and waits for its answer in a
 * Handler. On success that handler copies the values gathered by the earlier steps out of the
 * launch extras into a SEND212231 request and calls commit. requestSuccess then sends the user
 * back to MainActivity.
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
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212231;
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
 * 上传收银台照片并提交资料
 * 
 */
public class UploadCounterAcitvity extends BaseActivity implements
		View.OnClickListener {

	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;

	private ImageView img_area;
	private TextView upload_tip;

	protected LoadingDialog loading;
	private Handler handler;

	/**
	 * Picked image, possibly scaled down by recutImg; it stays null until one decodes, and the
	 * upload button refuses to run while it is null.
	 */
	private Bitmap bitmap;

	/**
	 * Extras of the launching Intent, carrying the earlier steps' values such as questionary and
	 * licenseImp; this screen only reads them, when the request is built.
	 */
	private Bundle data;

	/**
	 * Base name the image is uploaded under, set on each upload click; the request gets it with
	 * ".jpg" appended.
	 */
	private String counterImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_handheld_idcard);
		HeaderUtil.setHeader(this, "back", "收银台", null);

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
		upload_tip.setText("请上传法人收银台照");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_img:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size photo to this fixed file, and request 1 in
			// onActivityResult reads it back from the same path, so the two names must stay equal.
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
			// The no-argument Handler binds to the looper of the thread running onClick, the UI
			// thread, so handleMessage can touch views and the dialog.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only the exact string "success" counts; any other object, or null, takes the
					// failure branch.
					String res = (String) msg.obj;
					if ("success".equals(res)) {
						if (StringUtil.isEmpty(counterImg)) {
							ToastUtil.showToast(UploadCounterAcitvity.this, "上传失败");
							return;
						}
						SEND212231 param = new SEND212231();
						param.init(UploadCounterAcitvity.this);
						param.setUserid(StorageUtil
								.getUserId(UploadCounterAcitvity.this));
						param.setName(data.getString("userName"));
						param.setIdcard(data.getString("userIdcard"));
						param.setBankcard(data.getString("userBankcard"));
						param.setBankinfo(data.getString("userBank"));
						param.setFront(data.getString("idcardFrontimg"));
						param.setReverse(data.getString("idcardReverseimg"));
						param.setHandheld(data.getString("idcardHandheldimg"));
						param.setBankcardimg(data.getString("bankcardimg"));
						param.setBankcardreverse(data.getString("bankcardreverse"));
						// payflag and sbid are set only when present and non-empty, so a missing
						// key leaves that request field untouched.
						if (StringUtil.isNotEmpty(data.getString("payflag"))) {
							param.setPayflag(data.getString("payflag"));
						}
						if (StringUtil.isNotEmpty(data.getString("sbid"))) {
							param.setSbid(data.getString("sbid"));
						}
						param.setQuestionary(data.getString("questionary"));
						param.setLicense(data.getString("licenseImp"));
						param.setShop(data.getString("shopImg"));
						param.setLocation(data.getString("locationImg"));
						// For user id 42 this sends "qrtocard_42_10.jpg".
						param.setCounter(counterImg + ".jpg");
						
						commit(param, upload_img, "正在提交");
						
					} else {
						ToastUtil.showToast(UploadCounterAcitvity.this, "上传失败");
					}
					
					// Runs after both the submit and the failure toast, so the dialog closes once
					// the upload has answered.
					if (loading != null) {
						loading.dismiss();
					}
				}
			};

			// Assigned before the task starts, so the handler sees the same name the image was
			// uploaded under.
			counterImg = "qrtocard_" + StorageUtil.getUserId(this) + "_10";

			// UploadImg runs as a Runnable on the executor, off the UI thread, and is given the
			// handler through which handleMessage receives its result string.
			UploadImg up = new UploadImg(handler, bitmap, this, counterImg);
			// The dialog is shown before the task is queued, so it is already up even if the
			// result comes back quickly.
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks leave the current bitmap and preview as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 取得相机返回的图
				try {
					// If the file cannot be decoded, decodeFile gives null and recutImg throws on
					// it; the broad catch absorbs that, leaving bitmap null so upload asks for a
					// picture again.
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
					// When the URI decodes to nothing the preview is skipped; bitmap is then null
					// and upload is refused.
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
		// Images no wider than the screen are shown as they are; smaller ones are never enlarged.
		if (bitmap.getWidth() <= screenWidth) {
			img_area.setImageBitmap(bitmap);
		} else {
			// Keeps the aspect ratio with integer math, multiplying first: a 4000x3000 photo on a
			// 1080-pixel-wide screen gets 1080*3000/4000 = 810.
			int screenHeight = screenWidth * bitmap.getHeight()
					/ bitmap.getWidth();

			// The field now holds the scaled copy, so the upload sends this reduced image, not the
			// full-size one.
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight,
					true);
			img_area.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// After a successful submit the user is told to await review and sent to MainActivity
		// before the base class handles the result.
		ToastUtil.showToast(this, "您的资料已提交，请等待审核！");
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		super.requestSuccess(baseReturn);
	}

}
