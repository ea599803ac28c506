/*
 * Shows a QR code for a fixed referral link. onCreate sets the header, finds the image view and
 * passes share_url to ViewUtil.createQrcode, which renders into qrcode_img; the returned bitmap is
 * kept in a field.
 */
package com.rc.rcandroidapp.activity.creditcard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.ViewUtil;

public class CreditcardSpreadMinshengActivity extends BaseActivity {

        private ImageView qrcode_img;
        /**
         * Null when passed into createQrcode; it then holds whatever bitmap that call returns.
         */
        private Bitmap bitmap;

        /**
         * Encoded into the QR code exactly as written, query encoding included; nothing changes it
         * at runtime.
         */
        private String share_url = "https://creditcard.cmbc.com.cn/wsonline/home/recommendHZ.jhtml?recommendInfo=iV3BVTRZMV6glsnmxSMMFWNXcmBgKak32G7CJGQ%2F3DXTcQya2SS14cYCwSSPkwmQchJ5VUDXYpvoLQGCvj84zwifl0mqRyaUtU6OpDYaYRTOC2fW%2BgJp60VWMQDweGJFM2%2BF2K8cysPuOA5V0nXswIQbeyAElHyJOm8IYRQZ05s%3D&sign=2969.03263949546361000";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_creditcard_spread_minsheng);
                HeaderUtil.setHeader(this, "back", "民生信用卡推广", null);
                qrcode_img = (ImageView) findViewById(R.id.qrcode_img);

                bitmap = ViewUtil.createQrcode(this, bitmap, qrcode_img, share_url);
        }
}
