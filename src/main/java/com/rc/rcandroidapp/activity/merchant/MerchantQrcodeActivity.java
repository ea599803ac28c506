/*
 * Shows a QR code that encodes the stored user's id, name and phone, and lets a long press save
 * that image locally. onCreate draws the code once through createQrcode, which keeps the bitmap in
 * a field. onLongClick vibrates, asks for confirmation and passes that same bitmap to
 * ViewUtil.saveBitmap.
 */
package com.rc.rcandroidapp.activity.merchant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.DensityUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.zxing.EncodingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 下级商户推荐二维码.
 */
@SuppressWarnings("deprecation")
public class MerchantQrcodeActivity extends BaseActivity implements View.OnLongClickListener {

    private ImageView merchant_qrcode;
    /**
     * Kept after createQrcode so that the save dialog writes exactly the image that is on screen.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.activity_merchant_qrcode);
        // 设置头部
        HeaderUtil.setHeader(this, "back", "推荐二维码", null);
        // 获取页面变量
        merchant_qrcode = (ImageView) findViewById(R.id.merchant_qrcode);

        // 绑定监听事件
        merchant_qrcode.setOnLongClickListener(this);

        createQrcode();
    }

    private void createQrcode() {

        // 200 dp is converted to pixels and used for both sides, so the code is square and the
        // same physical size on any screen density.
        int width = DensityUtil.dip2px(this, 200);
        JSONObject js = new JSONObject();
        // If a put fails, the exception is ignored and the code is still generated from the keys
        // already added.
        try {
            js.put("tradecode", "test");
            js.put("userid", StorageUtil.getUserId(this));
            js.put("username", StorageUtil.getUserName(this));
            js.put("userphone", StorageUtil.getUserPhone(this));
        } catch (JSONException e) {

        }

        // The encoded text is DictionaryUtil.QRCODE_RECOMMEND followed by a data query parameter
        // holding the JSON text.
        bitmap = EncodingUtil.createQRCode(DictionaryUtil.QRCODE_RECOMMEND + "?data=" + js.toString(), width, width,
            null);

        merchant_qrcode.setImageBitmap(bitmap);

    }

    /**
     * 长按保存二维码图片
     */
    @Override
    public boolean onLongClick(View v) {

        // 震动一下，告诉用户已经触发长按
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern waits 10 ms and then vibrates for 100 ms. A repeat index of -1 plays it
        // once.
        long[] pattern = {10, 100}; // 停止 开启
        vib.vibrate(pattern, -1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must tap 是 or 否 to close it.
        builder.setMessage("确定保存到本地?").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Saves the bitmap held in the field under the name merchant_qrcode.
                ViewUtil.saveBitmap(bitmap, MerchantQrcodeActivity.this, "merchant_qrcode");
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        }).show();
        builder.create();
        // Returning false leaves the long press unconsumed, so the view may still handle the event
        // further.
        return false;
    }

}
