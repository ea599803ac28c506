/*
 * Request 212220: a get send whose body carries only userid, sent to appb/212220.app, with the
 * result read as one JSON object into RETURN212220, whose only field is idcard.
 */
package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND212220 extends BASESENDAPPB {
    // 	公共　Value	　                                                                          　　　　　　必填/选填	类型    	描述
    private String userid;	//					                M		                String

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getSendType(){
        return "get";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null userid is dropped, so the body becomes {}.
            jsonObject.put("userid",this.userid);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    @Override
    public int getSendCode() {
        return 212220;
    }
    @Override
    public Class<?> getReturnType(){
        return RETURN212220.class;
    }
    @Override
    public int getReturnObj() {
        return 1;
    }
}
