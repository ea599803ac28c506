/*
 * Describes request 100000 under custom/, sent as get, whose body holds only userid and whose
 * reply is expected as one AnnounceInfo.
 */
package com.rc.rcandroidapp.biz.custom;

import com.rc.rcandroidapp.model.AnnounceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND100000 extends BASESENDCUSTOM {

	/** 用户ID **/
	private String userid=null;

	public String getUserid() {
		return userid;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject parambody = new JSONObject();
		try {
			parambody.put("userid",this.userid);
		} catch (JSONException e) {

		}
		return parambody;
	}

	@Override
	public int getSendCode() {
		return 100000;
	}

	@Override
	public Class<?> getReturnType(){
		return AnnounceInfo.class;
	}

	@Override
	public int getReturnObj(){
		// The count is 1 here and in the other single-result requests, against 0 in SEND100001.
		return 1;
	}

	@Override
	public String getSendType() {
		return "get";
	}

}
