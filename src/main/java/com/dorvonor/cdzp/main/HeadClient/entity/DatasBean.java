/*
 * Plain data holder for one row of CKSHStuData.dataList; unlike the response beans, it does not
 * extend BaseData. Every field is a String, including dates, scores and flags. Every setter stores
 * its value as given, with no parsing, trimming or null check, so callers that compare dates or
 * add scores must convert the values first. Getters are not declared in field order, so look an
 * accessor up by name rather than by position.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

public class DatasBean {

    /**
     * All fields start as null until a setter runs, so readers should null-check before use.
     */
    private String abnormalCause;
    /**
     * currDate is text like the other dates, so ordering it against startDate or endDate needs
     * parsing, because string order matches date order only for fixed-width formats.
     */
    private String currDate;
    private String deptFlow;
    private String deptName;
    private String docFlow;
    /**
     * endDate and startDate are stored apart from schEndDate and schStartDate, and setting one
     * pair never changes the other.
     */
    private String endDate;
    private String headUserFlow;
    private String headUserName;
    /**
     * A flag held as a String rather than a boolean, so any test on it must compare text.
     */
    private String isCurrentFlag;
    private String orgFlow;
    private String orgName;
    private String processFlow;
    private String recordFlow;
    /**
     * resultFlow and schResultFlow are independent fields, and neither accessor reads the other.
     */
    private String resultFlow;
    private String schDeptFlow;
    private String schDeptName;
    private String schEndDate;
    private String schFlag;
    /**
     * schPer and schScore are text, so arithmetic on them needs an explicit number parse, which
     * can throw on empty or non-numeric input.
     */
    private String schPer;
    private String schResultFlow;
    private String schScore;
    private String schStartDate;
    /**
     * schStatus, schType and schFlag are free text here, and the bean does not restrict them to
     * any set of values.
     */
    private String schStatus;
    private String schType;
    private String sessionNumber;
    private String speName;
    private String startDate;
    private String teacherUserFlow;
    private String teacherUserName;
    /**
     * Stored as given, with no check that it is a usable image path or link.
     */
    private String userHeadImg;
    private String userName;

    /**
     * Like every accessor below, this is a direct field read or write with no side effects.
     */
    public String getAbnormalCause() {
        return abnormalCause;
    }

    public void setAbnormalCause(String abnormalCause) {
        this.abnormalCause = abnormalCause;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHeadUserFlow() {
        return headUserFlow;
    }

    public void setHeadUserFlow(String headUserFlow) {
        this.headUserFlow = headUserFlow;
    }

    public String getHeadUserName() {
        return headUserName;
    }

    public void setHeadUserName(String headUserName) {
        this.headUserName = headUserName;
    }

    public String getIsCurrentFlag() {
        return isCurrentFlag;
    }

    public void setIsCurrentFlag(String isCurrentFlag) {
        this.isCurrentFlag = isCurrentFlag;
    }

    public String getSchFlag() {
        return schFlag;
    }

    public void setSchFlag(String schFlag) {
        this.schFlag = schFlag;
    }

    public String getSchPer() {
        return schPer;
    }

    public void setSchPer(String schPer) {
        this.schPer = schPer;
    }

    public String getSchScore() {
        return schScore;
    }

    public void setSchScore(String schScore) {
        this.schScore = schScore;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTeacherUserFlow() {
        return teacherUserFlow;
    }

    public void setTeacherUserFlow(String teacherUserFlow) {
        this.teacherUserFlow = teacherUserFlow;
    }

    public String getCurrDate() {
        return currDate;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public String getDeptFlow() {
        return deptFlow;
    }

    public void setDeptFlow(String deptFlow) {
        this.deptFlow = deptFlow;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocFlow() {
        return docFlow;
    }

    public void setDocFlow(String docFlow) {
        this.docFlow = docFlow;
    }

    public String getOrgFlow() {
        return orgFlow;
    }

    public void setOrgFlow(String orgFlow) {
        this.orgFlow = orgFlow;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getProcessFlow() {
        return processFlow;
    }

    public void setProcessFlow(String processFlow) {
        this.processFlow = processFlow;
    }

    public String getRecordFlow() {
        return recordFlow;
    }

    public void setRecordFlow(String recordFlow) {
        this.recordFlow = recordFlow;
    }

    public String getResultFlow() {
        return resultFlow;
    }

    public void setResultFlow(String resultFlow) {
        this.resultFlow = resultFlow;
    }

    public String getSchDeptFlow() {
        return schDeptFlow;
    }

    public void setSchDeptFlow(String schDeptFlow) {
        this.schDeptFlow = schDeptFlow;
    }

    public String getSchDeptName() {
        return schDeptName;
    }

    public void setSchDeptName(String schDeptName) {
        this.schDeptName = schDeptName;
    }

    public String getSchEndDate() {
        return schEndDate;
    }

    public void setSchEndDate(String schEndDate) {
        this.schEndDate = schEndDate;
    }

    public String getSchResultFlow() {
        return schResultFlow;
    }

    public void setSchResultFlow(String schResultFlow) {
        this.schResultFlow = schResultFlow;
    }

    public String getSchStartDate() {
        return schStartDate;
    }

    public void setSchStartDate(String schStartDate) {
        this.schStartDate = schStartDate;
    }

    public String getSchStatus() {
        return schStatus;
    }

    public void setSchStatus(String schStatus) {
        this.schStatus = schStatus;
    }

    public String getSchType() {
        return schType;
    }

    public void setSchType(String schType) {
        this.schType = schType;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public String getSpeName() {
        return speName;
    }

    public void setSpeName(String speName) {
        this.speName = speName;
    }



    public String getTeacherUserName() {
        return teacherUserName;
    }

    public void setTeacherUserName(String teacherUserName) {
        this.teacherUserName = teacherUserName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
