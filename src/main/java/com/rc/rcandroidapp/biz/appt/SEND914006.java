package com.rc.rcandroidapp.biz.appt;

/**
 * Data top-up records in a date range, one page at a time, with the fields of SEND414006.
 */
public class SEND914006 extends SEND414006{

	@Override
	public int getSendCode() {
		return 914006;
	}
	@Override
	public Class<?> getReturnType() {
		return RETURN914006.class;
	}
}
