package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

/**
 * One indicator row: cases required (ying), cases done (yi) and the completion ratio (wan).
 * Serializable because the rows travel in an Intent extra.
 */
public class ZhiBiaoEntity implements Serializable {
    /**
     * All three are strings, so any arithmetic needs parsing first. wan is stored as given, not
     * computed from yi and ying.
     */
    private String ying;
    private String yi;
    private String wan;

    public String getYing() {
        return ying;
    }

    public void setYing(String ying) {
        this.ying = ying;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getWan() {
        return wan;
    }

    public void setWan(String wan) {
        this.wan = wan;
    }
}
