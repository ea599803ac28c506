/*
 * Requests the mutual-aid overview for one user. The user id is the only body field, sent by GET
 * to DictionaryUtil.SENDIP plus kzfh/getDelivery.app as code 10000001, with RETURN10000001 as the
 * reply type.
 */
package com.rc.rcandroidapp.biz.other;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *互助一览表 
 */
public class SEND10000001 extends BASESENDOTHER{

	private String userid=null;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
	@Override
	public JSONObject getParamBody() {
		JSONObject body = new JSONObject();
		try {
			// A null userid, the starting value, leaves the body as {}.
			body.put("userid", userid);
		
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		
		return 10000001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN10000001.class;
	}

	@Override
	public int getReturnObj() {
		return 2;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendName() {
		// 互助
		return "kzfh/getDelivery";
	}

}
