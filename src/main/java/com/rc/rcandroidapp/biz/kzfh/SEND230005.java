/*
 * Request object that sends streamid as a JSON body by get under code 230005, naming RETURN230005
 * as the class for the reply.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND230005 extends BASESENDKZFH {

	private String streamid;
	
	public String getStreamid() {
		return streamid;
	}


	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}


	@Override
	public JSONObject getParamBody() {
		JSONObject json = new JSONObject();
		try {
			// With streamid null, org.json drops the key, so the body is empty.
			json.put("streamid", streamid);
		} catch (JSONException e) {
			// json异常
		}
		return json;
	}

	@Override
	public int getSendCode() {
		return 230005;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN230005.class;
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
