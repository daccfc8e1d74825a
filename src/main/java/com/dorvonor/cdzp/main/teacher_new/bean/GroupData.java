package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

/**
 * The value chosen on one review screen, passed between screens as an Intent extra.
 */
public class GroupData implements Serializable {
    /**
     * A single string, null until setValues is called.
     */
    private String values;

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
