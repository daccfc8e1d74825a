/*
 * Form response with an ActionEntity, a dataType tag, input definitions, entered values and a
 * cfgFlow identifier. Unlike EditEntity, its action uses ActionEntity rather than
 * MonthlyEvaluationDetailEntity.ActionBean.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;
import java.util.Map;

public class InputListData extends BaseData{
    private ActionEntity action ;
    private String dataType ;
    private List<InputEntity> inputs ;
    private List<ValueEntity> values ;
    /**
     * cfgFlow is public and also has a getter and setter, so it can be read or written either way.
     */
    public String cfgFlow;

    private Map<String, List<InputEntity>> formMap;  //分割后的表单

    public String getCfgFlow() {
        return cfgFlow;
    }

    public void setCfgFlow(String cfgFlow) {
        this.cfgFlow = cfgFlow;
    }

    /**
     * Nothing in this class fills formMap; it is null until setFormMap stores the grouped inputs.
     */
    public Map<String, List<InputEntity>> getFormMap() {
        return formMap;
    }

    public void setFormMap(Map<String, List<InputEntity>> formMap) {
        this.formMap = formMap;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<InputEntity> getInputs() {
        return inputs;
    }

    public void setInputs(List<InputEntity> inputs) {
        this.inputs = inputs;
    }

    public List<ValueEntity> getValues() {
        return values;
    }

    public void setValues(List<ValueEntity> values) {
        this.values = values;
    }
}
