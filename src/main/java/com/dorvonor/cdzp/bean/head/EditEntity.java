/*
 * Editable form response: action reuses MonthlyEvaluationDetailEntity.ActionBean, inputs and
 * values come from the student package, and dataType tags the form.
 */
package com.dorvonor.cdzp.bean.head;

import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.InputEntity;
import com.dorvonor.cdzp.bean.student.ValueEntity;

import java.util.List;
import java.util.Map;

public class EditEntity extends BaseData {
    public MonthlyEvaluationDetailEntity.ActionBean action;
    public List<InputEntity> inputs;
    public List<ValueEntity> values;
    public String dataType;

    private Map<String, List<InputEntity>> formMap;  //分割后的表单

    /**
     * Nothing in this class fills formMap; it stays null until setFormMap is called.
     */
    public Map<String, List<InputEntity>> getFormMap() {
        return formMap;
    }

    public void setFormMap(Map<String, List<InputEntity>> formMap) {
        this.formMap = formMap;
    }
}
