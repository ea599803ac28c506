/*
 * Base for request objects sent to the appt/ endpoints. init fills org, imei and usertype from the
 * activity, getParamHead wraps them with DictionaryUtil.VERSION into a JSON head, and getSendParam
 * joins that head with the subclass body. getSendUrl picks the endpoint from the subclass code.
 * Call init, or the setters, before building params.
 */
package com.rc.rcandroidapp.biz.appt;

import android.app.Activity;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST请求父类
 */
abstract public  class BASESENDAPPT implements BASESEND{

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
	
	

	/**
	 * If a field is still null, org.json's put removes that key, so the head omits it; a
	 * JSONException is swallowed and the head keeps the keys already set.
	 */
	public JSONObject getParamHead(){
		JSONObject jb = new JSONObject();
			try {
				jb.put("version", DictionaryUtil.VERSION);
				jb.put("org", org);
				jb.put("imei",imei);
				jb.put("usertype", usertype);
			} catch (JSONException e) {
			}
		return jb;
	}
	
	

	/**
	 * Yields head=<head JSON>&body=<body JSON>, each object written in its toString form.
	 */
	@Override
	public String getSendParam() {
		StringBuffer sb = new StringBuffer() ;
		sb.append("head");
		sb.append("=");
		sb.append(getParamHead());
		sb.append("&");
		sb.append("body");
		sb.append("=");
		sb.append(getParamBody());
		return sb.toString();
	}
	
	String SEND_APPT = "appt/";

	@Override
	public String getSendUrl() {
		// For code 414001 this gives DictionaryUtil.SENDIP followed by appt/414001.app.
		return DictionaryUtil.SENDIP + SEND_APPT+ getSendCode() + ".app";
	}

	public void init(Activity act) {
		org = StorageUtil.getUserOrg(act);
		imei = ViewUtil.getImei(act);
		usertype = StorageUtil.getUserType(act);
	}


	
	//处理POST发送报文的body
	//此处需要子类继承。由各自处理body
	abstract public JSONObject getParamBody();
	
	//获取发送类型（get或post）
	abstract public String getSendType();
	
	//获取发送JAVA返回类型，即对应的实体类型
	abstract public Class<?> getReturnType();
	
	//获得返回的实体类型，单个还是列表
	abstract public int getReturnObj();
	
	public abstract int getSendCode() ;
	
	

}
