/*
 * Request 212219: a post send whose body carries phone and idno, sent to appb/212219.app with no
 * result class declared. The table marks phone M (required) and idno O (optional).
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND212219 extends BASESENDAPPB {
    // 	公共　Value	　                                                                          　　　　　　必填/选填	类型    	描述
    private String phone;	//					                M		                String	手机号码
    private String idno;           //                                   O                           String	身份证号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    @Override
    public String getSendType(){
        return "post";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        // Leaving idno null is how it is left out: put removes the key, so with only phone set the
        // body is {"phone":...}.
        try {
            jsonObject.put("phone",this.phone);
            jsonObject.put("idno",this.idno);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 212219;
    }
    @Override
    public Class<?> getReturnType(){
        return null;
    }
    /**
     * 0 pairs with the null return type; this request names no result class.
     */
    @Override
    public int getReturnObj() {
        return 0;
    }
}
