package com.dorvonor.cdzp.bean.head;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * 月考评详情
 */

public class MonthlyEvaluationDetailEntity extends BaseData{

    public String haveForm;
    public List<InputsBean> inputs;
    public List<ValuesBean> values;
    public String configFlow;
    public String absenteeism;
    public String leave;
    public String attendance;
    public String evalContent;
    public String evalScore;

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

    /**
     * Upload and save hold server-supplied action values.
     */
    public static class ActionBean {
        public String upload;
        public String save;
    }

    /**
     * One form field. The items list holds its sub-fields.
     */
    public static class InputsBean {
        public List<ItemsBean> items;
        public String lable;
        public boolean haveScore;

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

        public String getInputId() {
            return inputId;
        }

        public String getLable() {
            return lable;
        }
    }
}
