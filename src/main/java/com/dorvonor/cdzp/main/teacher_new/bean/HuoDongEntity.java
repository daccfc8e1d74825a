/*
 * Serializable holder for four String values reached through getters and setters. Nothing is
 * parsed or validated, and each field is null until its setter runs.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming a
 * field stops older serialized copies from loading.
 */
public class HuoDongEntity implements Serializable {
    private String cfvalues;

    private String ynvalues;

    private String xsvalues;

    private String swvalues;

    public String getCfvalues() {
        return cfvalues;
    }

    public void setCfvalues(String cfvalues) {
        this.cfvalues = cfvalues;
    }


    public String getYnvalues() {
        return ynvalues;
    }

    public void setYnvalues(String ynvalues) {
        this.ynvalues = ynvalues;
    }

    public String getXsvalues() {
        return xsvalues;
    }

    public void setXsvalues(String xsvalues) {
        this.xsvalues = xsvalues;
    }

    public String getSwvalues() {
        return swvalues;
    }

    public void setSwvalues(String swvalues) {
        this.swvalues = swvalues;
    }
}
