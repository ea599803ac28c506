/*
 * Describes request 100001 under custom/, posted with a body of phone and content, each given
 * through its setter.
 */
package com.rc.rcandroidapp.biz.custom;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND100001 extends BASESENDCUSTOM {
	/** 回拨号码 **/
	private String phone=null;
	/** 内容 **/
	private String content=null;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public JSONObject getParamBody() {
		// A field still null here is left out of the body, since put with null removes the key.
		JSONObject parambody = new JSONObject();
		try {
			parambody.put("phone",this.phone);
			parambody.put("content",this.content);
		} catch (JSONException e) {

		}
		return parambody;
	}

	@Override
	public int getSendCode() {
		return 100001;
	}

	@Override
	public Class<?> getReturnType(){
		// A null type paired with a count of 0 below, unlike the other requests, which name a
		// class and return 1.
		return null;
	}

	@Override
	public int getReturnObj(){
		return 0;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
