/*
 * Base for requests sent under the appb path: it keeps org, imei and usertype for the head, builds
 * the URL from the subclass's code, and joins the head with the subclass's body into one
 * head=...&body=... string. A subclass supplies only its body fields, send type, code and result
 * description. Call init with an Activity, or the setters, before getSendParam so the head carries
 * those three values.
 */
package com.rc.rcandroidapp.biz.appb;

import android.app.Activity;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BASESENDAPPB implements BASESEND{
    private String org;
    private String imei;
    /**
     * Path segment placed between DictionaryUtil.SENDIP and the request code in getSendUrl.
     */
    String SEND_APPB = "appb/";
    private String usertype;

    public String getOrg(){
        return org;
    }
    public void setOrg(String org){
        this.org = org;
    }
    public String getImei(){
        return imei;
    }
    public void setImei(String imei){
        this.imei = imei;
    }

    public String getUsertype() {
        return usertype;
    }
    public void setUsertype(String usertype) { this.usertype = usertype; }

    /**
     * Built fresh on each call. JSONObject.put removes a key whose value is null, so before init
     * or the setters run, org, imei and usertype are left out.
     */
    public JSONObject getParamHead(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", DictionaryUtil.VERSION);
            jsonObject.put("org",this.org);
            jsonObject.put("imei",this.imei);
            jsonObject.put("usertype",this.usertype);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    public abstract JSONObject getParamBody();

    @Override
    public abstract String getSendType();

    /**
     * Both JSON objects are rebuilt here on each call, so setter changes made after an earlier
     * call are reflected; the result has the shape head={...}&body={...}.
     */
    public String getSendParam() {
        StringBuffer sb = new StringBuffer();
        sb.append("head="+ getParamHead());
        sb.append("&");
        sb.append("body="+ getParamBody());
        return sb.toString();
    }
    public String getSendUrl(){
        // For a subclass whose code is 211000 this yields SENDIP followed by appb/211000.app.
        return DictionaryUtil.SENDIP+ SEND_APPB + this.getSendCode()+".app";
    }
    public void init(Activity act){
        org = StorageUtil.getUserOrg(act);
        imei = ViewUtil.getImei(act);
        usertype = StorageUtil.getUserType(act);
    }
    @Override
    public abstract Class<?> getReturnType();
    @Override
    public abstract int getReturnObj();
    @Override
    public abstract int getSendCode();
}
