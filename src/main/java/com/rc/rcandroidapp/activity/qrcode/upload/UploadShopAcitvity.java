/*
 * Lets the user take or pick a photo of the shop front, shows it scaled to the screen width, and
 * uploads it in the background. Photos come back through onActivityResult into the shared bitmap
 * field, and the upload button does nothing but warn until that field is set. The upload gives
 * UploadImg a Handler, the bitmap and a name built from the user id, and runs it on the shared
 * executor. On "success" the Handler adds that name plus ".jpg" to the incoming extras and opens
 * UploadlocationAcitvity.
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

public class UploadShopAcitvity extends BaseActivity implements View.OnClickListener{

	private ImageView img_area;
	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;
	private TextView upload_tip;
	private Bitmap bitmap;
	private Handler handler;
	protected LoadingDialog loading;
	/**
	 * Extras this screen was started with. The upload step adds "shopImg" to this same bundle and
	 * forwards all of it, so keys from earlier screens reach later ones.
	 */
	private Bundle data;
	/**
	 * Set just before the upload is queued and read back by the Handler, so the forwarded name
	 * matches the image that was sent.
	 */
	private String shopImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_upload);
		HeaderUtil.setHeader(this, "back", "商户门面", null);
		
		img_area=(ImageView)findViewById(R.id.img_area);
		camera_img=(TextView)findViewById(R.id.camera_img);
		choose_img=(TextView)findViewById(R.id.choose_img);
		upload_img=(TextView)findViewById(R.id.upload_img);
		upload_tip=(TextView)findViewById(R.id.upload_tip);
		camera_img.setOnClickListener(this);
		choose_img.setOnClickListener(this);
		upload_img.setOnClickListener(this);
		
		loading = new LoadingDialog(this);
		loading.setTxt("正在上传，请稍等...");
		
		data=getIntent().getExtras();
		upload_tip.setText("请上传法人商户门面照");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_img:
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the full-size photo to this fixed file in the external storage
			// root, and request code 1 reads the same path back.
			intent1.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "workuploadtmp.jpg")));
			startActivityForResult(intent1, 1);
			break;
		case R.id.choose_img:
			Intent intent = new Intent();
			intent.putExtra("crop", "true");
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
			startActivityForResult(wrapperIntent,2);
			break;
		case R.id.upload_img:
			if(bitmap==null){
				ToastUtil.showToast(this, "请先选择图片");
				return;
			}
			// Runs on the main thread. msg.obj is cast to String, and any value other than
			// "success", including null, is treated as a failed upload.
			handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					String res=(String) msg.obj;
					if("success".equals(res)){
						if(StringUtil.isEmpty(shopImg)){
							ToastUtil.showToast(UploadShopAcitvity.this, "上传失败");
							return;
						}
						Intent front=new Intent(UploadShopAcitvity.this,UploadlocationAcitvity.class);
						data.putString("shopImg", shopImg+".jpg");
						front.putExtras(data);
						startActivity(front);
					}else{
						ToastUtil.showToast(UploadShopAcitvity.this, "上传失败");
					}
					if (loading != null) {
						loading.dismiss();
					}
				}
			};
			// Name without extension. For example, user id 42 gives "qrtocard_42_8", and the next
			// screen uses suffix 9 instead.
			shopImg="qrtocard_"+StorageUtil.getUserId(this)+"_8";
			UploadImg up=new UploadImg(handler,bitmap,this,shopImg);
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				try{
					// decodeFile returns null for a missing or unreadable file. recutImg then
					// throws on the null bitmap, the catch swallows it, and bitmap stays null, so
					// upload asks for an image again.
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/workuploadtmp.jpg");
					recutImg();
				}catch(Exception e){}
				break;
			case 2:
				// Here data is the result Intent, which shadows the Bundle field of the same name.
				Uri uri = data.getData();
				try {
					bitmap = ViewUtil.decodeBitmap(this, uri);
					if (bitmap != null) {
						recutImg();
					}
				} catch (FileNotFoundException e) {}
				break;

			default:
				break;
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// Scales the bitmap down to the screen width, keeping its aspect ratio, and shows it
	private void recutImg(){
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		if(bitmap.getWidth()<=screenWidth){
			img_area.setImageBitmap(bitmap);
		}else{
			// Height is multiplied before dividing so integer math keeps the ratio. A 2000x1500
			// image on a 1080-pixel screen becomes 1080x(1500*1080/2000) = 1080x810.
			bitmap = Bitmap.createScaledBitmap(bitmap,screenWidth,bitmap.getHeight()*screenWidth/bitmap.getWidth(),true);
			img_area.setImageBitmap(bitmap);
		}
	}

}
