/*
 * Builds the convenience-life tab: a function grid filled by LifeGridAdapter plus three image
 * buttons routed through one click handler. The header depends on login state at creation time.
 * Only when logged out does it get a back marker, a login icon on the right and this fragment as
 * the right-side listener, so the head_right case in onClick is reached only then. The QR-code
 * button is gated on login, the scan button is not, and the ticket button only shows a toast.
 */
package com.rc.rcandroidapp.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.mpos.MposAcitvity;
import com.rc.rcandroidapp.activity.qrcode.QRcodeAcitvity;
import com.rc.rcandroidapp.adapter.LifeGridAdapter;
import com.rc.rcandroidapp.fragment.BaseFragmentV4;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

public class LifeFragmentV4 extends BaseFragmentV4 implements View.OnClickListener{
	private GridView funcGrid;
	private ImageView qrcodeBtn;
	private ImageView scanBtn;
	private ImageView ticket_btn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_life, container, false);
		if(ViewUtil.isLogin(getActivity())){
			HeaderUtil.setHeader(getActivity(), fragView, null,"便民生活", null);
		}else{
			HeaderUtil.setHeader(getActivity(), fragView, "back","便民生活", R.drawable.mylogin);
			
			HeaderUtil.setRightOnClick(this);
		}
	
		funcGrid=(GridView) fragView.findViewById(R.id.life_func_grid);
		funcGrid.setAdapter(new LifeGridAdapter(getActivity()));
		qrcodeBtn=(ImageView) fragView.findViewById(R.id.qrcode_btn);
		scanBtn=(ImageView) fragView.findViewById(R.id.scan_btn);
		ticket_btn=(ImageView) fragView.findViewById(R.id.ticket_btn);
		qrcodeBtn.setOnClickListener(this);
		scanBtn.setOnClickListener(this);
		ticket_btn.setOnClickListener(this);
		return fragView;
	}

	@Override
	public void onClick(View v) {
		// i is declared in the head_right case and reassigned by later cases, which is legal
		// because all cases of a switch share one scope.
		int id =v.getId();
		Activity act=getActivity();
		switch(id){
			case R.id.head_right:
				Intent i=new Intent(act,LoginActivity.class);
				act.startActivity(i);
				break;
			case R.id.qrcode_btn:
				// Login is checked at tap time, so a user who logs in later reaches the QR-code
				// screen without recreating this tab.
				if(ViewUtil.isLogin(act)){//已登陆
					 i=new Intent(act,QRcodeAcitvity.class);
				}else{
					i=new Intent(act,LoginActivity.class);
				}
				act.startActivity(i);
				break;
			case R.id.scan_btn:
				 i=new Intent(act,MposAcitvity.class);
				act.startActivity(i);
				break;
			case R.id.ticket_btn:
				ToastUtil.showToast(getActivity(), "您没有优惠券");
				break;
		}
	}
}
