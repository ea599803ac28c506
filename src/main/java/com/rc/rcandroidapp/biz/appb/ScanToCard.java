/*
 * Plain holder for a T+0 merchant and a T+1 merchant, each with its own state string, plus an
 * uploaded flag. It has no JSON or sending logic; callers set and read the values through the
 * accessors.
 */
package com.rc.rcandroidapp.biz.appb;

public class ScanToCard {

    private String t0_merchant;//T+0商户
    private String t1_merchant;//T+1商户
    /**
     * Both state fields stay null until set; this class gives them no default or allowed values.
     */
    private String t0_state;//是否激活可用
    private String t1_state;//是否激活可用
    /**
     * Defaults to false until setUploaded(true) is called.
     */
    private boolean uploaded;

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getT0_state() {
        return t0_state;
    }

    public void setT0_state(String t0_state) {
        this.t0_state = t0_state;
    }

    public String getT1_state() {
        return t1_state;
    }

    public void setT1_state(String t1_state) {
        this.t1_state = t1_state;
    }

    public String getT0_merchant() {
        return t0_merchant;
    }

    public void setT0_merchant(String t0_merchant) {
        this.t0_merchant = t0_merchant;
    }

    public String getT1_merchant() {
        return t1_merchant;
    }

    public void setT1_merchant(String t1_merchant) {
        this.t1_merchant = t1_merchant;
    }
}
