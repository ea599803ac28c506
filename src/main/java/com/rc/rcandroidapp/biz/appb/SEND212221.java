/*
 * Request 212221: a post send that carries a user's identity data, three ID photo fields, a device
 * number and bank card details in one body, sent to appb/212221.app with no result class declared.
 * Each field has a plain getter and setter; getParamBody copies all ten into the JSON body at call
 * time, so set them, and call init for the head, before getSendParam.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND212221 extends BASESENDAPPB {
    // 	公共　Value	　                                                                  　　　　　　必填/选填	类型    	描述
    private String userid;		//                                       M                                  String
    public String getUserid() {
        return userid;
    }
    /**
     * Has no M/O mark in the table; it is still sent under the bankinfo key.
     */
    private String bankinfo;
    public String getBankinfo() {
        return bankinfo;
    }
    public void setBankinfo(String bankinfo) {
        this.bankinfo = bankinfo;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    private String idcard;	//                                    M                                  String	身份证号
    public String getIdcard() {
        return idcard;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    private String name;		    //                                    M                                  String	姓名
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The three photo fields are plain Strings; this class does not encode or check them.
     */
    private String front;	        //                                    M			                String	        身份证正面
    public String getFront() {
        return front;
    }
    public void setFront(String front) {
        this.front = front;
    }
    private String reverse;	        //                                M			                String	        身份证反面
    public String getReverse() {
        return reverse;
    }
    public void setReverse(String reverse) {
        this.reverse = reverse;
    }
    private String handheld;	    //                                M			                String	        身份证手持
    public String getHandheld() {
        return handheld;
    }
    public void setHandheld(String handheld) {
        this.handheld = handheld;
    }
    /**
     * deviceno, bankcard and bankcardimg carry no M/O mark in the table and are sent under keys of
     * the same names.
     */
    private String deviceno;
    private String bankcard;
    private String bankcardimg;
    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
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
            jsonObject.put("deviceno",this.deviceno);
            jsonObject.put("bankcard",this.bankcard);
            jsonObject.put("bankcardimg",this.bankcardimg);
            jsonObject.put("bankinfo",this.bankinfo);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 212221;
    }
    @Override
    public Class<?> getReturnType(){
        // With getReturnObj returning 0, this request declares no result type.
        return null;
    }
    @Override
    public int getReturnObj() {
        return 0;
    }
}
