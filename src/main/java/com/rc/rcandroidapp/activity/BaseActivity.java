/*
 * Base activity that sends requests and passes each reply to the overridable success and failure
 * hooks. commit shows an optional loading dialog and hands the request to BizUtil together with
 * the handler built in onCreate, and replies arrive as messages on that handler. A reply whose
 * version string differs from the local one first brings up an upgrade prompt. Pausing,
 * destroying, finishing or pressing back each call shutRequest to stop worker threads and close
 * the loading dialog.
 */
package com.rc.rcandroidapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.BizUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.UpdateUtil;
import com.rc.rcandroidapp.view.LoadingDialog;

public class BaseActivity extends Activity {
	private Handler handler;
	protected LoadingDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler exists only after onCreate, so commit must not be called earlier; each
		// message's obj is cast to BASERETURN, so senders must put one there.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				final BASERETURN baseReturn=((BASERETURN) msg.obj);
				//版本升级
				if(StringUtil.isNotEmpty(baseReturn.getVersion())&&!DictionaryUtil.VERSION.equals(baseReturn.getVersion())){
					// The server version is stored before the prompt appears, whichever button the
					// user then picks.
					StorageUtil.setServerVersion(BaseActivity.this, baseReturn.getVersion());
					AlertDialog.Builder builder =new AlertDialog.Builder(BaseActivity.this);
					builder.setTitle("版本升级");
					builder.setMessage("检测到新版本，请及时更新");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming starts the download and calls neither requestSuccess nor
							// requestFail for this reply.
							new UpdateUtil().downLoadApk(BaseActivity.this);	
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if("10000000".equals(baseReturn.getRecode())){
								requestSuccess(baseReturn);
							}else if(!"shutRequest".equals(baseReturn.getRecode())){
								requestFail(baseReturn);
							}
						}
					});
					AlertDialog dialog =builder.create();
					dialog.show();
				}else{
					// A recode of "10000000" goes to requestSuccess, "shutRequest" goes to neither
					// hook, and any other value, including null, goes to requestFail.
					if("10000000".equals(baseReturn.getRecode())){
						requestSuccess(baseReturn);
					}else if(!"shutRequest".equals(baseReturn.getRecode())){
						requestFail(baseReturn);
					}
				}
			};
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}

		super.onCreate(savedInstanceState);
	}
	
	protected void commit(BASESEND basesend,View loadingParent,String loadingTxt){
		if(loadingParent!=null){
			// Without a parent view no new dialog is made, so loading keeps whatever dialog an
			// earlier call left.
			loading =new LoadingDialog(this);
			loading.setTxt(loadingTxt);
			loading.showLoading(loadingParent);
		}
		new BizUtil(basesend,handler);
	}
	
	//请求失败
	protected void requestFail(BASERETURN baseReturn){
		if(loading!=null){
			loading.dismiss();
		}
		ToastUtil.showToast(this, baseReturn.getReinfo());
	}
	// 请求成功
	protected void requestSuccess(BASERETURN baseReturn){
		if(loading!=null){
			loading.dismiss();
		}
	}
	@Override
	protected void onPause() {
		shutRequest();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		shutRequest();
		super.onDestroy();
	}
	@Override
	public void finish() {
		shutRequest();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		shutRequest();
		super.onBackPressed();
	}

	//关闭线程
	public void shutRequest(){
		BizUtil.closeAllThreads();
		if(loading!=null){
			loading.close();
		}
	}
}
