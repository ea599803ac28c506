package com.rc.rcandroidapp.biz.appb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code 211040, login, sent as POST. The reply is read as a RETURN211040 object. StorageUtil keeps
 * type, username and pwd of the last successful login for the automatic login.
 */
public class SEND211040 extends BASESENDAPPB {
    private String username;	// login name (phone number)
    private String pwd;	        // login password, MD5
    private String flag;	    // "1" login, "0" first login on this device
    private String type;	    // login type
    private String version;	    // app version

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getSendType(){
        return "post";
    }
    @Override
    public JSONObject  getParamBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",this.username);
            jsonObject.put("pwd",this.pwd);
            jsonObject.put("flag",this.flag);
            jsonObject.put("type",this.type);
            // The app version; the head's "version" is the protocol version.
            jsonObject.put("version",this.version);
        } catch (JSONException e) {

        }
        return jsonObject;
    }
    @Override
    public int getSendCode() {
        return 211040;
    }
    @Override
    public Class<?> getReturnType(){
        return RETURN211040.class;
    }
    @Override
    public int getReturnObj() {
        return 1;
    }
}
