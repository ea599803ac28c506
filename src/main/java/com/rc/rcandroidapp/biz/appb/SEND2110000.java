/*
 * Request 2110000: a get send with the same phonenum and type body as 211000 but its own code, so
 * it goes to appb/2110000.app and is read as one JSON object into RETURN2110000. A null field is
 * left out of the body.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND2110000 extends BASESENDAPPB{
    // 	公共　Value	　                                                                          　　　　　　必填/选填	类型    	描述
    private String phonenum;	//			手机号    			M			String    	手机号
    private String type;	//	              	M			        String

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getSendType(){
        return "get";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        // Keys are literals and values Strings, so put does not throw here.
        try {
            jsonObject.put("phonenum",this.phonenum);
            jsonObject.put("type", this.type);
        } catch (JSONException e) {

        }
        return jsonObject;
    }
    @Override
    public int getSendCode() {
        return 2110000;
    }
    @Override
    public Class<?> getReturnType(){
        return RETURN2110000.class;
    }
    @Override
    public int getReturnObj() {
        // 1 selects one JSON object, mapped to RETURN2110000.
        return 1;
    }
}
