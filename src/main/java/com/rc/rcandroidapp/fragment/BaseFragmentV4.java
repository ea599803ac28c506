/*
 * Same request plumbing as BaseFragment, built on the support-library Fragment. commit passes a
 * request and the Handler created in onCreateView to BizUtil, and each reply is routed by recode
 * to the overridable requestSuccess or requestFail. onCreateView must run before commit so that
 * the Handler exists.
 */
package com.rc.rcandroidapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.BizUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.LoadingDialog;

public class BaseFragmentV4 extends Fragment{
	
	protected LoadingDialog loading;
	
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Recode "10000000" is success, and anything other than "shutRequest" is a
				// failure. A cancelled request reaches neither hook and leaves any dialog showing.
				BASERETURN baseReturn = (BASERETURN) msg.obj;
				if("10000000".equals(baseReturn.getRecode())){
					//正确应答
					requestSuccess(baseReturn);
				}else if("shutRequest".equals(baseReturn.getRecode())){
					//用户主动取消，什么也不做
				}else{
					requestFail(baseReturn);
				}
			}
		};
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected void commit(BASESEND basesend, View loadingParent, String loadingTxt){
		if(loadingParent!=null){
			loading = new LoadingDialog(getActivity());
			loading.setTxt(loadingTxt);
			loading.showLoading(loadingParent);
		}
		new BizUtil(basesend, handler);
	}
	
	/**
	 * Dismisses the dialog, then shows the reply's reinfo text as a toast. An override that skips
	 * super keeps the dialog up.
	 */
	protected void requestFail(BASERETURN baseReturn) {
		if(loading!=null){
			loading.dismiss();
		}
		ToastUtil.showToast(getActivity(), baseReturn.getReinfo());
	}

	protected void requestSuccess(BASERETURN baseReturn) {
		if(loading!=null){
			loading.dismiss();
		}
	}
}
