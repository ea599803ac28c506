package com.rc.rcandroidapp.biz.appb;

/**
 * One ID photo review record, the list element named by SEND212223.getReturnType. state "9" is
 * under review, "2" rejected (see remark), "0", "8" and "3" passed. The image fields hold file
 * names.
 */
public class RETURN212223 {
    private String state;
    private String remark;
    private String front;	    // ID card front
    private String reverse;	    // ID card back
    private String handheld;	// ID card in hand
    private String bankcardimg;	// bank card
    private String deviceno;	// card reader number

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getHandheld() {
        return handheld;
    }

    public void setHandheld(String handheld) {
        this.handheld = handheld;
    }

    public String getBankcardimg() {
        return bankcardimg;
    }

    public void setBankcardimg(String bankcardimg) {
        this.bankcardimg = bankcardimg;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }
}
