/*
 * Holds the second scan-code transaction reply, whose only field is the stream id.
 */
package com.rc.rcandroidapp.biz.old;

/**
 * 第二笔扫码交易返回
 *
 */
public class RETURN213002 {
	protected String streamid = null;

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
}
