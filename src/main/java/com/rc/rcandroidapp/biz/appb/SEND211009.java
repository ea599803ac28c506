package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code 211009, password reset, sent as POST. type "1" is the login password, "2" the trade
 * password. No reply body is read.
 */
public class SEND211009 extends BASESENDAPPB {
    private String phone;	// phone number
    private String type;	// "1" login, "2" trade

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getSendType(){
        return "post";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",this.phone);
            jsonObject.put("type",this.type);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 211009;
    }
    @Override
    public Class<?> getReturnType(){
        return null;
    }
    @Override
    public int getReturnObj() {
        return 0;
    }
}
