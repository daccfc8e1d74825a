/*
 * Serializable id/value pair like FormValuesEntity, except that its accessors are spelled
 * getInputid and setInputid, so name-based mapping sees a different property name.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

public class KaoQinData implements Serializable {
    private String inputid;
    private String value;

    public String getInputid() {
        return inputid;
    }

    public void setInputid(String inputid) {
        this.inputid = inputid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
