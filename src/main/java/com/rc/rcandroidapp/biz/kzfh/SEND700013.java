package com.rc.rcandroidapp.biz.kzfh;

/**
 * Chase plan list of a user in a date range, with the fields of SEND230004
 * (userid, the date range, paging start and length), sent by get.
 */
public class SEND700013 extends SEND230004 {

	@Override
	public int getSendCode() {
		return 700013;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN700013.class;
	}
}
