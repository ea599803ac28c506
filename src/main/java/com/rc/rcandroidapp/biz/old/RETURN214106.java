package com.rc.rcandroidapp.biz.old;

/**
 * Region query reply: carrier and region text of the phone number.
 */
public class RETURN214106 {
	protected String info = null;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
