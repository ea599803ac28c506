/*
 * Holds a single stream id, stored and returned exactly as set.
 */
package com.rc.rcandroidapp.biz.kzfh;

public class RETURN860003 {
	private String streamid;

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	
	
}
