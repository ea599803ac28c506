/*
 * Follows the same pattern as the 700003 request, but with code 700006. tradetype, tradenum and
 * source are preset, the caller supplies streamid and playCode, and all six are copied into a JSON
 * body. The reply is read as RETURN700006 with return flag 1, and the request is sent as "post".
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND700006 extends BASESENDKZFH {
	/**
	 * 撤销接口
	 */
	private String streamid = null;
	private String tradetype = "IT";
	/**
	 * Text copy of the send code. Changing it through setTradenum leaves getSendCode at 700006.
	 */
	private String tradenum = "700006";
	private String source = "OFFLINE";
	private String playCode = null;
	/**
	 * Defaults to a single space rather than null, so the playnum key is present in the body
	 * unless a caller sets it to null.
	 */
	private String playnum = " ";//可空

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

		return 700006;
	}

	@Override
	public Class<?> getReturnType() {

		return RETURN700006.class;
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
