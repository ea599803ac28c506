/*
 * Lets the user supply the reverse-side ID card photo, preview it, and upload it before continuing
 * to IdcardHandheldAcitvity, which receives the same extras Bundle. On entry, an image name
 * already in the Bundle triggers a remote preview and shows the confirm area. Otherwise the camera
 * (request 1) or picker (request 2) fills the bitmap field through onActivityResult, and recutImg
 * fits it to the screen width. Upload runs on the shared executor, and the Handler adds the
 * uploaded name to the Bundle before starting the next screen.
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

public class IdcardReverseAcitvity extends BaseActivity implements  View.OnClickListener{

    private ImageView img_area;
    private TextView camera_img;
    private TextView choose_img;

    private TextView upload_img;
    private TextView upload_tip;
    
    private TextView confirm_img;
    
    /**
     * Decoded image waiting for upload, possibly swapped for its scaled copy by recutImg; while it
     * is null, the upload branch only shows a toast.
     */
    private Bitmap bitmap;
    protected LoadingDialog loading;
    
    private Handler handler;
    /**
     * Holds the stored name from the extras (with .jpg) on entry, and the generated base name
     * (without .jpg) once an upload starts.
     */
    private String idcardReverseimg;
    /**
     * Bundle shared along the upload steps; it is read without a null check, so this screen
     * expects extras, and it is forwarded to the next screen with the new entry added.
     */
    private Bundle data;
    private LinearLayout upload_img_area;
    private LinearLayout confirm_img_area;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_upload);
        HeaderUtil.setHeader(IdcardReverseAcitvity.this, "back", "身份证反面",
                null);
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

        loading = new LoadingDialog(IdcardReverseAcitvity.this);
        loading.setTxt("正在上传，请稍等...");

        data = this.getIntent().getExtras();
        
        idcardReverseimg=data.getString("idcardReverseimg");
        
        // An existing name switches the screen to confirm mode and fetches the earlier upload for
        // preview.
        if(StringUtil.isNotEmpty(idcardReverseimg)){
            confirm_img_area.setVisibility(View.VISIBLE);
            upload_img_area.setVisibility(View.GONE);
            
            camera_img.setText("重新拍照");

            // The no-argument Handler binds to the UI thread's looper, so the Bitmap posted by
            // WebImageUtil is applied to img_area on that thread; a null result is ignored.
            Handler mhandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    Bitmap bitmapTmp = (Bitmap) msg.obj;

                    if (bitmapTmp != null) {
                        img_area.setImageBitmap(bitmapTmp);
                    }
                }
            };

            // The URL is built from IMG_HANDHELD, the user id, a slash, and the stored name, in
            // that order.
            String url = DictionaryUtil.IMG_HANDHELD
                    + StorageUtil.getUserId(IdcardReverseAcitvity.this) + "/"
                    + idcardReverseimg;

            new WebImageUtil(url, mhandler);
        }
        upload_tip.setText("请上传法人身份证反面照");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.camera_img:
            // 激活相机
            Intent cameraIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定照片保存路径（SD卡），workuploadtmp.jpg为一个临时文件，每次拍照后这个图片都会被替换
            Uri imageUri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "workuploadtmp.jpg"));
            // The camera saves its output to this fixed file rather than returning it in the
            // result Intent; request 1 in onActivityResult decodes the file from this path.
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 1);
            break;

        case R.id.choose_img:
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.putExtra("crop", "true");
            intent.setType("image/*");
            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            /* 取得相片后返回本画面 */
            Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
            // The chooser result comes back with request code 2 and a content Uri in its data.
            startActivityForResult(wrapperIntent, 2);

            break;
        case R.id.upload_img:

            if (bitmap == null) {
                ToastUtil.showToast(IdcardReverseAcitvity.this, "请先选择图片");
                break;
            }
            // Runs on the UI thread when UploadImg posts its result; the string "success" leads to
            // the next screen, and anything else leads to the failure toast.
            handler = new Handler() {  
                @Override  
                public void handleMessage(Message msg) {  
                    String res = (String)msg.obj; 
                    if ("success".equals(res)) {
                        if(StringUtil.isEmpty(idcardReverseimg)){
                            ToastUtil.showToast(
                                    IdcardReverseAcitvity.this,
                                    "上传失败");
                            return;
                        }

                        Intent front = new Intent(

                                IdcardReverseAcitvity.this,
                                IdcardHandheldAcitvity.class);
                        
                        // Stores the name with .jpg added so the next screens, and a return to
                        // this one, see the uploaded file name.
                        data.putString("idcardReverseimg", idcardReverseimg+".jpg");
                        
                        front.putExtras(data);
                        startActivity(front);
                    } else {
                        ToastUtil.showToast(
                                IdcardReverseAcitvity.this,
                                "上传失败");
                    }

                    if (loading != null)
                        loading.dismiss();
                    } 
                };  
                
            //重新生成名字     
            idcardReverseimg = "qrtocard" + "_" + StorageUtil.getUserId(this) + "_2";
            // Each upload gets the name qrtocard_<userId>_2, fixed for the user; the loading
            // dialog is shown before the task is queued on the shared executor, which reports back
            // through handler.
            UploadImg up = new UploadImg(handler, bitmap, this, idcardReverseimg);
            loading.showLoading(upload_img);
            ExecutorUtil.getExecutor().execute(up);
            
            break;
        case R.id.confirm_img:

            // Keeps the earlier upload and passes the Bundle on as it came in.
            Intent front = new Intent(

                    IdcardReverseAcitvity.this,
                    IdcardHandheldAcitvity.class);

            front.putExtras(data);
            startActivity(front);
            
            break;
        }

    }
    /**
     * On RESULT_OK the upload area is shown again whatever the request code, so a new image must
     * be uploaded; other result codes change nothing here. The data parameter shadows the Bundle
     * field within this method.
     */
    protected void onActivityResult(int requestCode, int resultCode,
            android.content.Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            
            confirm_img_area.setVisibility(View.GONE);
            upload_img_area.setVisibility(View.VISIBLE);
            
            switch (requestCode) {
            case 1:
                // 读取拍摄的临时照片并按屏幕宽度缩放
                try {
                    // A missing or unreadable file gives a null bitmap, recutImg throws on it, and
                    // the catch swallows the error, so the preview stays unchanged and upload
                    // reports that no image is chosen.
                    bitmap = BitmapFactory.decodeFile(Environment
                            .getExternalStorageDirectory() + "/workuploadtmp.jpg");
                    recutImg();
                } catch (Exception ex) {
                }
                break;
            case 2:
                Uri uri = data.getData();
                try {
                    // 直接获得内容中的流
                    bitmap = ViewUtil.decodeBitmap(this, uri);

                    // decodeBitmap may return null, and recutImg is only called for a real bitmap.
                    if (bitmap != null) {
                        recutImg();
                    }

                } catch (FileNotFoundException e) {
                }
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Shows the bitmap scaled down to the screen width when it is wider than the screen, otherwise
     * unchanged; the scaled copy replaces the field, so it is the one uploaded.
     */
    private void recutImg() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        if (bitmap.getWidth() <= screenWidth) {
            img_area.setImageBitmap(bitmap);
        }else{
            // Keeps the aspect ratio in integer math; a 2000x1500 image on a 720-pixel screen
            // gives 1500*720/2000 = 540, so the result is 720x540.
            bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, bitmap.getHeight()
                    * screenWidth/bitmap.getWidth(), true);
            img_area.setImageBitmap(bitmap);
        }
    }
}
