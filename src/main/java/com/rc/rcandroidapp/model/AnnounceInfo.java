/*
 * Holds one notice record as five string fields, each null until its setter runs, with plain
 * getters and setters and no checks on the values. Implementing Serializable lets whole instances
 * pass through Java serialization.
 */
package com.rc.rcandroidapp.model;

import java.io.Serializable;

/**
 * 系统通知
 */
public class AnnounceInfo implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable while field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String n_id = null;
    private String v_ann_type = null;
    private String v_orgcode = null;
    private String v_title = null;
    private String c_content = null;

    public String getN_id() {
        return n_id;
    }
    public void setN_id(String n_id) {
        this.n_id = n_id;
    }
    public String getV_ann_type() {
        return v_ann_type;
    }
    public void setV_ann_type(String v_ann_type) {
        this.v_ann_type = v_ann_type;
    }
    public String getV_orgcode() {
        return v_orgcode;
    }
    public void setV_orgcode(String v_orgcode) {
        this.v_orgcode = v_orgcode;
    }
    public String getV_title() {
        return v_title;
    }
    public void setV_title(String v_title) {
        this.v_title = v_title;
    }
    public String getC_content() {
        return c_content;
    }
    public void setC_content(String c_content) {
        this.c_content = c_content;
    }
}
