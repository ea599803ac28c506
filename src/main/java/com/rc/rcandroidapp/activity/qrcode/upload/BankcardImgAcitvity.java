/*
 * Lets the user take or pick a photo of the settlement bank card front, shows it fitted to the
 * screen width and uploads it, then opens BankcardReverseAcitvity. Photos come back through
 * onActivityResult into `bitmap`, and the upload button refuses to act until that field is set.
 * The upload runs on the shared executor, and its outcome returns as a String message to a Handler
 * made on the UI thread. The incoming intent extras are kept in `data`, extended with the stored
 * image name and passed on to the next screen. If the extras already name an image, the screen
 * opens in confirm mode, loads that image from the server and lets the user go on without
 * uploading.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.ExecutorUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.UploadImg;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.util.WebImageUtil;
import com.rc.rcandroidapp.view.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 
 * 结算银行卡正面拍照、上传
 * 
 */
public class BankcardImgAcitvity extends BaseActivity implements View.OnClickListener {
	private ImageView img_area;
	private TextView choose_img;
	private TextView camera_img;
	private TextView upload_img;
	private TextView confirm_img;
	private TextView upload_tip;
	private LinearLayout upload_img_area;
	private LinearLayout confirm_img_area;
	/**
	 * Decoded and possibly downscaled image; null until onActivityResult decodes one, and it is
	 * the scaled version that gets uploaded.
	 */
	private Bitmap bitmap;
	/**
	 * Extras of the launching intent, reused as the extras of the next screen so earlier values
	 * travel along with the one added here.
	 */
	private Bundle data;
	private Handler handler;
	protected LoadingDialog loading;
	/**
	 * Holds either the name received in the extras or the generated base name (no extension) of
	 * the image being uploaded.
	 */
	private String bankcardimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_upload);
		HeaderUtil.setHeader(this, "back", "结算银行卡正面", null);

		img_area = (ImageView) findViewById(R.id.img_area);
		camera_img = (TextView) findViewById(R.id.camera_img);
		choose_img = (TextView) findViewById(R.id.choose_img);
		upload_img = (TextView) findViewById(R.id.upload_img);
		upload_tip = (TextView) findViewById(R.id.upload_tip);
		upload_img_area = (LinearLayout) findViewById(R.id.upload_img_area);
		confirm_img_area = (LinearLayout) findViewById(R.id.confirm_img_area);
		confirm_img = (TextView) findViewById(R.id.confirm_img);
		camera_img.setOnClickListener(this);
		choose_img.setOnClickListener(this);
		upload_img.setOnClickListener(this);
		confirm_img.setOnClickListener(this);
		loading = new LoadingDialog(this);
		loading.setTxt("正在上传，请稍等...");

		data = getIntent().getExtras();
		bankcardimg = data.getString("bankcardimg");
		// A non-empty name from the previous screen means an image already exists, so confirm mode
		// replaces upload mode.
		if (StringUtil.isNotEmpty(bankcardimg)) {
			// 如果已上传过
			confirm_img_area.setVisibility(View.VISIBLE);
			upload_img_area.setVisibility(View.GONE);
			camera_img.setText("重新拍照");
			Handler mhandler = new Handler() {
				public void handleMessage(final Message msg) {
					Bitmap bitmapTmp = (Bitmap) msg.obj;
					if (bitmapTmp != null) {
						img_area.setImageBitmap(bitmapTmp);
					}
				}
			};
			// Server URL is IMG_HANDHELD + user id + "/" + stored name; WebImageUtil hands the
			// Bitmap back in msg.obj, and a null Bitmap leaves the view empty.
			String url = DictionaryUtil.IMG_HANDHELD + StorageUtil.getUserId(this) + "/" + bankcardimg;
			new WebImageUtil(url, mhandler);
		}
		upload_tip.setText("请上传法人银行卡正面照");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 拍照
		case R.id.camera_img:
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to this fixed external-storage file, and request code 1 in
			// onActivityResult decodes the same path, so the two must stay in step.
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "workuploadtmp.jpg"));
			cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
			// Request codes 1 (camera) and 2 (gallery) select the branch in onActivityResult.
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
					if ("success".equals(res)) {
						// A success reply still counts as failure when no name was generated;
						// returning here skips the dismiss below.
						if (StringUtil.isEmpty(bankcardimg)) {
							ToastUtil.showToast(BankcardImgAcitvity.this, "上传失败");
							return;
						}
						Intent front = new Intent(BankcardImgAcitvity.this, BankcardReverseAcitvity.class);
						// Only the forwarded value gets the extension, e.g. user id 1001 gives
						// "qrtocard_1001_4.jpg".
						data.putString("bankcardimg", bankcardimg + ".jpg");
						front.putExtras(data);// 参数
						startActivity(front);
					} else {
						ToastUtil.showToast(BankcardImgAcitvity.this, "上传失败");
					}
					if (loading != null) {
						loading.dismiss();
					}
				}
			};
			// Set before the upload starts so the handler can read it; suffix _4 marks this image,
			// while the ID front uses _1 and the card back _5.
			bankcardimg = "qrtocard_" + StorageUtil.getUserId(this) + "_4";
			UploadImg up = new UploadImg(handler, bitmap, this, bankcardimg);
			// The dialog is shown before the task is queued, so the handler's dismiss always
			// follows it.
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;
		case R.id.confirm_img:
			// Confirm skips the upload and forwards the extras unchanged, including the
			// "bankcardimg" received on entry.
			Intent front = new Intent(this, BankcardReverseAcitvity.class);
			front.putExtras(data);// 参数
			startActivity(front);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Any new photo or pick switches back to upload mode, because the shown image no
			// longer matches the stored one.
			confirm_img_area.setVisibility(View.GONE);
			upload_img_area.setVisibility(View.VISIBLE);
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
    	// Shrinks only images wider than the screen, keeping the aspect ratio; e.g. 3000x4000 on a
    	// 1080-pixel screen becomes 1080x(4000*1080/3000)=1080x1440. Multiplying before dividing
    	// keeps integer precision.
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
