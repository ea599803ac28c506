/*
 * Builds the request for one server call under the kzcz/ path, in the same way as the custom/
 * base: subclasses give body, send code, send type and result shape, and this class adds the
 * shared head of version, org, device id and user type. Call init first so those three values are
 * read from the activity; getSendUrl and getSendParam then yield the address and the
 * head=...&body=... text.
 */
package com.rc.rcandroidapp.biz.kzcz;

import android.app.Activity;

import com.rc.rcandroidapp.biz.BASESEND;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BASESENDKZCZ implements BASESEND {

    /**
     * Sits between DictionaryUtil.SENDIP and the send code; it is the only value that differs from
     * the custom/ base.
     */
    String SEND_KZCZ = "kzcz/";

    private String org;
    private String imei;
    private String usertype;

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * 获取传送参数
     *
     * @return
     */
    public String getSendParam() {
        StringBuffer string = new StringBuffer();
        string.append("head=").append(this.getParamHead());
        string.append("&").append("body=").append(this.getParamBody());
        return string.toString();
    }

    /**
     * 获取连接的url
     *
     * @return
     */
    public String getSendUrl() {
        // For SEND914001 this ends in kzcz/914001.app.
        return DictionaryUtil.SENDIP + SEND_KZCZ + this.getSendCode() + ".app";
    }

    /**
     * 获取消息参数
     *
     * @return
     */
    public JSONObject getParamHead() {

        // Fields still null, for example when init was not called, are left out, since put with
        // null removes the key.
        JSONObject paramhead = new JSONObject();
        try {
            paramhead.put("version", DictionaryUtil.VERSION);
            paramhead.put("org", this.org);
            paramhead.put("imei", this.imei);
            paramhead.put("usertype", this.usertype);
        } catch (JSONException e) {

        }
        return paramhead;
    }

    /**
     * 获取消息主体
     *
     * @return
     */
    public abstract JSONObject getParamBody();


    public void init(Activity act) {
        this.org = StorageUtil.getUserOrg(act);
        this.imei = ViewUtil.getImei(act);
        this.usertype = StorageUtil.getUserType(act);
    }

    /**
     * 获取返回参数的泛型
     *
     * @return
     */

    public abstract Class<?> getReturnType();

    /**
     * 获取返回参数的个数
     * 用常量：单个参数和多个参数
     *
     * @return
     */
    public abstract int getReturnObj();

}
