/*
 * Sends phone and vcode as GET parameters under code 212218 and reads no body, so the check passes
 * or fails by recode alone.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code 212218, GET: checks the SMS code that SEND212217 sent to phone. Only the recode is read.
 */
public class SEND212218 extends BASESENDAPPB {
    private String phone;	// phone number
    private String vcode;	// SMS verification code

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    @Override
    public String getSendType(){
        return "get";
    }
    @Override
    public JSONObject  getParamBody() {
        // The check needs both keys; a null value drops its key from the parameters under
        // org.json's put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",this.phone);
            jsonObject.put("vcode",this.vcode);
        } catch (JSONException e) {

        }
        return jsonObject;
    }
    @Override
    public int getSendCode() {
        // This value is reported back in BASERETURN.code so the handler can route this reply.
        return 212218;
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
