/*
 * Holds a stream id whose getter passes the stored value through StringUtil.delZero on every read.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

public class RETURN860001 {
	private String streamid;

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	
	
}
