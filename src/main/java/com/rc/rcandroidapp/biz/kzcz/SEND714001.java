/*
 * Describes request 714001 under kzcz/: the caller sets the fields it needs, getParamBody copies
 * them into a JSON body, and the request is posted to kzcz/714001.app with one RETURN714001
 * expected back. Sixteen body fields mirror the properties of this class one to one; corpid starts
 * as "1" and all others start null.
 */
package com.rc.rcandroidapp.biz.kzcz;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND714001 extends BASESENDKZCZ {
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
     * 客户号码(用户)
     **/
    private String customer = null;
    /**
     * 待支付金额
     **/
    private String money = null;
    /**
     * 支付数量
     **/
    private String num = null;
    /**
     * 业务编码
     **/
    private String servicecode = null;
    /**
     * 业务子编码
     **/
    private String servicesubcode = null;
    /**
     * 游戏的供应商
     **/
    private String gamevender = null;
    /**
     * 游戏的品名
     **/
    private String gamename = null;
    /**
     * 游戏的用户帐号
     **/
    private String gameaccount = null;
    /**
     * 游戏的用户端所在地区
     **/
    private String gamearea = null;
    /**
     * 游戏的用户端所在游戏服务器
     **/
    private String gameserver = null;
    /**
     * 用户端真实的ip
     **/
    private String ip = null;
    /**
     * 授权码
     **/
    private String authcode = null;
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

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stored and sent as the given string; the reply's amount and money, by contrast, pass through
     * StringUtil.fen2yuan in RETURN714001.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    /**
     * Stored and sent as a string; no check on its form happens here.
     */
    public void setNum(String num) {
        this.num = num;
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

    public String getGamevender() {
        return gamevender;
    }

    public void setGamevender(String gamevender) {
        this.gamevender = gamevender;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameaccount() {
        return gameaccount;
    }

    public void setGameaccount(String gameaccount) {
        this.gameaccount = gameaccount;
    }

    public String getGamearea() {
        return gamearea;
    }

    public void setGamearea(String gamearea) {
        this.gamearea = gamearea;
    }

    public String getGameserver() {
        return gameserver;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    @Override
    public JSONObject getParamBody() {
        // Keys equal the field names; a field still null is left out of the body, since put with a
        // null value removes the key, so only set fields and corpid are sent.
        JSONObject parambody = new JSONObject();
        // The catch covers all sixteen puts, so an exception would stop at the failing key and
        // return what was added before it.
        try {
            parambody.put("userid", this.userid);
            parambody.put("corpid", this.corpid);
            parambody.put("pwd", this.pwd);
            parambody.put("customer", this.customer);
            parambody.put("money", this.money);
            parambody.put("num", this.num);
            parambody.put("servicecode", this.servicecode);
            parambody.put("servicesubcode", this.servicesubcode);
            parambody.put("gamevender", this.gamevender);
            parambody.put("gamename", this.gamename);
            parambody.put("gameaccount", this.gameaccount);
            parambody.put("gamearea", this.gamearea);
            parambody.put("gameserver", this.gameserver);
            parambody.put("ip", this.ip);
            parambody.put("authcode", this.authcode);
            parambody.put("streamid", this.streamid);
        } catch (JSONException e) {

        }
        return parambody;
    }

    @Override
    public int getSendCode() {
        // Becomes the last path part, kzcz/714001.app, in getSendUrl.
        return 714001;
    }

    @Override
    public Class<?> getReturnType() {
        // Reply parsed as RETURN714001; the count of 1 below marks it as a single object.
        return RETURN714001.class;
    }

    @Override
    public int getReturnObj() {
        return 1;
    }

    @Override
    public String getSendType() {
        // Posted, like SEND914001, whereas SEND100000 uses get.
        return "post";
    }

}
