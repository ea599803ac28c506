package com.rc.rcandroidapp.biz.kzfh;

/**
 * Same-card transfer records in a date range, with the fields of SEND230004
 * (userid, the date range, paging start and length), sent by get.
 */
public class SEND860005 extends SEND230004 {

	@Override
	public int getSendCode() {
		return 860005;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN860005.class;
	}
}
