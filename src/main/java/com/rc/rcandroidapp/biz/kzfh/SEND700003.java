/*
 * Builds the body for request 700003 from six string fields. Three of them start preset: tradetype
 * "IT", tradenum "700003" and source "OFFLINE". A caller normally sets only streamid, playCode and
 * playnum before getParamBody runs. The body uses the mixed-case key "playCode" beside otherwise
 * lowercase keys. Replies map to RETURN700003, the return flag is 2 and the request is sent as
 * "get".
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND700003 extends BASESENDKZFH {

	private String streamid = null;
	private String tradetype = "IT";
	/**
	 * Holds the send code as text. setTradenum can change it, but getSendCode still returns
	 * 700003.
	 */
	private String tradenum = "700003";
	private String source = "OFFLINE";
	private String playCode = null;
    private String playnum=null;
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

	public String getTradenum() {
		return tradenum;
	}

	public void setTradenum(String tradenum) {
		this.tradenum = tradenum;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPlayCode() {
		return playCode;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	public String getPlaynum() {
		return playnum;
	}

	public void setPlaynum(String playnum) {
		this.playnum = playnum;
	}

	@Override
	public JSONObject getParamBody() {
		JSONObject paramObject = new JSONObject();
		// 拼装参数
		try {
			paramObject.put("streamid", streamid);
			paramObject.put("tradetype", tradetype);
			paramObject.put("tradenum", tradenum);
			paramObject.put("source", source);
			paramObject.put("playCode", playCode);
			paramObject.put("playnum", playnum);
		} catch (JSONException e) {
		}

		return paramObject;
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
		return 2;
	}

    @Override
    public String getSendType() {
        return "get";
    }

}
