/*
 * Base for request objects that build a server call: subclasses supply the body JSON, the numeric
 * send code, the expected return class, the HTTP method string and the return-object flag, while
 * this class supplies the shared head and the URL. init(Activity) should run before getSendParam,
 * since it fills the org, imei and usertype fields that the head reads.
 */
package com.rc.rcandroidapp.biz.base;

import android.app.Activity;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BASESENDBASE implements BASESEND {

	String SEND_BASE = "base/";
	private String org; // 终端标识系统编码
	private String imei; // 代理商唯一标识（设备号）
	private String usertype; // 终端用户类型

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	/**
	 * 获取Post提交参数<br>
	 * 
	 * @return String<br>
	 * 
	 */
	@Override
	public String getSendParam() {
		// Produces "head=<head JSON>&body=<body JSON>", with each JSONObject appended through its
		// toString.
		StringBuffer param = new StringBuffer();
		param.append("head=");
		param.append(getParamHead());
		param.append("&");
		param.append("body=");
		param.append(getParamBody());
		return param.toString();
	}

	public JSONObject getParamHead() {
		JSONObject ob = new JSONObject();
		try {
			ob.put("version", DictionaryUtil.VERSION);
			// org.json drops a key whose value is null, so any head field that init left unset is
			// absent from the head rather than sent as null.
			ob.put("org", this.org);
			ob.put("imei", this.imei);
			ob.put("usertype", this.usertype);
		} catch (JSONException e) {

		}
		return ob;
	}

	public abstract JSONObject getParamBody();

	/**
	 * 获取提交地址<br>
	 * 
	 * @return String<br>
	 * 
	 */
	@Override
	public String getSendUrl() {
		// For send code 212223 this yields DictionaryUtil.SENDIP followed by "base/212223.app".
		StringBuilder sb = new StringBuilder();
		sb.append(DictionaryUtil.SENDIP);
		sb.append(SEND_BASE);
		sb.append(this.getSendCode());
		sb.append(".app");
		return sb.toString();

	}

	@Override
	public abstract int getSendCode();

	@Override
	public abstract Class<?> getReturnType();

	@Override
	public abstract String getSendType();

	@Override
	public abstract int getReturnObj();

	public void init(Activity act) {
		this.setOrg(StorageUtil.getUserOrg(act));
		this.setImei(ViewUtil.getImei(act));
		this.setUsertype(StorageUtil.getUserType(act));
	}

}
