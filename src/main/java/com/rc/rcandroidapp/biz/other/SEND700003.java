/*
 * Requests a user's dividend summary. Only the user id goes in the body, which is sent by GET to
 * DictionaryUtil.SENDIP plus kzfh/getLotteryTotalPost.app as code 700003, with the reply mapped
 * onto RETURN700003 from the kzfh package.
 */
package com.rc.rcandroidapp.biz.other;

import com.rc.rcandroidapp.biz.kzfh.RETURN700003;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的分红
 *
 */
public class SEND700003 extends BASESENDOTHER {

	// 用户 id
	private String userid;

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
			body.put("userid", userid);
		} catch (JSONException e) {
		}
		return body;
	}

	@Override
	public int getSendCode() {
		return 700003;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN700003.class;
	}

	@Override
	public int getReturnObj() {
		// Returns 2, as SEND10000001 does; the header still depends on the inherited init being
		// called first.
		return 2;
	}

	@Override
	public String getSendType() {
		return "get";
	}

	@Override
	public String getSendName() {
		return "kzfh/getLotteryTotalPost";
	}

}
