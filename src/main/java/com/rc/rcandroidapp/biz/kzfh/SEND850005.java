package com.rc.rcandroidapp.biz.kzfh;

/**
 * Card reader payment records in a date range, with the fields of SEND230004
 * (userid, the date range, paging start and length), sent by get.
 */
public class SEND850005 extends SEND230004 {

	@Override
	public int getSendCode() {
		return 850005;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN850005.class;
	}
}
