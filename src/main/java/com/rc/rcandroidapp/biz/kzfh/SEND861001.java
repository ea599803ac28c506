package com.rc.rcandroidapp.biz.kzfh;

/**
 * Same-card transfer order for the UnionPay plugin, with the fields of SEND860001, sent by post. Its
 * caller sets no expirydate, cvn2 or sontype, so they stay out of the body; the reply streamid is the
 * plugin's transaction number.
 */
public class SEND861001 extends SEND860001 {

	@Override
	public int getSendCode() {
		return 861001;
	}

	@Override
	public Class<?> getReturnType() {
		return RETURN861001.class;
	}
}
