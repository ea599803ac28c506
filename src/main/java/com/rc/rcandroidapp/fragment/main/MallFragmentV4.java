/*
 * Displays the mall tab, whose only content is the mall_fake image, and sends every tap to either
 * the login screen or the purchase screen. The login-dependent header is built as in
 * LifeFragmentV4, so the header's right icon is wired to this fragment only when no user is logged
 * in.
 */
package com.rc.rcandroidapp.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.mpos.MposBuyAcitvity;
import com.rc.rcandroidapp.fragment.BaseFragmentV4;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.ViewUtil;

/**
 * Description:进入优选商城界面
 */

public class MallFragmentV4 extends BaseFragmentV4 implements View.OnClickListener{
	private Activity act;
    private ImageView mall_fake;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_mall, container, false);
		// Kept in a field so onClick can build its intent from it.
		act=this.getActivity();
		// Same header rule as the life tab.
		if(ViewUtil.isLogin(getActivity())){
			HeaderUtil.setHeader(getActivity(), fragView, null,"优选商城", null);
		}else{
			HeaderUtil.setHeader(getActivity(), fragView, "back","优选商城", R.drawable.mylogin);
			HeaderUtil.setRightOnClick(this);
		}
        mall_fake=(ImageView) fragView.findViewById(R.id.mall_fake);
        mall_fake.setOnClickListener(this);

		return fragView;
	}
	/**
	 * The header's login icon opens the login screen; mall_fake opens MposBuyAcitvity.
	 */
	@Override
	public void onClick(View v) {
		// Any id other than head_right selects MposBuyAcitvity, so a newly registered view would
		// open the purchase screen too.
		Intent intent=new Intent(act,v.getId()==R.id.head_right?LoginActivity.class:MposBuyAcitvity.class);
        startActivity(intent);
	}
}
