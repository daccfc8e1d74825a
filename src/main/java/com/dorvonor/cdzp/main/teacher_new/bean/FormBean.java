/*
 * A response that extends BaseData's result fields with a form. It holds the input definitions,
 * the current values and an action object. Values are tied to inputs by matching inputId, not by
 * position in the lists.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * A registry form: its fields (inputs), their values, and action, which is null when the form
 * is read-only.
 */
public class FormBean extends BaseData {
    /**
     * ActionBean declares no fields, so a present action carries nothing to read; only whether it
     * is null can be tested.
     */
    private ActionBean action;
    private List<InputsBean> inputs;
    private List<ValuesBean> values;

    public ActionBean getAction() {
        return action;
    }

    public List<InputsBean> getInputs() {
        return inputs;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public static class ActionBean {
    }

    public static class InputsBean {
        /**
         * The key that ties this input to the ValuesBean carrying the same inputId.
         */
        private String inputId;
        private String inputType;
        private String label;
        /**
         * Separate from the form-wide action: a single input can be read-only even when the form
         * has an action.
         */
        private boolean readonly;
        private boolean required;
        private List<Options> ops;

        public String getInputId() {
            return inputId;
        }

        public String getInputType() {
            return inputType;
        }

        public String getLabel() {
            return label;
        }

        public boolean isReadonly() {
            return readonly;
        }

        public boolean isRequired() {
            return required;
        }

        public List<Options> getOps() {
            return ops;
        }
    }

    public static class ValuesBean {
        private String inputId;
        private String value;

        public String getInputId() {
            return inputId;
        }

        public String getValue() {
            return value;
        }

        /**
         * value is the only field in the form with a setter, so user edits are written into the
         * values list and the input definitions stay as received.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
