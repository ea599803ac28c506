package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code 212233, GET: the T+0/T+1 receipt-to-card state, read as a ScanToCard object.
 */
public class SEND212233 extends BASESENDAPPB {
    private String userid;
    private String start;	// first row, 1-based
    private String length;	// rows per page

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public String getSendType(){
        return "get";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",this.userid);
            jsonObject.put("start",this.start);
            jsonObject.put("length",this.length);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 212233;
    }
    @Override
    public Class<?> getReturnType(){
        return ScanToCard.class;
    }
    @Override
    public int getReturnObj() {
        return 1;
    }
}
