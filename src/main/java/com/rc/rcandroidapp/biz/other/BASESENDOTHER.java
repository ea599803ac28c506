/*
 * Supplies the shared header, parameter string and address for the other-group requests. init
 * fills org, device id and user type from storage and the device, and getParamHead wraps them with
 * DictionaryUtil.VERSION. getSendParam then joins that header and the subclass body into one
 * head=...&body=... string. Subclasses provide only the body, the send name, and the code and
 * reply settings.
 */
package com.rc.rcandroidapp.biz.other;

import android.app.Activity;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 * 
 */
public abstract class BASESENDOTHER implements BASESEND {

	// 组织机构
	private String org;

	// 手机标识
	private String imei;

	// 用户类型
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

	public JSONObject getParamHead() {
		JSONObject head = new JSONObject();
		try {
			head.put("version", DictionaryUtil.VERSION);
			head.put("org", org);
			head.put("imei", imei);
			head.put("usertype", usertype);
		} catch (JSONException e) {
		}
		return head;
	}

	@Override
	public String getSendParam() {
		StringBuffer sb = new StringBuffer();
		sb.append("head=");
		sb.append(this.getParamHead());
		sb.append("&");
		sb.append("body=");
		sb.append(this.getParamBody());
		return sb.toString();
	}
	
	@Override
	public String getSendUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(DictionaryUtil.SENDIP);
		// For SEND700003 this gives DictionaryUtil.SENDIP followed by
		// kzfh/getLotteryTotalPost.app.
		sb.append(getSendName());
		sb.append(".app");
		return sb.toString();
	}

	/**
	 * Call this before getParamHead. Until then org, imei and usertype are null, and org.json
	 * drops keys with null values, leaving only version in the header.
	 */
	public void init(Activity act) {
		org = StorageUtil.getUserOrg(act);
		imei = ViewUtil.getImei(act);
		usertype = StorageUtil.getUserType(act);
	}

	/**
	 * 返回参数体
	 * 
	 * @return
	 */
	public abstract JSONObject getParamBody();

	/**
	 * 发送的名称
	 * 
	 * @return
	 */
	public abstract String getSendName();

}
