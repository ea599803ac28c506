package com.rc.rcandroidapp.biz.appb;

import com.rc.rcandroidapp.util.StringUtil;

/**
 * Reply type named by SEND211040.getReturnType: the logged-in user.
 */
public class RETURN211040 {
    private String userid;
    private String username;
    private String phone;
    private String type;  // user type "B"/"C"
    private String money; // balance in fen
    private String num;   // bank card count
    private String org;   // organisation code

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The raw value is fen; it is read as yuan text via StringUtil.fen2yuan.
     */
    public String getMoney() {
        return StringUtil.fen2yuan(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }
}
