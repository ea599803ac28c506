/*
 * Request 212231: a post send with the largest body shown, holding identity data, ID and business
 * premises photos, an application form, payment and bank card details and an sbid, sent to
 * appb/212231.app with no result class declared. Each field has a plain getter and setter, and
 * getParamBody copies all seventeen into the body when it is called. The head comes from init or
 * the inherited setters, so both must be filled before getSendParam is called.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND212231 extends BASESENDAPPB {
    // 	公共　Value	　                                                                 　　　　　　必填/选填	类型    	描述
    private String userid;		//                                M                               String
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
    private String idcard;	//                                    M                              String	身份证号
    public String getIdcard() {
        return idcard;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    private String name;		    //                                    M                          String	姓名
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    private String front;	        //                                M			                String    	身份证正面
    public String getFront() {
        return front;
    }
    public void setFront(String front) {
        this.front = front;
    }
    private String reverse;	        //                                M			                String    	身份证反面
    public String getReverse() {
        return reverse;
    }
    public void setReverse(String reverse) {
        this.reverse = reverse;
    }
    private String handheld;	    //                                M			                String    	身份证手持
    public String getHandheld() {
        return handheld;
    }
    public void setHandheld(String handheld) {
        this.handheld = handheld;
    }
    /**
     * license, shop, location and counter are further photo fields alongside the three ID ones; as
     * Strings they are passed through unchanged.
     */
    private String license;	    //                                M			                String    	营业执照
    public String getLicense() {
        return license;
    }
    public void setLicense(String license) {
        this.license = license;
    }
    private String shop;	        //                                M			                String    	门头照
    public String getShop() {
        return shop;
    }
    public void setShop(String shop) {
        this.shop = shop;
    }
    private String location;	        //                                M			                String    	营业场照
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    private String counter;	        //                                M			                String    	收银台照
    public String getCounter() {
        return counter;
    }
    public void setCounter(String counter) {
        this.counter = counter;
    }
    /**
     * Marked O (optional), like bankcard; leaving it null keeps payflag out of the body.
     */
    private String payflag;           //                                O                          String
    public String getPayflag() {
        return payflag;
    }
    public void setPayflag(String payflag) {
        this.payflag = payflag;
    }

    /**
     * bankcard is marked O; bankcardimg and bankcardreverse carry no mark but are sent under their
     * own keys when set.
     */
    private String bankcard;           //                                O                          String
    private String bankcardimg;
    private String bankcardreverse;

    private String questionary;	    //                                M			                String    	申请单
    public String getQuestionary() {
        return questionary;
    }
    public void setQuestionary(String questionary) {
        this.questionary = questionary;
    }


    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankcardimg() {
        return bankcardimg;
    }

    public void setBankcardimg(String bankcardimg) {
        this.bankcardimg = bankcardimg;
    }

    public String getBankcardreverse() {
        return bankcardreverse;
    }

    public void setBankcardreverse(String bankcardreverse) {
        this.bankcardreverse = bankcardreverse;
    }
    private String bankinfo;		    //                                    M                          String
    public String getBankinfo() {
        return bankinfo;
    }
    public void setBankinfo(String bankinfo) {
        this.bankinfo = bankinfo;
    }

    /**
     * Carries no table mark; sent as sbid and dropped when null.
     */
    private String sbid;
    public String getSbid() {
        return sbid;
    }
    public void setSbid(String sbid) {
        this.sbid = sbid;
    }
    @Override
    public String getSendType(){
        return "post";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",this.userid);
            jsonObject.put("idcard",this.idcard);
            jsonObject.put("name",this.name);
            jsonObject.put("front",this.front);
            jsonObject.put("reverse",this.reverse);
            jsonObject.put("handheld",this.handheld);
            jsonObject.put("license",this.license);
            jsonObject.put("shop",this.shop);
            jsonObject.put("location",this.location);
            jsonObject.put("counter",this.counter);
            jsonObject.put("payflag",this.payflag);
            jsonObject.put("bankcard",this.bankcard);
            jsonObject.put("bankcardimg",this.bankcardimg);
            jsonObject.put("bankcardreverse",this.bankcardreverse);
            jsonObject.put("questionary",this.questionary);
            jsonObject.put("bankinfo",this.bankinfo);
            jsonObject.put("sbid",this.sbid);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    /**
     * The code becomes the URL file name, giving SENDIP followed by appb/212231.app.
     */
    @Override
    public int getSendCode() {
        return 212231;
    }
    @Override
    public Class<?> getReturnType(){
        return null;
    }
    /**
     * 0 together with the null return type means no result class is named for this request.
     */
    @Override
    public int getReturnObj() {
        return 0;
    }
}
