/*
 * Carries the registration fields and turns them into a POST body under send code 211001. A null
 * return type together with getReturnObj 0 means neither an object nor a list is taken from the
 * reply body, so the caller learns the outcome only from recode and reinfo of the BASERETURN whose
 * code is 211001.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code 211001, registration, sent as POST. No reply body is read.
 */
public class SEND211001 extends BASESENDAPPB {
    private String regphone;	// phone number to register
    private String idno;	    // ID number
    private String pwd;	        // login password, MD5
    private String tradepwd;	// trade password, MD5
    private String phone;	    // recommender's phone
    private String username;	// user name

    public String getRegphone() {
        return regphone;
    }

    public void setRegphone(String regphone) {
        this.regphone = regphone;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTradepwd() {
        return tradepwd;
    }

    public void setTradepwd(String tradepwd) {
        this.tradepwd = tradepwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getSendType(){
        return "post";
    }
    @Override
    public JSONObject  getParamBody() {
        // Keys match the field names one to one; a field left null is dropped from the body, since
        // org.json's put with a null value removes the key rather than writing JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regphone",this.regphone);
            jsonObject.put("idno",this.idno);
            // pwd and tradepwd must already be MD5 digests when set, because they are sent as they
            // stand and nothing is hashed here.
            jsonObject.put("pwd",this.pwd);
            jsonObject.put("tradepwd",this.tradepwd);
            jsonObject.put("phone",this.phone);
            jsonObject.put("username",this.username);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        // This value comes back in BASERETURN.code, which is how the handler tells this reply from
        // others it receives.
        return 211001;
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
