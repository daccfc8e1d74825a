/*
 * A read-only holder: there are no setters or constructors, so the shown code never assigns a
 * field. Values come only from parsing, and any key the answer lacks stays null.
 */
package com.dorvonor.cdzp.bean.student;

/**
 * One rotation department of the student. All values are server text, progress included.
 */
public class DeptEntity {
    private String deptFlow;
    private String deptName;
    private String schDeptName;
    private String standardDeptName;
    private String stageName;
    private String groupName;
    private String deptNote;
    private String teacherName;
    private String deptHeadName;
    /**
     * startDate/endDate and schStartDate/schEndDate are separate pairs of text. No order or format
     * between them is checked here.
     */
    private String startDate;
    private String endDate;
    private String schStartDate;
    private String schEndDate;
    /**
     * schMonth and realMonth are separate server values; nothing here derives one from the other.
     */
    private String schMonth;
    private String realMonth;
    private String schScore;
    /**
     * Text rather than a number, so a caller that needs a number must parse it and handle
     * non-numeric or null values.
     */
    private String progress;
    private String statusId;

    public String getDeptFlow() {
        return deptFlow;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getSchDeptName() {
        return schDeptName;
    }

    public String getStandardDeptName() {
        return standardDeptName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDeptNote() {
        return deptNote;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDeptHeadName() {
        return deptHeadName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSchStartDate() {
        return schStartDate;
    }

    public String getSchEndDate() {
        return schEndDate;
    }

    public String getSchMonth() {
        return schMonth;
    }

    public String getRealMonth() {
        return realMonth;
    }

    public String getSchScore() {
        return schScore;
    }

    public String getProgress() {
        return progress;
    }

    public String getStatusId() {
        return statusId;
    }
}
