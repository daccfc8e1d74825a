/*
 * One field of a server-driven form. inputType, label and options say how to show it, readonly and
 * isHidden say whether it can be edited or seen, and value holds its current content, which
 * setValue replaces.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.main.teacher_new.bean.Options;

import java.util.List;

/**
 * One form field. The screens read some members as public fields and others through accessors;
 * both refer to the same fields.
 */
public class InputEntity {
    public String inputType;
    public String label;
    public String value;
    public boolean readonly;
    public boolean isHidden;
    public VerifyBean verify;
    private String inputId;
    /**
     * Private and without a setter, so only parsing fills required; getRequired is its only
     * reader.
     */
    private boolean required;
    private List<Options> options;

    public String getInputId() {
        return inputId;
    }

    public String getInputType() {
        return inputType;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public boolean getRequired() {
        return required;
    }

    public VerifyBean getVerify() {
        return verify;
    }

    public List<Options> getOptions() {
        return options;
    }

    /**
     * Replaces the whole list, so options can be supplied after parsing.
     */
    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public static class VerifyBean {
        public String dateFmt;
    }
}
