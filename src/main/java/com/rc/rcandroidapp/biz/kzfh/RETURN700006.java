/*
 * Holds ten string fields with plain getters and setters; nothing is converted, so every getter
 * returns exactly what was set, or null before that.
 */
package com.rc.rcandroidapp.biz.kzfh;

public class RETURN700006 {
	/**
	 * len is held as text like every other field, and nothing here reads or checks it.
	 */
	protected String len;
	protected String streamid;
	protected String recode;
	protected String playcode;
	protected String playnum;
	/**
	 * Unlike the date getters in the other classes of this package, opendate, saledate, closedate
	 * and sysdate are not reformatted and keep whatever form they were set in.
	 */
	protected String opendate;
	protected String saledate;
	protected String closedate;
	protected String sysdate;
	protected String playtype;
	public String getLen() {
		return len;
	}
	public void setLen(String len) {
		this.len = len;
	}
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getRecode() {
		return recode;
	}
	public void setRecode(String recode) {
		this.recode = recode;
	}
	public String getPlaycode() {
		return playcode;
	}
	public void setPlaycode(String playcode) {
		this.playcode = playcode;
	}
	public String getPlaynum() {
		return playnum;
	}
	public void setPlaynum(String playnum) {
		this.playnum = playnum;
	}
	public String getOpendate() {
		return opendate;
	}
	public void setOpendate(String opendate) {
		this.opendate = opendate;
	}
	public String getSaledate() {
		return saledate;
	}
	public void setSaledate(String saledate) {
		this.saledate = saledate;
	}
	public String getClosedate() {
		return closedate;
	}
	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}
	public String getPlaytype() {
		return playtype;
	}
	public void setPlaytype(String playtype) {
		this.playtype = playtype;
	}
	public String getSysdate() {
		return sysdate;
	}
	public void setSysdate(String sysdate) {
		this.sysdate = sysdate;
	}
	
}
