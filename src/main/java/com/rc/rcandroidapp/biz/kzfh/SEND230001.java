/*
 * Request object that sends userid as a JSON body by get under code 230001, naming RETURN230001 as
 * the class for the reply.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND230001 extends BASESENDKZFH {

	private String userid;
	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		try {
			// A null userid leaves the key out, because org.json's put removes the mapping for a
			// null value.
			json.put("userid", userid);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 230001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN230001.class;
	}

	@Override
	public int getReturnObj() {
		return 1;
	}

	@Override
	public String getSendType() {
		return "get";
	}

}
