package com.rc.rcandroidapp.biz.kzfh;

/**
 * Same-card transfer order with the fields of SEND860001, sent by post; the reply carries a
 * payment page url besides the streamid.
 */
public class SEND863001 extends SEND860001 {

	@Override
	public int getSendCode() {
		return 863001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN863001.class;
	}
}
