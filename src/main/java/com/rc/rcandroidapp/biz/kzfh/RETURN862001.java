package com.rc.rcandroidapp.biz.kzfh;

/**
 * Holds one url, the page that opens online payment for a card, returned as stored.
 */
public class RETURN862001 {
	private String url;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
