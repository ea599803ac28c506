/*
 * Same capture-and-upload flow for the back of the settlement bank card, without a confirm mode. A
 * photo from the camera or gallery is decoded into `bitmap`, scaled to screen width and shown.
 * Upload runs on the shared executor, and its String result comes back to a UI-thread Handler. On
 * success the stored name is added to the carried-over extras and UploadQuestionaryAcitvity opens.
 */
package com.rc.rcandroidapp.activity.qrcode.upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
 * 
 * 结算银行卡反面拍照、上传
 * 
 */
public class BankcardReverseAcitvity extends BaseActivity implements View.OnClickListener {
	private ImageView img_area;
	private TextView choose_img;
	private TextView camera_img;
	private TextView upload_img;
	private TextView upload_tip;
	/**
	 * Null until a photo or pick is decoded; upload is refused while null.
	 */
	private Bitmap bitmap;
	/**
	 * Incoming extras, extended here and handed to the next screen, so values from the earlier
	 * steps reach it too.
	 */
	private Bundle data;
	private Handler handler;
	protected LoadingDialog loading;
	/**
	 * Generated base name of the uploaded image; ".jpg" is appended only when it is put into the
	 * extras.
	 */
	private String bankcardreverse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_upload);
		HeaderUtil.setHeader(this, "back", "结算银行卡反面", null);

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

		// Nothing here checks the extras for an earlier image, so this screen always starts in
		// upload mode.
		data = getIntent().getExtras();
		upload_tip.setText("请上传结算银行卡反面");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 拍照
		case R.id.camera_img:
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// Camera output goes to the same fixed file the other upload screens use, and case 1
			// below decodes it from that path.
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "workuploadtmp.jpg"));
			cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, 1);
			break;
		// 从相册选择
		case R.id.choose_img:
			Intent intent = new Intent();
			intent.putExtra("crop", "true");
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
			startActivityForResult(wrapperIntent, 2);
			break;
		// 上传图片并提交下一个页面
		case R.id.upload_img:
			if (this.bitmap == null) {
				ToastUtil.showToast(this, "请先选择图片");
				return;
			}
			// 上传图片
			handler = new Handler() {
				public void handleMessage(Message msg) {
					String res = (String) msg.obj;
					// Both checks must pass to move on; any other reply shows a failure toast and
					// stays on this screen.
					if ("success".equals(res)) {
						if (StringUtil.isEmpty(bankcardreverse)) {
							ToastUtil.showToast(BankcardReverseAcitvity.this, "上传失败");
							return;
						}
						Intent front = new Intent(BankcardReverseAcitvity.this, UploadQuestionaryAcitvity.class);
						// E.g. user id 1001 forwards "qrtocard_1001_5.jpg".
						data.putString("bankcardreverse", bankcardreverse + ".jpg");
						front.putExtras(data);// 参数
						startActivity(front);
					} else {
						ToastUtil.showToast(BankcardReverseAcitvity.this, "上传失败");
					}
					if (loading != null) {
						loading.dismiss();
					}
				}
			};
			// Assigned before the task is queued so the handler sees it; suffix _5 separates it
			// from the card front (_4) and ID front (_1).
			bankcardreverse = "qrtocard_" + StorageUtil.getUserId(this) + "_5";
			UploadImg up = new UploadImg(handler, bitmap, this, bankcardreverse);
			// Shown before execute so the handler's dismiss comes after it.
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Unlike the front screen there is no area toggle here, because this layout use has no
			// confirm mode.
			switch (requestCode) {
			case 1:
				try {
					// 如果拍照成功
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/workuploadtmp.jpg");
					recutImg();
				} catch (Exception e) {
				}
				break;
			case 2:
				// 选择的本地图片
				Uri uri = data.getData();
				try {
					bitmap = ViewUtil.decodeBitmap(this, uri);
					if (bitmap != null) {
						recutImg();
					}
				} catch (FileNotFoundException e) {
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
     * 调整图片大小，使其完整显示在页面上
     */
    private void recutImg(){
    	// Scales down only when wider than the screen: 2000x1500 on a 1000-pixel screen gives
    	// 1000x(1500*1000/2000)=1000x750.
    	DisplayMetrics dm = new DisplayMetrics();  
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int screenWidth = dm.widthPixels;
    	// 图片的宽度大于屏幕宽度
    	if(bitmap.getWidth() > screenWidth){
    		bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth , bitmap.getHeight() * screenWidth/bitmap.getWidth(), true);
    		img_area.setImageBitmap(bitmap);
    	}else{
    		img_area.setImageBitmap(bitmap);
    	}
    }
}
