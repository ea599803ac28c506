/*
 * Request object for send code 200000. It puts locationid and optype into a JSON body sent by
 * post, declares no return class and reports return flag 1.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND200000 extends BASESENDKZFH {

	private String locationid;
	private String optype;
	public String getLocationid() {
		return locationid;
	}


	public void setLocationid(String locationid) {
		this.locationid = locationid;
	}


	public String getOptype() {
		return optype;
	}


	public void setOptype(String optype) {
		this.optype = optype;
	}


	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		try {
			// org.json's put removes the key when the value is null, so an unset field is left out
			// of the body.
			json.put("locationid", locationid);
			json.put("optype", optype);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 200000;
	}

	@Override
	public Class<?> getReturnType() {
		return null;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
