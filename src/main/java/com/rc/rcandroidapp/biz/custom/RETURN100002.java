/*
 * Holds three string values, streamid, recode and workkey, as plain properties; SEND100002 names
 * this class as its single return type.
 */
package com.rc.rcandroidapp.biz.custom;

public class RETURN100002 {
    private String streamid;
    private String recode;
    private String workkey;

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getWorkkey() {
        return workkey;
    }

    public void setWorkkey(String workkey) {
        this.workkey = workkey;
    }

}
