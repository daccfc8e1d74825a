/*
 * An option with an id and a description, plus a public items list of child Options that lets
 * options nest to any depth.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.util.List;

public class Options {
    private String optionDesc;
    private String optionId;
    /**
     * items and userPhone are public and have no accessors, so callers read and write them
     * directly, and both start as null.
     */
    public List<Options> items;
    public String userPhone;

    public String getOptionDesc() {
        return optionDesc;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

}
