/*
 * Verifies a first login with an SMS code and then logs in. Tapping the code button sends request
 * 212217 for the phone shown, and tapping confirm sends 212218 with that phone and the typed code.
 * requestSuccess dispatches on the result code. A passed 212218 builds and commits the 211040
 * login with the MD5 of the typed password, and a 211040 result saves the profile and opens
 * MainActivity. The phone and loginParam fields carry values across these asynchronous steps, so
 * the 211040 handler stores the exact request that succeeded.
 */
package com.rc.rcandroidapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activityb.BBindActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN211040;
import com.rc.rcandroidapp.biz.appb.SEND211040;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener{

	private EditText firstlogin_secucode,firstlogin_login_psd;
	private TextView firstlogin_phone,btn_firstlogin_secucode,firstlogin_confirm;
	/**
	 * phone is overwritten on every tap and validate call, and the 212218 and failure handlers
	 * reuse it, so it holds the last value read from the screen.
	 */
	private String secucode,phone;
	private SEND211040 loginParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstlogin);
		HeaderUtil.setHeader(this, "back", "登录验证", null);
		findViews();
		initViews();
	}

	private void findViews()
	{
		firstlogin_secucode=(EditText) findViewById(R.id.firstlogin_secucode);
		firstlogin_phone=(TextView) findViewById(R.id.firstlogin_phone);
		firstlogin_login_psd=(EditText) findViewById(R.id.firstlogin_login_psd);
		btn_firstlogin_secucode=(TextView) findViewById(R.id.btn_firstlogin_secucode);
		firstlogin_confirm=(TextView) findViewById(R.id.firstlogin_confirm);
	}

	private void initViews()
	{
		Bundle extras=getIntent().getExtras();
		// Callers must put login_name in the intent; LoginActivity and IndexActivity pass the
		// phone number there.
		String name=extras.getString("login_name");
		firstlogin_phone.setText(name);
		btn_firstlogin_secucode.setOnClickListener(this);
		firstlogin_confirm.setOnClickListener(this);

		ArrayList<EditText> list1=new ArrayList<EditText>();
		list1.add(firstlogin_secucode);
		list1.add(firstlogin_login_psd);
		EmptyValidator emptyValidator=new EmptyValidator(list1,null,firstlogin_confirm);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_firstlogin_secucode:
				phone=firstlogin_phone.getText().toString();
				if(!StringUtil.checkMobile(phone)){
					ToastUtil.showToast(FirstLoginActivity.this, "手机号格式有误");
				}else{
					SecucodeTimer timer=new SecucodeTimer(this, btn_firstlogin_secucode);
					SEND212217 send212217=new SEND212217();
					send212217.setPhone(phone);
					// No loading view or message is passed, unlike the confirm request below.
					commit(send212217,null,null);
				}
				break;
			case R.id.firstlogin_confirm:
				// validate re-checks only the phone format; the code and password text are not
				// checked here.
				if(validate()){
					phone=firstlogin_phone.getText().toString().trim();
					secucode=firstlogin_secucode.getText().toString().trim();
					SEND212218 send212218=new SEND212218();
					send212218.setPhone(phone);
					send212218.setVcode(secucode);
					commit(send212218, firstlogin_confirm, "验证中，请勿退出");
				}
				break;

			default:
				break;
		}


	}
	private boolean validate(){
		phone=firstlogin_phone.getText().toString();
		if(!StringUtil.checkMobile(phone)){
			ToastUtil.showToast(this, "手机号格式有误");
			return false;
		}
		return true;
	}
	@Override
    public void requestSuccess(BASERETURN res) {
        switch (res.getCode()) {
	        case 212217:
	        	ToastUtil.showToast(FirstLoginActivity.this, "验证码已发送");
	        	break;
	        case 212218:
	        	//验证码通过后登录
	        	loginParam = new SEND211040();
	    		loginParam.setOrg(StorageUtil.getUserOrg(FirstLoginActivity.this));
	    		loginParam.setUsername(phone);
	    		loginParam.setPwd(MD5Util.getMD5(firstlogin_login_psd.getText().toString()));
	    		loginParam.setFlag("0");
	    		loginParam.setType("0");
	    		loginParam.setImei(ViewUtil.getImei(FirstLoginActivity.this));
	            loginParam.setVersion(ViewUtil.getVersion(FirstLoginActivity.this));
	            commit(loginParam, null, null);
	        	break;
	        case 211040:
	        	super.requestSuccess(res);
	            RETURN211040 returnParam = (RETURN211040) res.getReturnObject();
	            if (returnParam != null) {
	                StorageUtil.setLoginParam(FirstLoginActivity.this, loginParam);
	                StorageUtil.setUserId(FirstLoginActivity.this, returnParam.getUserid());
	                StorageUtil.setUserName(FirstLoginActivity.this, returnParam.getUsername());
	                StorageUtil.setUserPhone(FirstLoginActivity.this, returnParam.getPhone());
	                StorageUtil.setUserType(FirstLoginActivity.this, returnParam.getType());
	                StorageUtil.setUserMoney(FirstLoginActivity.this, returnParam.getMoney());
	                StorageUtil.setUserBankCardNum(FirstLoginActivity.this,returnParam.getNum());
	                // Keeps the first four characters of the org and pads with six zeros, e.g.
	                // "3201050001" becomes "3201000000"; an org shorter than four characters makes
	                // substring throw.
	                String org = returnParam.getOrg().substring(0, 4) + "000000";
	                StorageUtil.setUserOrg(FirstLoginActivity.this,org);
	                //设置jpush的tag
	                HashSet<String> hs = new HashSet<String>();
	                // The push tag uses the full org from the response, not the padded value
	                // stored above.
	                hs.add(returnParam.getOrg());
	                JPushInterface.setAliasAndTags(FirstLoginActivity.this, returnParam.getUserid(), hs, null);
	            }
	            //跳转到首页
	            Intent i = new Intent(FirstLoginActivity.this, MainActivity.class);
	            startActivity(i);
	            break;
	        default:
	            break;
        }


    }
	 @Override
	    public void requestFail(BASERETURN ret) {
	        if (loading != null) {
	            loading.dismiss();
	        }
	        // This code packs a message and an 11-character user id into reinfo; with a
	        // 15-character reinfo the toast shows characters 0–3 and characters 4–14 go to
	        // BBindActivity as userid. A reinfo shorter than 11 characters makes substring throw.
	        if("99999201".equals(ret.getRecode())){
	    		String info = ret.getReinfo();
	    		String userid = info.substring(info.length() - 11, info.length());

	    		ToastUtil.showToast(FirstLoginActivity.this,info.substring(0,info.length() - 11));
	    		Intent i = new Intent(FirstLoginActivity.this, BBindActivity.class);
	            // phone is the value read at the last tap.
	            i.putExtra("login_name", phone);
	            i.putExtra("userid", userid);
	            startActivity(i);
	    	}else{
	    		ToastUtil.showToast(FirstLoginActivity.this, ret.getReinfo());
	    	}
	    }

}
