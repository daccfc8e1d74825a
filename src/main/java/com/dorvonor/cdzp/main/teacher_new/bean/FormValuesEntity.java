/*
 * Mutable pair of an input id and its String value, with plain accessors and no checks; either
 * field stays null until it is set.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

public class FormValuesEntity {
    private String inputId;
    private String value;

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
