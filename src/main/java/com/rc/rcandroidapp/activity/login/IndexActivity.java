/*
 * Launch screen that tries an automatic login with the request saved from the last successful
 * login. With none saved it opens LoginActivity; otherwise it resubmits that request.
 * requestSuccess stores the returned profile and opens MainActivity. requestFail routes to
 * first-login verification, account binding or the login screen, then clears storage. Either
 * callback finishes this activity, and an advertisement path can show a downloaded image and open
 * MainActivity after a delay or a skip tap.
 */
package com.rc.rcandroidapp.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activityb.BBindActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN211040;
import com.rc.rcandroidapp.biz.appb.SEND211040;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.util.WebImageUtil;

import java.util.HashSet;

public class IndexActivity extends BaseActivity implements View.OnClickListener  {

	private SEND211040 loginParam;
    private TextView  index_pass;
    private ImageView index_img;
    /**
     * Built once in initViews and shared by the success callback, the advertisement timer and the
     * skip tap, all of which open MainActivity.
     */
    private Intent i;
    /**
     * delayRun and delayHandler are set only when an advertisement image arrives; onClick cancels
     * that pending run.
     */
    private Runnable delayRun;
    private Handler delayHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		findViews();
		initViews();
	}

	private void findViews() {
		index_img=(ImageView) findViewById(R.id.index_img);
		index_pass=(TextView) findViewById(R.id.index_pass);
	}

	private void initViews() {
		index_pass.setOnClickListener(this);
		i=new Intent(this,MainActivity.class);
		goMain();
	}

	//跳转到主页上
	private void goMain() {
		loginParam=StorageUtil.getLoginParam(this);
		if(loginParam==null){
			Intent intent=new Intent(IndexActivity.this,LoginActivity.class);
			startActivity(intent);
			// Finishing removes the launch screen, so back from the login screen does not return
			// to it.
			finish();
		}else{
			// Only flag, version and imei are refreshed; username, password hash and org are sent
			// as they were saved.
			loginParam.setFlag("1");
			String version = ViewUtil.getVersion(this);
			String imei = ViewUtil.getImei(this);
			loginParam.setVersion(version);
			loginParam.setImei(imei);
			commit(loginParam, null, null);
		}
	}

	/**
	 * 显示广告
	 */
	private void advertise() {
        String imgUrl="http://download.pchome.net/wallpaper/pic-4094-1-640x1136.jpg";//广告图片地址
        // The code casts msg.obj to Bitmap and treats null as no image, in which case MainActivity
        // opens at once.
        Handler mhandler=new Handler(){
            public void handleMessage(Message msg){
                Bitmap bitmap=(Bitmap)msg.obj;
                if(bitmap!=null){
                    index_img.setImageBitmap(bitmap);
                    index_pass.setVisibility(View.VISIBLE);
                    delayHandler=new Handler();
                    delayRun=new Runnable() {
                         public void run(){
                             startActivity(i);
                         }
                    };
                    // MainActivity opens 5000 ms after the image is shown unless the skip tap
                    // cancels it first.
                    delayHandler.postDelayed(delayRun, 5000);
                }else{
                    startActivity(i);
                }
            }
        };
        new WebImageUtil(imgUrl,mhandler);
	}



	@Override
    public void requestSuccess(BASERETURN ret) {
        super.requestSuccess(ret);
        RETURN211040 returnParam = (RETURN211040) ret.getReturnObject();
        if (returnParam != null) {
            // Stores the request that was just resubmitted, now carrying the current version and
            // imei.
            StorageUtil.setLoginParam(this, loginParam);
            StorageUtil.setUserId(this, returnParam.getUserid());
            StorageUtil.setUserName(this, returnParam.getUsername());
            StorageUtil.setUserPhone(this, returnParam.getPhone());
            StorageUtil.setUserType(this, returnParam.getType());
            StorageUtil.setUserMoney(this, returnParam.getMoney());
            StorageUtil.setUserBankCardNum(this,returnParam.getNum());
            // Same truncation as the other login screens: "3201050001" is stored as "3201000000".
            String org = returnParam.getOrg().substring(0, 4) + "000000";
            StorageUtil.setUserOrg(this,org);
            //设置jpush的tag
            HashSet<String> hs = new HashSet<String>();
            hs.add(returnParam.getOrg());
            JPushInterface.setAliasAndTags(this, returnParam.getUserid(), hs, null);
        }
        //跳转到首页
        startActivity(i);
        finish();
    }
	 @Override
    public void requestFail(BASERETURN ret) {
        if (loading != null) {
            loading.dismiss();
        }
        if("21104002".equals(ret.getRecode())){
        	// 首次登录，跳转到首次登录页面
            Intent intent=new Intent(IndexActivity.this,FirstLoginActivity.class);
 			Bundle bundle=new Bundle();
			// The phone is read from storage before removeAll runs at the end of this method.
			bundle.putString("login_name", StorageUtil.getUserPhone(this));
			intent.putExtras(bundle);
 			startActivity(intent);

        }else if("99999201".equals(ret.getRecode())){
    		String info = ret.getReinfo();
    		String userid = info.substring(info.length() - 11, info.length());
    		ToastUtil.showToast(this,info.substring(0,info.length() - 11));
    		Intent i = new Intent(this, BBindActivity.class);
            i.putExtra("login_name", StorageUtil.getUserPhone(this));
    		i.putExtra("userid", userid);
            startActivity(i);
            HashSet<String> hs = new HashSet<String>();
            // For this code an empty alias and an empty tag set are sent to the push service.
            JPushInterface.setAliasAndTags(this, "", hs, null);
    	}else{
            Intent intent=new Intent(IndexActivity.this,LoginActivity.class);
            startActivity(intent);
    		ToastUtil.showToast(this, ret.getReinfo());
    	}
        // Runs for every failure code, after the branches have read the stored phone; finish then
        // removes the launch screen.
        StorageUtil.removeAll(this);
        finish();
	 }


	@Override
	public void onClick(View v) {
		// Relies on delayHandler and delayRun having been set by the advertisement image branch;
		// setClickable(false) stops a second tap from opening MainActivity again.
		delayHandler.removeCallbacks(delayRun);
        startActivity(i);
        index_pass.setClickable(false);
	}

}
