/*
 * Login screen. On creation it resubmits any saved login request, and the user can also type a
 * phone number and password and submit with the confirm control or the keyboard Go action. Both
 * paths go through commit and land in one of two callbacks. requestSuccess stores the profile and
 * opens MainActivity. requestFail clears storage, then for the first-login and unbound-account
 * codes saves the typed credentials and opens FirstLoginActivity or BBindActivity. The other
 * controls open the info, contact and reset-password screens, or MainActivity without logging in.
 */
package com.rc.rcandroidapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activityb.BBindActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN211040;
import com.rc.rcandroidapp.biz.appb.SEND211040;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class LoginActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener {
	private TextView gotoReg,gotoCompanyInfo,gotoContactUs,gotoForgetPsd,login_confirm;
    private ImageView toUnlogin;
    private EditText login_name;
    private EditText login_password;
    /**
     * Sent as the type of every login built by submit; nothing in this class changes it.
     */
    private String loginType = "0";
    /**
     * Holds either the saved request loaded in onCreate or the one built by submit; requestSuccess
     * stores whichever was sent last.
     */
    private SEND211040 loginParam;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginParam = StorageUtil.getLoginParam(this);
		findViews();
		initViews();
		// The auto-login runs after the views are set up, so the fields are already prefilled if
		// credentials were saved.
		if (loginParam != null) {
			loginParam.setFlag("1");
            String version = ViewUtil.getVersion(this);
            String imei = ViewUtil.getImei(this);
            loginParam.setVersion(version);
            loginParam.setImei(imei);
			commit(loginParam, null, null);
		}
	}
	private void findViews() {
		gotoReg=(TextView) findViewById(R.id.gotoReg);
		gotoCompanyInfo=(TextView) findViewById(R.id.gotoCompanyInfo);
		gotoContactUs=(TextView) findViewById(R.id.gotoContactUs);
		gotoForgetPsd=(TextView) findViewById(R.id.gotoForgetPsd);
		toUnlogin=(ImageView) findViewById(R.id.toUnlogin);
		login_confirm=(TextView) findViewById(R.id.login_confirm);
		login_name=(EditText) findViewById(R.id.login_name);
		login_password=(EditText) findViewById(R.id.login_password);
		// Lets the keyboard action on the password field submit the form; see onEditorAction.
		login_password.setOnEditorActionListener(this);
	}
	private void initViews(){
		gotoReg.setOnClickListener(this);
		gotoCompanyInfo.setOnClickListener(this);
		gotoContactUs.setOnClickListener(this);
		gotoForgetPsd.setOnClickListener(this);
		toUnlogin.setOnClickListener(this);
		login_confirm.setOnClickListener(this);
		ArrayList<EditText> list1=new ArrayList<EditText>();
		list1.add(login_name);
		list1.add(login_password);
		EmptyValidator emptyValidator=new EmptyValidator(list1,null,login_confirm);
		//赋值登陆名和密码
		String page_login_name = StorageUtil.getLoginName(this);
    	String page_login_psd = StorageUtil.getLoginPsd(this);
    	if(StringUtil.isNotEmpty(page_login_name) && StringUtil.isNotEmpty(page_login_psd)){
    		login_name.setText(page_login_name);
    		login_password.setText(page_login_psd);
    	}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toUnlogin :
			// Opens MainActivity without logging in; this screen is not finished.
			Intent i = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);
			break;
		case R.id.login_confirm:
			submit();
			break;
		case R.id.gotoReg:
			ToastUtil.showToast(LoginActivity.this, "注册功能暂未开放");
			break;
		case R.id.gotoCompanyInfo :
			Intent ciI = new Intent(LoginActivity.this, CompanyInfoActivity.class);
			startActivity(ciI);
			break;
		case R.id.gotoContactUs :
			Intent cuI = new Intent(LoginActivity.this, ContactUsActivity.class);
			startActivity(cuI);
			break;
		case R.id.gotoForgetPsd :
			Intent fI = new Intent(LoginActivity.this, ResetPasswordActivity.class);
			startActivity(fI);
			break;
		default:
			break;
		}


	}
	private void submit(){
		String loginName=login_name.getText().toString();
		// submit checks only the phone format; it does not check the password text itself.
		if(!StringUtil.checkMobile(loginName)){
			ToastUtil.showToast(this, "手机号有误");
		}else{
			loginParam = new SEND211040();
			// The org is the value stored by the previous successful login, the truncated form
			// ending in six zeros.
			loginParam.setOrg(StorageUtil.getUserOrg(this));
			loginParam.setUsername(loginName);
			// Only the MD5 of the password is sent, with flag "1" as on auto-login.
			loginParam.setPwd(MD5Util.getMD5(login_password.getText().toString()));
			loginParam.setFlag("1");
			loginParam.setType(loginType);
			String version = ViewUtil.getVersion(this);
			String imei = ViewUtil.getImei(this);
			loginParam.setVersion(version);
            loginParam.setImei(imei);
			commit(loginParam, null, null);
		}

	}
	@Override
    public void requestSuccess(BASERETURN ret) {
        super.requestSuccess(ret);
        RETURN211040 returnParam = (RETURN211040) ret.getReturnObject();
        if (returnParam != null) {
            StorageUtil.setLoginParam(this, loginParam);
            StorageUtil.setUserId(this, returnParam.getUserid());
            StorageUtil.setUserName(this, returnParam.getUsername());
            StorageUtil.setUserPhone(this, returnParam.getPhone());
            StorageUtil.setUserType(this, returnParam.getType());
            StorageUtil.setUserMoney(this, returnParam.getMoney());
            StorageUtil.setUserBankCardNum(this,returnParam.getNum());
            // Keeps four characters and pads with six zeros, e.g. "3201050001" is stored as
            // "3201000000", and that value becomes the org of the next submit.
            String org = returnParam.getOrg().substring(0, 4) + "000000";
            StorageUtil.setUserOrg(this,org);
            //设置jpush的tag
            HashSet<String> hs = new HashSet<String>();
            hs.add(returnParam.getOrg());
            JPushInterface.setAliasAndTags(this, returnParam.getUserid(), hs, null);
        }
        //跳转到首页
        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        // Unlike the launch screen, this activity is not finished after opening MainActivity.
        startActivity(i);
    }

	@Override
    public void requestFail(BASERETURN ret) {
        if (loading != null) {
            loading.dismiss();
        }
        //失败后直接清空SP
        StorageUtil.removeAll(this);
        if("21104002".equals(ret.getRecode())){
        	StorageUtil.setLoginName(this, login_name.getText().toString());
            StorageUtil.setLoginPsd(this, login_password.getText().toString());
        	// 首次登录，跳转到首次登录页面
            Intent intent=new Intent(LoginActivity.this,FirstLoginActivity.class);
 			Bundle bundle=new Bundle();
			bundle.putString("login_name", login_name.getText().toString());
			intent.putExtras(bundle);
 			startActivity(intent);

        }else if("99999201".equals(ret.getRecode())){
        	StorageUtil.setLoginName(this, login_name.getText().toString());
            StorageUtil.setLoginPsd(this, login_password.getText().toString());
    		String info = ret.getReinfo();
    		// The last 11 characters of reinfo are the user id and the rest is the message; with a
    		// 15-character reinfo the toast shows characters 0–3.
    		String userid = info.substring(info.length() - 11, info.length());
    		ToastUtil.showToast(this,info.substring(0,info.length() - 11));
    		Intent i = new Intent(this, BBindActivity.class);
            i.putExtra("login_name", login_name.getText().toString());
    		i.putExtra("userid", userid);
            startActivity(i);
    	}else{
    		// Other failures only show the server's message and leave the user on this screen with
    		// storage already cleared.
    		ToastUtil.showToast(this, ret.getReinfo());
    	}
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_GO: {
				submit();
				break;
			}
		}
		// Returning false leaves the editor's default handling in place, for Go as for any other
		// action.
		return false;
	}
	@Override
	public void onBackPressed() {
		String userid = StorageUtil.getUserId(this);
		if (StringUtil.isEmpty(userid)) {
			//back键直接跳回手机桌面
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);

		}
	}
}
