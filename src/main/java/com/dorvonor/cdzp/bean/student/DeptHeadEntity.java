/*
 * One department head, identified by deptHeadFlow, with name and sex alongside.
 */
package com.dorvonor.cdzp.bean.student;

public class DeptHeadEntity {
    private String deptHeadFlow ;
    private String deptHeadName ;
    /**
     * deptHeadSex is a String, so compare it as text rather than as a number or enum.
     */
    private String deptHeadSex ;

    public String getDeptHeadFlow() {
        return deptHeadFlow;
    }

    public void setDeptHeadFlow(String deptHeadFlow) {
        this.deptHeadFlow = deptHeadFlow;
    }

    public String getDeptHeadName() {
        return deptHeadName;
    }

    public void setDeptHeadName(String deptHeadName) {
        this.deptHeadName = deptHeadName;
    }

    public String getDeptHeadSex() {
        return deptHeadSex;
    }

    public void setDeptHeadSex(String deptHeadSex) {
        this.deptHeadSex = deptHeadSex;
    }
}
