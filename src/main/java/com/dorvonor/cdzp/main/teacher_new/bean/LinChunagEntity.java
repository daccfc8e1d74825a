/*
 * Serializable holder of five independent String fields with direct getters and setters. The
 * accessors are declared in a different order from the fields, but each one touches only its own
 * field.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

public class LinChunagEntity implements Serializable {

    /**
     * All values are kept as raw Strings and stay null until set; this class never parses them or
     * checks them against each other.
     */
    private String zsValues;
    private String wzValues;
    private String zlValues;
    private String swValues;
    private String jnValues;

    public String getZsValues() {
        return zsValues;
    }

    public void setZsValues(String zsValues) {
        this.zsValues = zsValues;
    }

    public String getJnValues() {
        return jnValues;
    }

    public void setJnValues(String jnValues) {
        this.jnValues = jnValues;
    }

    public String getSwValues() {
        return swValues;
    }

    public void setSwValues(String swValues) {
        this.swValues = swValues;
    }

    public String getZlValues() {
        return zlValues;
    }

    public void setZlValues(String zlValues) {
        this.zlValues = zlValues;
    }

    public String getWzValues() {
        return wzValues;
    }

    public void setWzValues(String wzValues) {
        this.wzValues = wzValues;
    }
}
