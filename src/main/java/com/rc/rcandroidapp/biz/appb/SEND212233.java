package com.rc.rcandroidapp.biz.appb;

/**
 * Code 212233, GET: the T+0/T+1 receipt-to-card state, read as a ScanToCard object; the fields of
 * SEND212223 (userid, paging start and length).
 */
public class SEND212233 extends SEND212223 {

    @Override
    public int getSendCode() {
        return 212233;
    }

    @Override
    public Class<?> getReturnType() {
        return ScanToCard.class;
    }

    @Override
    public int getReturnObj() {
        return 1;
    }
}
