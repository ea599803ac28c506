/*
 * Request 850001 collects fifteen string fields, from userid and money through the card values and
 * pin to two reserve fields. getParamBody copies them one to one into a JSON body, posted with
 * code 850001, reply class RETURN850001 and return flag 1. Nothing is validated, masked or
 * formatted in this class. Each value is sent as the caller set it, and unset ones are dropped
 * because org.json removes a key when put receives null. The object keeps these values in plain
 * fields for as long as it exists.
 */
package com.rc.rcandroidapp.biz.kzfh;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND850001 extends BASESENDKZFH {
    //充值接口
    private String userid;
    private String money;
    private String biztype;
    private String cardno;
    private String deviceno;
    private String customid;
    /**
     * Capitalised field name. The body key is "Track2" with the same capital T, unlike the
     * all-lowercase keys around it.
     */
    private String Track2;
    private String Track3;
    private String ic55;
    private String cardtype;
    private String cardserial;
    private String cardexpirydate;
    private String pin;
    private String reserve1;
    private String reserve2;


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public String getCustomid() {
        return customid;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public String getTrack2() {
        return Track2;
    }

    /**
     * The parameter is lowercase, so the plain assignment reaches the capitalised field without
     * needing this.
     */
    public void setTrack2(String track2) {
        Track2 = track2;
    }

    public String getTrack3() {
        return Track3;
    }

    public void setTrack3(String track3) {
        Track3 = track3;
    }

    public String getIc55() {
        return ic55;
    }

    public void setIc55(String ic55) {
        this.ic55 = ic55;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardserial() {
        return cardserial;
    }

    public void setCardserial(String cardserial) {
        this.cardserial = cardserial;
    }

    public String getCardexpirydate() {
        return cardexpirydate;
    }

    public void setCardexpirydate(String cardexpirydate) {
        this.cardexpirydate = cardexpirydate;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    @Override
    public JSONObject getParamBody() {
        JSONObject paramObject = new JSONObject();
        // 拼装参数
        try {
            paramObject.put("userid", userid);
            paramObject.put("money", money);
            paramObject.put("biztype", biztype);
            paramObject.put("cardno", cardno);
            paramObject.put("deviceno", deviceno);
            paramObject.put("customid", customid);
            paramObject.put("Track2", Track2);
            paramObject.put("Track3", Track3);
            paramObject.put("ic55", ic55);
            paramObject.put("cardtype", cardtype);
            paramObject.put("cardserial", cardserial);
            paramObject.put("cardexpirydate", cardexpirydate);
            paramObject.put("pin", pin);
            paramObject.put("reserve1", reserve1);
            paramObject.put("reserve2", reserve2);
        } catch (JSONException e) {
        }

        // Any JSONException from a put is swallowed above, so this may be a partial body with no
        // error reported.
        return paramObject;
    }

    @Override
    public int getSendCode() {

        return 850001;
    }

    @Override
    public Class<?> getReturnType() {

        return RETURN850001.class;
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
