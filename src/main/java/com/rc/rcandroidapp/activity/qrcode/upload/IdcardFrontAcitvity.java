/*
 * First step of the upload flow, for the front of the ID card. On creation it sends a 212223
 * request for the user's stored photos. requestSuccess shows confirm mode only when the first
 * record's state is "0", "8" or "3". In that case it copies the four stored image names into the
 * carried `data` Bundle and loads the front image from the server. Otherwise the user takes or
 * picks a photo, which is scaled, uploaded on the shared executor and forwarded as
 * "idcardFrontimg" to IdcardReverseAcitvity.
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
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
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
import java.util.List;

/**
 * 身份证正面拍照、上传
 * 
 */
@SuppressWarnings("unchecked")
public class IdcardFrontAcitvity extends BaseActivity implements View.OnClickListener {
	private ImageView img_area;
	private TextView choose_img;
	private TextView camera_img;
	private TextView upload_img;
	private TextView confirm_img;
	private TextView upload_tip;
	private LinearLayout upload_img_area;
	private LinearLayout confirm_img_area;
	/**
	 * Null until onActivityResult decodes a photo; the upload branch refuses while null.
	 */
	private Bitmap bitmap;
	/**
	 * Incoming extras; filled with stored names by requestSuccess or with the new upload name,
	 * then passed to the next screen.
	 */
	private Bundle data;
	private Handler handler;
	protected LoadingDialog loading;
	/**
	 * Generated base name of the uploaded front image, without extension.
	 */
	private String idcardFrontimg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_upload);
		HeaderUtil.setHeader(this, "back", "身份证正面", null);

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

		// Read before the request is sent, because requestSuccess writes into this Bundle.
		data = getIntent().getExtras();
		upload_tip.setText("请上传法人身份证正面照");
		
		// 获取照片
		SEND212223 param = new SEND212223();
		// The reply is handled in requestSuccess under code 212223; until it arrives the screen
		// stays in upload mode.
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setLength("10");
		param.setStart("1");
		commit(param, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 拍照
		case R.id.camera_img:
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// Fixed camera output file, decoded again from the same path in case 1 of
			// onActivityResult.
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
			Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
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
					// Moving on needs a "success" reply and a non-empty name; otherwise a failure
					// toast is shown.
					if ("success".equals(res)) {
						if (StringUtil.isEmpty(idcardFrontimg)) {
							ToastUtil.showToast(IdcardFrontAcitvity.this, "上传失败");
							return;
						}
						Intent front = new Intent(IdcardFrontAcitvity.this, IdcardReverseAcitvity.class);
						// E.g. user id 1001 forwards "qrtocard_1001_1.jpg".
						data.putString("idcardFrontimg", idcardFrontimg + ".jpg");
						front.putExtras(data);// 参数
						startActivity(front);
					} else {
						ToastUtil.showToast(IdcardFrontAcitvity.this, "上传失败");
					}
					if (loading != null) {
						loading.dismiss();
					}
				}
			};
			// Set before the upload is queued so the handler can read it; suffix _1 keeps it apart
			// from the bank card images (_4, _5).
			idcardFrontimg = "qrtocard_" + StorageUtil.getUserId(this) + "_1";
			UploadImg up = new UploadImg(handler, bitmap, this, idcardFrontimg);
			loading.showLoading(upload_img);
			ExecutorUtil.getExecutor().execute(up);
			break;
		case R.id.confirm_img:
			// Confirm forwards the names requestSuccess put into `data`, skipping the upload.
			Intent front = new Intent(this, IdcardReverseAcitvity.class);
			front.putExtras(data);// 参数
			startActivity(front);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A new photo replaces the server image on screen, so upload mode returns.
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
    	// Downscales only images wider than the screen, keeping the ratio: 1440x1920 on a
    	// 720-pixel screen becomes 720x960. The scaled bitmap replaces the original and is what
    	// gets uploaded.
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
	
    /**
	 * 请求成功处理
	 */
    @Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		// 获取照片
		case 212223:
			// An unchecked cast, which the class-level SuppressWarnings covers.
			List<RETURN212223> retList = (List<RETURN212223>) baseReturn.getReturnList();
			// With no records the method returns before super.requestSuccess; every other path
			// reaches it.
			if (retList == null || retList.isEmpty()) {
				return;
			}
			// 仅在这些状态下回显已上传的照片
			String state = retList.get(0).getState();
			if (!"0".equals(state) && !"8".equals(state) && !"3".equals(state)) {
				break;
			}
			confirm_img_area.setVisibility(View.VISIBLE);
			upload_img_area.setVisibility(View.GONE);
			camera_img.setText("重新拍照");
			
			// Stored names go into the extras exactly as returned, with no ".jpg" added, so later
			// screens receive them as they are.
			data.putString("idcardFrontimg", retList.get(0).getFront());
			data.putString("idcardReverseimg", retList.get(0).getReverse());
			data.putString("idcardHandheldimg", retList.get(0).getHandheld());
			data.putString("bankcardimg", retList.get(0).getBankcardimg());
			
			//重新显示图片
			Handler mhandler = new Handler() {
				public void handleMessage(final Message msg) {
					Bitmap bitmapTmp = (Bitmap) msg.obj;
					if (bitmapTmp != null) {
						img_area.setImageBitmap(bitmapTmp);
					}
				}
			};
			// Only the front image is fetched for display, from the same IMG_HANDHELD + user id +
			// "/" + name URL form the bank card screen uses.
			String url = DictionaryUtil.IMG_HANDHELD + StorageUtil.getUserId(this) + "/" + retList.get(0).getFront();
			new WebImageUtil(url, mhandler);
			break;
		default:
			break;
    	}
    	// Reached for every code, including 212223 with an excluded state, so the base class sees
    	// each successful reply with records.
    	super.requestSuccess(baseReturn);
	}
}
