/*
 * Photo step for a picture of the user holding the ID card: the user takes or picks the image, it
 * is shown scaled to screen width, and the upload button sends it in the background under a
 * per-user name. On a successful result that name is added to the incoming extras and the bundle
 * is forwarded to BankcardImgAcitvity, which builds the final request from it. Camera and gallery
 * results return through onActivityResult with request codes 1 and 2 and set the bitmap that the
 * upload requires.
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

public class IdcardHandheldAcitvity extends BaseActivity implements OnClickListener{
	private ImageView img_area;
	private Bitmap bitmap;
	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;
	private TextView upload_tip;

	/**
	 * Upload name without extension; it is stored under "idcardHandheldimg", the key the bank card
	 * screen reads when building its request.
	 */
	private String idcardHandheldimg;
	private Bundle data;
	private Handler handler;

	protected LoadingDialog loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handheld_idcard);
		
		HeaderUtil.setHeader(this, "back", "身份证手持", null);
		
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
		// Prompt text ends with the last four characters of the ID number, e.g.
		// "110101199001011234" gives substring(14) = "1234"; a number shorter than four characters
		// makes substring throw.
		buf.append(data.getString("userIdcard").substring(data.getString("userIdcard").length()-4)).append("的身份证手持照片");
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
			// The photo goes to a fixed file, so case 1 of onActivityResult decodes that path and
			// ignores the returned intent.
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
			// Built on the UI thread for each upload so its callback can update views; any msg.obj
			// other than "success" shows the failure toast.
			handler = new Handler(){
				public void handleMessage(Message msg) {
					String res=(String) msg.obj;
					if("success".equals(res)){
						if(StringUtil.isEmpty(idcardHandheldimg)){
							ToastUtil.showToast(IdcardHandheldAcitvity.this, "上传失败");
							return;
						}
						Intent nextIntent = new Intent(IdcardHandheldAcitvity.this,BankcardImgAcitvity.class);
						// The same bundle received from the earlier screens is extended and
						// forwarded, so the bank card screen gets the user fields and all image
						// names together.
						data.putString("idcardHandheldimg", idcardHandheldimg);
						nextIntent.putExtras(data);
						IdcardHandheldAcitvity.this.startActivity(nextIntent);
					}else{
						ToastUtil.showToast(IdcardHandheldAcitvity.this, "上传失败");
					}
					if(loading!=null){
						loading.dismiss();
					}
				};
			};
			// Suffix 3 marks the handheld photo; the front screen uses 1 and the bank card screen
			// 4, with the same prefix and user id.
			idcardHandheldimg = "handheld_"+StorageUtil.getUserId(this)+"_3";
			UploadImg up = new UploadImg(handler, bitmap, this, idcardHandheldimg);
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
					// A failed decode leaves bitmap null; recutImg then throws, and the empty
					// catch keeps the screen in the no-image state, so the upload is refused.
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/workuploadtmp.jpg");
					recutImg();
				} catch (Exception e) {
					
				}
				break;
			case 2:
				Uri uri = data.getData();
				try {
					// Picked content URI from the gallery; a null bitmap skips scaling and leaves
					// the previous preview in place.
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
		// Wider images are scaled to screen width, height screenWidth*height/width, e.g. a
		// 3000x4000 portrait on a 1080 screen becomes 1080x1440; the scaled copy replaces bitmap
		// and is what gets uploaded.
		if(bitmap.getWidth()<=screenWidth){
			img_area.setImageBitmap(bitmap);
		}else{
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth*bitmap.getHeight()/bitmap.getWidth(), true); 
			img_area.setImageBitmap(bitmap);
		}
	}
}
