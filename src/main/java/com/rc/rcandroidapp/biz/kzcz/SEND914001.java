/*
 * Describes request 914001 under kzcz/: seven fields set by the caller are copied into the JSON
 * body, posted to kzcz/914001.app, and the reply is expected as one RETURN914001. corpid starts as
 * "1"; the others start null.
 */
package com.rc.rcandroidapp.biz.kzcz;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND914001 extends BASESENDKZCZ {
    /**
     * 用户名
     **/
    private String userid = null;
    /**
     * 企业号
     **/
    private String corpid = "1";
    /**
     * 密码
     **/
    private String pwd = null;
    /**
     * 充值金额
     */
    private String money = null;
    /**
     * 作为上游服务商的产品ID
     */
    private String productid = null;
    /**
     * 电话号码
     */
    private String phone = null;
    /**
     * 系统唯一流水号
     */
    private String streamid = null;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCorpid() {
        return corpid;
    }

    /**
     * Replaces the default of "1" that the body otherwise carries.
     */
    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        // Sent as the given string; this class does not convert it, while RETURN914001 passes
        // userbalance through StringUtil.fen2yuan on read.
        this.money = money;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    @Override
    public JSONObject getParamBody() {
        // Keys equal the field names; any field still null is omitted, since put with null removes
        // the key.
        JSONObject parambody = new JSONObject();
        try {
            parambody.put("userid", this.userid);
            parambody.put("corpid", this.corpid);
            parambody.put("pwd", this.pwd);
            parambody.put("money", this.money);
            parambody.put("productid", this.productid);
            parambody.put("phone", this.phone);
            parambody.put("streamid", this.streamid);
        } catch (JSONException e) {

        }
        return parambody;
    }

    @Override
    public int getSendCode() {
        return 914001;
    }

    @Override
    public Class<?> getReturnType() {
        return RETURN914001.class;
    }

    @Override
    public int getReturnObj() {
        // 1 means a single RETURN914001 is expected, the same count as SEND714001.
        return 1;
    }

    @Override
    public String getSendType() {
        return "post";
    }

}
