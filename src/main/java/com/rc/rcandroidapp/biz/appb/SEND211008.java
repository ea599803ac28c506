/*
 * Builds the POST body for send code 211008, which changes one of a user's two passwords: type
 * picks the login or the trade password, and oldpwd and newpwd go out already hashed. The reply is
 * read for neither an object nor a list, so success is judged from recode alone.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code 211008, password change, sent as POST. type "1" is the login password, "2" the trade
 * password. No reply body is read.
 */
public class SEND211008 extends BASESENDAPPB {
    private String userid;
    private String oldpwd;	// old password, MD5
    private String newpwd;	// new password, MD5
    private String type;	// "1" login, "2" trade

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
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
        // All four keys are written in a fixed order; a field still null has its key dropped,
        // because org.json's put removes the key when given a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",this.userid);
            jsonObject.put("oldpwd",this.oldpwd);
            jsonObject.put("newpwd",this.newpwd);
            jsonObject.put("type",this.type);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 211008;
    }
    @Override
    public Class<?> getReturnType(){
        return null;
    }
    /**
     * 0 pairs with the null return type, so nothing is parsed out of the reply body.
     */
    @Override
    public int getReturnObj() {
        return 0;
    }
}
