/*
 * Carries one notice entry as eight text fields (deptName, deptFlow, cataFlow, content, dataFlow,
 * dataName, funcFlow and funcTypeId), each read and written only through its getter and setter.
 * Nothing is validated or derived, so an unset field stays null and an empty string is kept as
 * given.
 */
package com.dorvonor.cdzp.bean.student;

public class NoticeEntityStudent {

    private String deptName;
    private String deptFlow;
    private String cataFlow;
    private String content;
    private String dataFlow;
    private String dataName;
    private String funcFlow;
    /**
     * funcTypeId is held as text, so any check against a type code must compare strings, not
     * numbers.
     */
    private String funcTypeId;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptFlow() {
        return deptFlow;
    }

    public void setDeptFlow(String deptFlow) {
        this.deptFlow = deptFlow;
    }
    public String getCataFlow() {
        return cataFlow;
    }

    public void setCataFlow(String cataFlow) {
        this.cataFlow = cataFlow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDataFlow() {
        return dataFlow;
    }

    public void setDataFlow(String dataFlow) {
        this.dataFlow = dataFlow;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getFuncFlow() {
        return funcFlow;
    }

    public void setFuncFlow(String funcFlow) {
        this.funcFlow = funcFlow;
    }

    public String getFuncTypeId() {
        return funcTypeId;
    }

    public void setFuncTypeId(String funcTypeId) {
        this.funcTypeId = funcTypeId;
    }
}
