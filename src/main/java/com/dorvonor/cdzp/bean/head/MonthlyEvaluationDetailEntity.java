/*
 * Monthly evaluation detail returned as a BaseData response: attendance figures, score and content
 * as Strings, several flow identifiers, an optional form and an action block. The nested static
 * classes model that form: each InputsBean holds ItemsBean entries, an ItemsBean may carry a
 * VerifyBean, and a ValuesBean pairs a value with an inputId.
 */
package com.dorvonor.cdzp.bean.head;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * 月考评详情
 */

public class MonthlyEvaluationDetailEntity extends BaseData{

    /**
     * haveForm is text, not a boolean; compare it as a string.
     */
    public String haveForm;
    public ActionBean action;
    public List<InputsBean> inputs;
    public List<ValuesBean> values;
    public String configFlow;
    /**
     * absenteeism, leave, attendance and evalScore are Strings, so parse them before doing
     * arithmetic. Parsing an empty or null value throws NumberFormatException.
     */
    public String absenteeism;
    public String leave;
    public String attendance;
    /**
     * recordFlow, processFlow, doctorFlow and action have no getter; read the public fields.
     */
    public String recordFlow;
    public String evalContent;
    public String processFlow;
    public String evalScore;
    public String doctorFlow;

    public String getHaveForm() {
        return haveForm;
    }

    public List<InputsBean> getInputs() {
        return inputs;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public String getConfigFlow() {
        return configFlow;
    }

    public String getAbsenteeism() {
        return absenteeism;
    }

    public String getLeave() {
        return leave;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public String getEvalScore() {
        return evalScore;
    }

    public static class ActionBean {
        public String upload;
        public String save;
    }

    public static class InputsBean {
        public String inputType;
        public List<ItemsBean> items;
        public String inputId;
        /**
         * Spelled lable, which is the key a name-based mapper such as Gson reads, so renaming the
         * field stops it being filled.
         */
        public String lable;
        /**
         * Primitive booleans default to false when the source leaves them out.
         */
        public boolean required;
        public boolean haveScore;
        public boolean readonly;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getLable() {
            return lable;
        }

        public boolean isHaveScore() {
            return haveScore;
        }
    }

    public static class ValuesBean {
        public String value;
        public String inputId;

        public String getValue() {
            return value;
        }

        public String getInputId() {
            return inputId;
        }
    }

    public static class ItemsBean {
        public String inputId;
        public String lable;
        public String value;
        public String tip;
        public String placeholder;
        public int type;
        public VerifyBean verify;
        public String inputType;
        public boolean haveScore;
        public boolean readonly;

        public String getInputId() {
            return inputId;
        }

        public String getLable() {
            return lable;
        }
    }

    public static class VerifyBean {
        /**
         * max is a String, so convert it before comparing lengths or numbers.
         */
        public String max;
        public String type;
    }
}
