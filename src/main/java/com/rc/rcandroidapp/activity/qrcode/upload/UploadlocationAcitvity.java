/*
 * Runs the business-premises photo step of the same flow as the shop-front screen. The user
 * captures (request code 1) or picks (request code 2) an image, which is decoded into the bitmap
 * field and scaled to fit the screen. Upload queues UploadImg on the shared executor with a
 * Handler and a name built from the user id. On "success" the name plus ".jpg" is stored as
 * "locationImg" in the bundle received from the previous screen, and the screen moves on to
 * UploadCounterAcitvity.
 */
package com.rc.rcandroidapp.activity.qrcode.upload;

import android.app.Activity;
import android.content.ContentResolver;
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

public class UploadlocationAcitvity extends BaseActivity implements View.OnClickListener{

	private ImageView img_area;
	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;
	private TextView upload_tip;
	private Bitmap bitmap;
	private Handler handler;
	protected LoadingDialog loading;
	/**
	 * Carries everything earlier screens stored, including "shopImg"; it is extended here and
	 * passed on whole.
	 */
	private Bundle data;
	private String locationImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the handheld-ID layout, which must contain every id looked up below, or the
		// listener calls fail on a null view.
		setContentView(R.layout.activity_handheld_idcard);
		HeaderUtil.setHeader(this, "back", "营业场所", null);
		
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
		upload_tip.setText("请上传法人营业场所照");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_img:
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Same temporary path as the shop-front screen, so each capture overwrites the
			// previous one.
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
			// Each upload tap builds a new Handler, and only the newest one is kept in the field.
			// Anything other than the String "success" is reported as failure.
			handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					String res=(String) msg.obj;
					if("success".equals(res)){
						if(StringUtil.isEmpty(locationImg)){
							ToastUtil.showToast(UploadlocationAcitvity.this, "上传失败");
							return;
						}
						Intent front=new Intent(UploadlocationAcitvity.this,UploadCounterAcitvity.class);
						data.putString("locationImg", locationImg+".jpg");
						front.putExtras(data);
						startActivity(front);
					}else{
						ToastUtil.showToast(UploadlocationAcitvity.this, "上传失败");
					}
					if (loading != null) {
						loading.dismiss();
					}
				}
			};
			// Set before the task starts so the Handler forwards the same name. For example, user
			// id 42 gives "qrtocard_42_9".
			locationImg="qrtocard_"+StorageUtil.getUserId(this)+"_9";
			UploadImg up=new UploadImg(handler,bitmap,this,locationImg);
			// The dialog is shown before the task is queued and is dismissed by the Handler once a
			// result message arrives.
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
					// A null result from decodeFile makes recutImg throw, which the empty catch
					// hides, leaving bitmap null.
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/workuploadtmp.jpg");
					recutImg();
				}catch(Exception e){}
				break;
			case 2:
				// This data is the result Intent, not the Bundle field.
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
			// Integer math with the multiply first. A 1600x1200 photo on a 800-pixel-wide screen
			// becomes 800x600.
			bitmap = Bitmap.createScaledBitmap(bitmap,screenWidth,bitmap.getHeight()*screenWidth/bitmap.getWidth(),true);
			img_area.setImageBitmap(bitmap);
		}
	}
	
}
