/*
 * Shows the account tab: user name, phone, balance and bank-card count read from storage, plus
 * rows that open account screens. Most rows just start an activity, but the merchant row first
 * sends a SEND800007 request carrying the user id. The overridden requestSuccess then chooses
 * between the merchant QR-code screen and the merchant application screen from the returned name
 * and ID number. Logout clears the push alias and tags and the stored data before opening login.
 * onStart re-reads balance and card count each time the tab starts.
 */
package com.rc.rcandroidapp.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.MyInfoActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.activity.balance.MyBankCardActivity;
import com.rc.rcandroidapp.activity.login.ContactUsActivity;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.activity.merchant.MerchantQrcodeActivity;
import com.rc.rcandroidapp.activity.preparemoney.PrepareMoneyActivity;
import com.rc.rcandroidapp.activity.safecenter.SafetyCenterAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN800007;
import com.rc.rcandroidapp.biz.kzfh.SEND800007;
import com.rc.rcandroidapp.fragment.BaseFragmentV4;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class MineFragmentV4 extends BaseFragmentV4 implements View.OnClickListener{
	private Activity act;
	private RelativeLayout balance,bankcard,preparemoney,safetycenter,merchant;
	private RelativeLayout contactus;
	private ImageView myInfo;
	private TextView mine_user_name,mine_user_phone;
	private TextView mine_balance_num,mine_bankcard_num;
	private TextView mineUserLogout;
	
	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// act is kept in a field because onClick and requestSuccess both start activities through
		// it after creation.
		act=this.getActivity();
		View fragView = inflater.inflate(R.layout.fragment_mine, container, false);
		
		HeaderUtil.setHeader(act, fragView, null,"我的账户", null);
		balance=(RelativeLayout) fragView.findViewById(R.id.mine_tab1);
		bankcard=(RelativeLayout) fragView.findViewById(R.id.mine_tab2);
		preparemoney=(RelativeLayout) fragView.findViewById(R.id.mine_tab3);
		safetycenter=(RelativeLayout) fragView.findViewById(R.id.mine_tab4);
		merchant=(RelativeLayout) fragView.findViewById(R.id.mine_tab5);
		contactus=(RelativeLayout) fragView.findViewById(R.id.mine_tab6);
		myInfo=(ImageView) fragView.findViewById(R.id.mine_img);
		mineUserLogout=(TextView) fragView.findViewById(R.id.mine_user_logout);	
		mine_user_name=(TextView) fragView.findViewById(R.id.mine_user_name);
		mine_user_phone=(TextView) fragView.findViewById(R.id.mine_user_phone);
		mine_balance_num=(TextView) fragView.findViewById(R.id.mine_balance_num);
		mine_bankcard_num=(TextView) fragView.findViewById(R.id.mine_bankcard_num);
		
		mine_user_name.setText(StorageUtil.getUserName(act));
		mine_user_phone.setText("账户："+StorageUtil.getUserPhone(act));
		
		// The stored amount is shown as it is with a yuan suffix; no formatting or rounding is
		// applied here.
		mine_balance_num.setText(StorageUtil.getUserMoney(act)+"元");
		mine_bankcard_num.setText(StorageUtil.getUserBankCardNum(act));
		balance.setOnClickListener(this);
		bankcard.setOnClickListener(this);
		preparemoney.setOnClickListener(this);
		safetycenter.setOnClickListener(this);
		merchant.setOnClickListener(this);
		contactus.setOnClickListener(this);
		myInfo.setOnClickListener(this);
		contactus.setOnClickListener(this);
		mineUserLogout.setOnClickListener(this);
		return fragView;
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		// The local copy holds the same value as the field; every case below starts activities
		// through it.
		Activity act=this.act;
		Intent i ;
		switch(id){
			case R.id.mine_user_logout://退出
				Set<String> hs = new HashSet<String>(); 
				// Replaces the push alias with an empty string and the tags with an empty set,
				// before the stored user data is wiped.
				JPushInterface.setAliasAndTags(act, "", hs, null);
				
				// Clears the stored user data that this tab and the merchant request read, then
				// the login screen is opened.
				StorageUtil.removeAll(act);
				i=new Intent(act,LoginActivity.class);
				act.startActivity(i);
				break;
			case R.id.mine_img:
				i=new Intent(act,MyInfoActivity.class);
				act.startActivity(i);
				break;
			case R.id.mine_tab1://我的账户--》余额
				i=new Intent(act,MyBalanceActivity.class);
				act.startActivity(i);
				break;
			case R.id.mine_tab2://我的账户--》银行卡
				i=new Intent(act,MyBankCardActivity.class);
				act.startActivity(i);
				break;
			case R.id.mine_tab3://我的账户--》备付金
				i=new Intent(act,PrepareMoneyActivity.class);
				act.startActivity(i);
				break;
			case R.id.mine_tab4://我的账户--》安全中心
				i=new Intent(act,SafetyCenterAcitvity.class);
				act.startActivity(i);
				break;
			case R.id.mine_tab5://我的账户--》商户
				// No activity starts here; navigation waits for the 800007 reply handled in
				// requestSuccess.
				SEND800007 param=new SEND800007();
				param.init(act);
				param.setUserid(StorageUtil.getUserId(act));
				this.commit(param, mine_user_name, null);
				break;
			case R.id.mine_tab6://我的账户--》联系我们
				i=new Intent(act,ContactUsActivity.class);
				act.startActivity(i);
				break;
		}
	}
	protected void requestSuccess(BASERETURN baseReturn){
		Intent i;
		// Only code 800007 is handled here; every other code goes straight to the base class.
		switch(baseReturn.getCode()){
		case 800007:
			
			RETURN800007 returnObj=(RETURN800007) baseReturn.getReturnObject();
			// Either field being non-empty counts as an existing merchant: an empty name with an
			// ID number set still opens MerchantQrcodeActivity, while a null object or both fields
			// empty opens MerchantActivity.
			if(returnObj!=null&&((!StringUtil.isEmpty(returnObj.getName()))||(!StringUtil.isEmpty(returnObj.getIdno())))){
				//商户已存在，跳转商户管理
				 i=new Intent(act,MerchantQrcodeActivity.class);
				act.startActivity(i);
			}else{
				//商户不存在，进行商户资料申请
				 i=new Intent(act,MerchantActivity.class);
				act.startActivity(i);
			}
			break;
		}
		super.requestSuccess(baseReturn);
	}
	@Override
	public void onStart() {
		// Refreshes the same two values set in onCreateView, so figures stored while another
		// screen was in front appear when the tab starts again.
		mine_balance_num.setText(StorageUtil.getUserMoney(act)+"元");
		mine_bankcard_num.setText(StorageUtil.getUserBankCardNum(act));
		super.onStart();
	}
	
}
