package com.rc.rcandroidapp.biz.kzfh;

/**
 * Merchant (receipt business) record of the user: merchant name and ID number, as stored.
 */
public class RETURN800007 {
	private String name;
	private String idno;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdno() {
		return idno;
	}
	public void setIdno(String idno) {
		this.idno = idno;
	}

}
