package com.rc.rcandroidapp.biz.kzfh;

/**
 * Gift card order list in a date range, with the fields of SEND230004
 * (userid, the date range, paging start and length), sent by get.
 */
public class SEND710006 extends SEND230004 {

	@Override
	public int getSendCode() {
		return 710006;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN710006.class;
	}
}
