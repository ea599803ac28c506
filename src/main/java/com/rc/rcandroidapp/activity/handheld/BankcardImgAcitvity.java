/*
 * Last step of an ID and bank card photo flow: the user takes or picks a photo of the settlement
 * bank card, which is shown scaled to screen width and then uploaded in the background under a
 * per-user name. When the upload handler reports success, that name is combined with the earlier
 * image names and personal fields carried in the intent extras into a SEND212221 request, which is
 * submitted through the base activity's commit. A successful response sends the user to
 * MainActivity. Camera and gallery results come back through onActivityResult with request codes 1
 * and 2 and set the shared bitmap that the upload button requires.
 */
package com.rc.rcandroidapp.activity.handheld;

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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.login.MainActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212221;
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

public class BankcardImgAcitvity extends BaseActivity implements OnClickListener{
	private ImageView img_area;
	/**
	 * Most recently chosen image, already scaled by recutImg; it stays null until a pick succeeds,
	 * and the upload click refuses to run while it is null.
	 */
	private Bitmap bitmap;
	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;
	private TextView upload_tip;

	/**
	 * Upload name without extension, set just before each upload; ".jpg" is appended only when the
	 * request is built.
	 */
	private String bankcardimg;
	private Bundle data;
	private Handler handler;

	protected LoadingDialog loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handheld_idcard);
		
		HeaderUtil.setHeader(this, "back", "结算银行卡正面", null);
		
		img_area = (ImageView)findViewById(R.id.img_area);
		camera_img = (TextView)findViewById(R.id.camera_img);
		choose_img = (TextView)findViewById(R.id.choose_img);
		upload_img = (TextView)findViewById(R.id.upload_img);
		upload_tip = (TextView) findViewById(R.id.upload_tip);
		
		camera_img.setOnClickListener(this);
		choose_img.setOnClickListener(this);
		upload_img.setOnClickListener(this);
		
		loading = new LoadingDialog(this);
		loading.setTxt("正在上传，请稍等...");
		
		data = this.getIntent().getExtras();
		StringBuffer buf = new StringBuffer();
		buf.append("请上传");
		buf.append(data.getString("userName")).append("尾号为");
		// Shows only the last four characters of the card number, e.g. a ten-character
		// "6222001234" gives substring(6) = "1234"; the number needs at least four characters or
		// substring throws.
		buf.append(data.getString("userBankcard").substring(data.getString("userBankcard").length()-4)).append("的银行卡正面");
		upload_tip.setText(buf.toString());
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		//点击拍照
		case R.id.camera_img:
			//系统自带的拍照
			Intent cameraIntent=new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
			//将照片存在SDcard下
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "workuploadtmp.jpg"));    
			// Because the camera writes to this fixed file, the result handler decodes the same
			// path instead of reading the returned intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);    
			startActivityForResult(cameraIntent, 1);
			break;
		//从相册选择图片
		case R.id.choose_img:
			Intent intent = new Intent();
			intent.putExtra("crop", "true");
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
			startActivityForResult(wrapperIntent, 2);
			break;
		//上传图片
		case R.id.upload_img:
			if(bitmap==null){
				ToastUtil.showToast(this, "请先选择图片");
				break;
			}
			// A new handler is created on the UI thread for each upload, so handleMessage runs
			// there and may touch views; any msg.obj other than the string "success" is treated as
			// a failed upload.
			handler = new Handler(){
				public void handleMessage(Message msg) {
					String res=(String) msg.obj;
					if("success".equals(res)){
						if(StringUtil.isEmpty(bankcardimg)){
							ToastUtil.showToast(BankcardImgAcitvity.this, "上传失败");
							return;
						}
						//提交212221交易
						SEND212221 param = new SEND212221();
						param.init(BankcardImgAcitvity.this);
						param.setUserid(StorageUtil.getUserId(BankcardImgAcitvity.this));
						param.setName(data.getString("userName"));
						param.setIdcard(data.getString("userIdcard"));
						param.setBankcard(data.getString("userBankcard"));
						param.setDeviceno(data.getString("userDeviceno"));
						param.setBankinfo(data.getString("userBank"));
						
						// The front and handheld names that the earlier screens put in the bundle
						// have no extension, so ".jpg" is appended to each, the same way as for
						// the bank card image.
						param.setFront(data.getString("idcardFrontimg")+".jpg");
						param.setReverse(data.getString("idcardReverseimg")+".jpg");
						param.setHandheld(data.getString("idcardHandheldimg")+".jpg");
						param.setBankcardimg(bankcardimg+".jpg");
						
						BankcardImgAcitvity.this.commit(param,upload_img,"正在提交");
					}else{
						ToastUtil.showToast(BankcardImgAcitvity.this, "上传失败");
					}
					if(loading!=null){
						loading.dismiss();
					}
				};
			};
			// Suffix 4 marks the bank card photo; the front ID screen uses 1 and the handheld
			// screen 3, with the same prefix and user id.
			bankcardimg = "handheld_"+StorageUtil.getUserId(this)+"_4";
			UploadImg up = new UploadImg(handler, bitmap, this, bankcardimg);
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
		    break;
		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case 1:
				try {
					// If decoding fails, bitmap is null and recutImg throws on getWidth; the empty
					// catch absorbs that, so the upload button keeps refusing until another photo
					// is taken.
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/workuploadtmp.jpg");
					recutImg();
				} catch (Exception e) {
					
				}
				break;
			case 2:
				// Gallery results carry the picked content URI in the returned intent; a null
				// bitmap skips recutImg so the preview is left unchanged.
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
	
	private void recutImg(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Images no wider than the screen are shown as they are; wider ones are scaled to screen
		// width keeping the aspect ratio, e.g. 4000x3000 on a 1080-pixel screen gives 1080 x
		// (1080*3000/4000) = 810, and the scaled copy replaces bitmap, so that is what gets
		// uploaded.
		if(bitmap.getWidth()<=screenWidth){
			img_area.setImageBitmap(bitmap);
		}else{
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth*bitmap.getHeight()/bitmap.getWidth(), true); 
			img_area.setImageBitmap(bitmap);
		}
	}

	@Override
	//成功回调
	protected void requestSuccess(BASERETURN baseReturn) {
		ToastUtil.showToast(this, "您的资料已提交，请等待审核！");
		// After a successful submission the user is sent to MainActivity before the base class
		// handles the response.
		Intent intent = new Intent(this , MainActivity.class);
    	this.startActivity(intent);
		super.requestSuccess(baseReturn);
	}	
}
