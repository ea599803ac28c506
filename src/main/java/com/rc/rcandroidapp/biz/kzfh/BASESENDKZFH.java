/*
 * Base for kzfh requests: subclasses supply the body and send code, and this class adds a shared
 * JSON head, the head=…&body=… parameter string and the URL. init(Context) must run first, because
 * getParamHead reads the org, imei and usertype values that init loads.
 */
package com.rc.rcandroidapp.biz.kzfh;

import android.content.Context;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BASESENDKZFH implements BASESEND{
	String SEND_KZFH="kzfh/";
	private String org;
	private String imei;
	private String usertype;
	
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
	public JSONObject getParamHead(){
		JSONObject head=new JSONObject();
		try{
			head.put("version", DictionaryUtil.VERSION);
			head.put("org", org);
			head.put("imei", imei);
			head.put("usertype", usertype);
		}catch (JSONException e) {}
		return head;
	}
	public abstract JSONObject getParamBody();
	public abstract String getSendType();
	@Override
	public String getSendParam() {
		StringBuffer sb=new StringBuffer();
		sb.append("head=");
		sb.append(getParamHead());
		sb.append("&");
		sb.append("body=");
		sb.append(getParamBody());
		return sb.toString();
	}
	@Override
	public String getSendUrl() {
		// Code 230003 yields SENDIP followed by kzfh/230003.app.
		return new StringBuilder(String.valueOf(DictionaryUtil.SENDIP)).append(SEND_KZFH).append(getSendCode()).append(".app").toString();
	}
	public abstract int getSendCode();
	public abstract Class<?> getReturnType();
	public abstract int getReturnObj();
	
	public void init(Context act){
		org=StorageUtil.getUserOrg(act);
		imei=ViewUtil.getImei(act);
		usertype=StorageUtil.getUserType(act);
	}
}
