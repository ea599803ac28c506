/*
 * Abstract base for requests under the old path: it keeps the org, imei and usertype that make up
 * the common request head, and joins that head with a subclass-supplied body into a
 * head=...&body=... string. Call init with an Activity first, so the head fields are filled from
 * storage and the device. Subclasses supply the body, URL, return type and codes.
 */
package com.rc.rcandroidapp.biz.old;

import android.app.Activity;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BASESENDOLD implements BASESEND{
	/**
	 * Prefix made by appending old/ to DictionaryUtil.SENDIP; it is package-private, so classes in
	 * this package can read it.
	 */
	String SEND_OLD = DictionaryUtil.SENDIP + "old/";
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
	 * Builds a new head object on each call. With Android's JSONObject, putting a null value
	 * removes the key, so before init, or when a lookup gives null, org, imei or usertype are
	 * simply absent from the head.
	 */
	public JSONObject getParamHead() {
		JSONObject head = new JSONObject();
		try {
			head.put("version", DictionaryUtil.VERSION);
			head.put("org", org);
			head.put("imei", imei);
			head.put("usertype", usertype);
		} catch (JSONException e) {}
		return head;
	}
	public abstract JSONObject getParamBody();
	public abstract String getSendUrl();
	
	/**
	 * Concatenates head=<head JSON>&body=<body JSON> using each object's toString text as is, with
	 * no encoding step; getParamBody is called once per invocation.
	 */
	public String getSendParam() {
		StringBuffer sb = new StringBuffer();
		sb.append("head=");
		sb.append(getParamHead());
		sb.append("&");
		sb.append("body=");
		sb.append(getParamBody());
		return sb.toString();
	}
	public abstract Class<?> getReturnType();
	public abstract int getReturnObj();
	public abstract int getSendCode();
	public abstract String getSendType();
	/**
	 * Reads org and usertype from StorageUtil and imei from ViewUtil, overwriting any values set
	 * earlier through the setters.
	 */
	public void init(Activity act) {
		org = StorageUtil.getUserOrg(act);
		imei = ViewUtil.getImei(act);
		usertype = StorageUtil.getUserType(act);
	}
}
