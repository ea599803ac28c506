package com.rc.rcandroidapp.biz.kzfh;

/**
 * Card reader price for the user. newprice stays in fen, as the caller converts it itself.
 */
public class RETURN230001 {
	private String newprice;
	private String rateid;

	public String getNewprice() {
		return newprice;
	}
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	public String getRateid() {
		return rateid;
	}
	public void setRateid(String rateid) {
		this.rateid = rateid;
	}

}
