/*
 * Holds a stream id and a url from one response. The stream id is passed through
 * StringUtil.delZero on each read, while the url is returned exactly as stored.
 */
package com.rc.rcandroidapp.biz.kzfh;

import com.rc.rcandroidapp.util.StringUtil;

public class RETURN863001 {
	private String streamid;
	private String url;

	public String getStreamid() {
		return StringUtil.delZero(streamid);
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
