/*
 * Collects a photo of the back of an ID card, either from the camera or from a picked image, shows
 * it scaled to the screen width, uploads it on a worker thread and then opens the handheld-photo
 * step. The Bundle received from the previous step is kept in data and passed on with the uploaded
 * image name added, so earlier steps' values travel forward. onActivityResult sets bitmap and the
 * upload branch of onClick reads it, refusing to upload while it is null. The upload reports back
 * through a Handler whose message obj is compared with "success".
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

public class IdcardReverseAcitvity extends BaseActivity implements View.OnClickListener{
	
	private ImageView img_area;
	private TextView camera_img;
	private TextView choose_img;
	private TextView upload_img;
	private TextView upload_tip;
	/**
	 * Most recently captured or picked image, already scaled by recutImg; null until the first
	 * successful pick.
	 */
	private Bitmap bitmap;
	/**
	 * Storage name for the upload; set just before each upload and forwarded to the next screen
	 * only on a success reply.
	 */
	private String idcardReverseimg;
	private Handler handler;
	/**
	 * Extras from the previous step; extended in place and passed on, so the next screen receives
	 * every earlier key plus idcardReverseimg.
	 */
	private Bundle data;
	protected LoadingDialog loading;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handheld_idcard);
        HeaderUtil.setHeader(this, "back", "身份证反面", null);
        
        img_area = (ImageView) findViewById(R.id.img_area);
		camera_img =  (TextView) findViewById(R.id.camera_img);
		choose_img =  (TextView) findViewById(R.id.choose_img);
		upload_img =  (TextView) findViewById(R.id.upload_img);
		upload_tip =  (TextView) findViewById(R.id.upload_tip);
        camera_img.setOnClickListener(this);
		choose_img.setOnClickListener(this);
		upload_img.setOnClickListener(this);
		
        loading = new LoadingDialog(this);
        loading.setTxt("正在上传，请稍等...");
        // Requires userName and a userIdcard of at least four characters, since substring takes
        // the last four; e.g. "ABCD1234" yields "1234".
        data = getIntent().getExtras();
        StringBuffer buf = new StringBuffer();
        buf.append("请上传");
        buf.append(data.getString("userName"));
        buf.append("尾号为");
        buf.append(data.getString("userIdcard").substring(data.getString("userIdcard").length() - 4));
        buf.append("的身份证反面");
        upload_tip.setText(buf.toString());
    }
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camera_img :
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full image to this fixed file, and request code 1 later
				// decodes the same path, so the two must stay in step.
				Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"workuploadtmp.jpg"));
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  
				startActivityForResult(cameraIntent, 1);
				
				break;
			case R.id.choose_img :
				Intent intent = new Intent();
				intent.putExtra("crop", "true");
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Result comes back with request code 2 and is decoded from the returned URI.
				intent = Intent.createChooser(intent,"选择二维码图片");    
				startActivityForResult(intent, 2);
				break;
			case R.id.upload_img :
				if (bitmap == null) {
					ToastUtil.showToast(this,"请先选择图片");
				} else {
					// Created on the main thread, so handleMessage runs there and may show toasts
					// and start activities.
					handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							String res = (String) msg.obj;
							if ("success".equals(res)) {
								// A success reply still counts as a failure when no image name was
								// set.
								if (StringUtil.isEmpty(idcardReverseimg)) {
									ToastUtil.showToast(IdcardReverseAcitvity.this,"上传失败");
									return;
								}
								Intent front = new Intent(IdcardReverseAcitvity.this,IdcardHandheldAcitvity.class);
								data.putString("idcardReverseimg", idcardReverseimg);
								front.putExtras(data);
								IdcardReverseAcitvity.this.startActivity(front);
							} else {
								ToastUtil.showToast(IdcardReverseAcitvity.this,"上传失败");
							}
							if (loading != null) {
								loading.dismiss();
							}
						}
					};
					
					// Name is built from the stored user id; e.g. user id 42 gives
					// "handheld_42_2".
					idcardReverseimg = "handheld_" + StorageUtil.getUserId(this) + "_2";
					UploadImg up = new UploadImg(handler, bitmap,this,idcardReverseimg);
					// The dialog is shown before the upload is queued, and the Handler closes it
					// when the reply arrives.
					loading.showLoading(upload_img);
					ExecutorUtil.getExecutor().execute(up);
				}
				break;
			
			default :
				break;
		}
	}
	

	
	/**
	 * Only RESULT_OK replies are handled; a cancelled pick keeps the previous bitmap and preview.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					try {  
						bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/workuploadtmp.jpg");
						recutImg();
					} catch (Exception e) {
					}
					break;
				case 2:
					Uri uri = data.getData();
					try {
						// If decoding yields null the preview is not updated, and with bitmap null
						// the upload is refused.
						bitmap = ViewUtil.decodeBitmap(this, uri);
						if (bitmap != null) {
							recutImg();
						}
					} catch (FileNotFoundException e) {
					}
					
					break;
				default :
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Fits bitmap to the screen width while keeping its aspect ratio, and stores the scaled copy
	 * back in the field so the upload sends what is shown. Example: a 2000x1500 image on a
	 * 1000-pixel-wide screen becomes 1000x750 (1500*1000/2000). Images no wider than the screen
	 * are shown unchanged.
	 */
	private void recutImg(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		if (bitmap.getWidth() <= screenWidth) {
			img_area.setImageBitmap(bitmap);
		} else {
			// Height is multiplied before dividing so integer division loses as little as
			// possible.
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, bitmap.getHeight()*screenWidth/bitmap.getWidth(), true);
			img_area.setImageBitmap(bitmap);
		}
    }

}
