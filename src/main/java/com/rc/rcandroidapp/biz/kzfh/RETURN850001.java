/*
 * Carries only a stream id string, stored and returned unchanged.
 */
package com.rc.rcandroidapp.biz.kzfh;

public class RETURN850001 {
	private String streamid;

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	
	
}
