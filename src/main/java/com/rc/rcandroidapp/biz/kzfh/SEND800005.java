package com.rc.rcandroidapp.biz.kzfh;

/**
 * QR code receipt records in a date range, with the fields of SEND230004
 * (userid, the date range, paging start and length), sent by get.
 */
public class SEND800005 extends SEND230004 {

	@Override
	public int getSendCode() {
		return 800005;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN800005.class;
	}
}
