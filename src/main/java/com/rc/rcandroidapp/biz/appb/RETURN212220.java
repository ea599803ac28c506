/*
 * Holds the idcard value of a 212220 result; starts as null.
 */
package com.rc.rcandroidapp.biz.appb;

public class RETURN212220 {
    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    protected String idcard = null;
}
