/*
 * Describes request 100002 under custom/, posted with a five-field body and read back as one
 * RETURN100002. Three body fields start with fixed defaults and are sent unchanged unless their
 * setters replace them; streamid and posid start null.
 */
package com.rc.rcandroidapp.biz.custom;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND100002 extends BASESENDCUSTOM {

	/** 交易流水号 **/
	private String streamid=null;
	/** 业务类型 **/
	private String tradetype="IT";
	/** 业务代码 **/
	private String tradecode="900008";
	/** 平台 **/
	private String platform="GDSHUNICOM";
	/** 渠道POSID**/
	private String posid=null;

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getTradetype() {
		return tradetype;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}

	public String getTradecode() {
		return tradecode;
	}

	public void setTradecode(String tradecode) {
		this.tradecode = tradecode;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPosid() {
		return posid;
	}

	public void setPosid(String posid) {
		this.posid = posid;
	}

	@Override
	public JSONObject getParamBody() {
		// The five keys match the field names; streamid and posid are left out while still null,
		// because put with a null value removes the key.
		JSONObject parambody = new JSONObject();
		try {
			parambody.put("streamid",this.streamid);
			parambody.put("tradetype",this.tradetype);
			parambody.put("tradecode",this.tradecode);
			parambody.put("platform",this.platform);
			parambody.put("posid",this.posid);
		} catch (JSONException e) {

		}
		return parambody;
	}

	@Override
	public int getSendCode() {
		return 100002;
	}

	@Override
	public Class<?> getReturnType(){
		return RETURN100002.class;
	}

	@Override
	public int getReturnObj(){
		// Count 1 pairs with RETURN100002 above as a single object.
		return 1;
	}

	@Override
	public String getSendType() {
		return "post";
	}

}
