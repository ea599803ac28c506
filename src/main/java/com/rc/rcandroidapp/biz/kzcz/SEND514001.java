package com.rc.rcandroidapp.biz.kzcz;

import com.rc.rcandroidapp.biz.old.RETURN514001;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a QQ coin top-up to kzcz/514001.app; the reply is read as an old.RETURN514001 object,
 * which has the money, time and streamid this reply carries. OrderPayActivity rebuilds it from
 * JSON and sets pwd by reflection, so every field has a public getter and setter.
 */
public class SEND514001 extends BASESENDKZCZ {
    /**
     * user id
     **/
    private String userid = null;
    /**
     * trade password, MD5
     **/
    private String pwd = null;
    /**
     * QQ number
     **/
    private String phone = null;
    /**
     * amount as typed
     **/
    private String num = null;
    /**
     * amount in fen
     **/
    private String money = null;
    /**
     * service code
     **/
    private String servicecode = null;
    /**
     * service sub-code
     **/
    private String servicesubcode = null;
    /**
     * client serial number
     **/
    private String streamid = null;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getServicesubcode() {
        return servicesubcode;
    }

    public void setServicesubcode(String servicesubcode) {
        this.servicesubcode = servicesubcode;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    @Override
    public JSONObject getParamBody() {
        JSONObject parambody = new JSONObject();
        try {
            parambody.put("userid", this.userid);
            parambody.put("pwd", this.pwd);
            parambody.put("phone", this.phone);
            parambody.put("num", this.num);
            parambody.put("money", this.money);
            parambody.put("servicecode", this.servicecode);
            parambody.put("servicesubcode", this.servicesubcode);
            parambody.put("streamid", this.streamid);
        } catch (JSONException e) {

        }
        return parambody;
    }

    @Override
    public int getSendCode() {
        return 514001;
    }

    @Override
    public Class<?> getReturnType() {
        return RETURN514001.class;
    }

    @Override
    public int getReturnObj() {
        return 1;
    }

    @Override
    public String getSendType() {
        return "post";
    }

}
