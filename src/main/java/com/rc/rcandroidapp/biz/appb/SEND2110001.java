/*
 * Request 2110001: a get send whose body holds only phonenum, posted to appb/2110001.app and read
 * as one JSON object into RETURN2110001. If phonenum is never set the body is the empty object {}.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND2110001 extends BASESENDAPPB{
    // 	公共　Value	　                                                                          　　　　　　必填/选填	类型    	描述
    private String phonenum;	//			手机号    			M			String    	手机号
    public String getPhonenum() {
        return phonenum;
    }
    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
    @Override
    public String getSendType(){
        return "get";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null phonenum removes the key instead of storing a JSON null.
            jsonObject.put("phonenum",this.phonenum);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 2110001;
    }
    @Override
    public Class<?> getReturnType(){
        return RETURN2110001.class;
    }
    @Override
    public int getReturnObj() {
        return 1;
    }
}
