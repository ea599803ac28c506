/*
 * Request 800003 sends userid, customer, upid, address, bak1 and bak2 as a "post" JSON body.
 * Unlike most of the requests here, getReturnType returns null and getReturnObj returns 0, so this
 * request names no reply class. Every field is optional at this level, and unset ones are left out
 * of the body.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND800003 extends BASESENDKZFH {
    /**
     * 地址接口
     */
    private String userid = null;
    private String customer = null;
    private String upid = null;
    private String address = null;
    /**
     * bak1 and bak2 are sent under their own names with no default, so they appear in the body
     * only after their setters are called with a non-null value.
     */
    private String bak1 = null;
    private String bak2 = null;

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getCustomer() {
        return customer;
    }
    public void setCustomer(String customer) {
        this.customer = customer;
    }
    public String getUpid() {
        return upid;
    }
    public void setUpid(String upid) {
        this.upid = upid;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getBak1() {
        return bak1;
    }
    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }
    public String getBak2() {
        return bak2;
    }
    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }


    @Override
    public JSONObject getParamBody() {
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("userid", userid);
            paramObject.put("customer", customer);
            paramObject.put("upid", upid);
            paramObject.put("address", address);
            paramObject.put("bak1", bak1);
            paramObject.put("bak2", bak2);

        } catch (JSONException e) {
        }

        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 800003;
    }

    @Override
    public Class<?> getReturnType() {

        // null here, paired with return flag 0 below; the 800008 request uses the same pair.
        return null;
    }

    @Override
    public int getReturnObj() {
        return 0;
    }

    @Override
    public String getSendType() {
        return "post";
    }

}
