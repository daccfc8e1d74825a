/*
 * Serializable version of one doctor row: 26 String fields, each with a plain getter and setter.
 * It matches StuListEntity.DoctorListBean except that deptFlow takes the place of doctorTypeName.
 * Setters are declared first and getters after, in an order different from the fields, but every
 * accessor touches only its own field. StudentsData carries a list of these next to the
 * RecTypeListBean pairs.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field makes older serialized copies fail to load.
 */
public class StudentEntity implements Serializable {

    /**
     * Every field is null until set, because nothing here assigns defaults, so readers need to
     * handle null for each one.
     */
    private String deptName;               //科室名称
    private String deptFlow;               //规培科室ID
    private String doctorName;               //规培医生姓名
    private String doctorFlow;              //规培医生id
    private String doctorImg;               //规培医生头像
    /**
     * schStartDate/schEndDate and startDate/endDate are kept as raw text. Nothing here checks
     * their format or that a start precedes its end.
     */
    private String schStartDate;              //排版开始时间
    private String schEndDate;                //排版结束时间
    private String startDate;           //规培开始时间
    private String endDate;          //规培结束时间
    /**
     * Each of the four groups that follows (miniCex, dops, afterSum, afterEva) holds the same
     * triple of status name, RecFlow id and status id. The three are set independently, so nothing
     * keeps them consistent with each other.
     */
    private String miniCexStatusName;     //mini-cex流程
    private String miniCexRecFlow;        //迷你mini-cex记录Id
    private String miniCexStatusId;      //mini-cex流程类型
    private String dopsStatusName;        //考核流程方向确定
    private String dopsRecFlow;           //DOPS流程ID
    private String dopsStatusId;          //DOPS流程类型
    private String afterSumStatusName;    //出科总结流程
    private String afterSumRecFlow;       //出科流程ID
    private String afterSumStatusId;      //出科流程类型
    private String afterEvaStatusName;    //出科评估流程名称
    private String afterEvaRecFlow;       //出科评估流程ID
    private String afterEvaStatusId;      //出科评估流程类型
    /**
     * score is a String, so comparing or averaging scores needs a parse that allows for null or
     * non-numeric text.
     */
    private String score;               //出科成绩
    private String processFlow;           //流程ID
    private String resultFlow;            //结果流程
    /**
     * statusId and statusDesc are separate fields with no link enforced, so setting one leaves the
     * other unchanged.
     */
    private String statusId;              //状态id
    private String statusDesc;              //状态描述

    /**
     * deptFlow is the only field whose getter and setter come before the setter block, and it is
     * the only field DoctorListBean does not have.
     */
    public String getDeptFlow() {
        return deptFlow;
    }

    public void setDeptFlow(String deptFlow) {
        this.deptFlow = deptFlow;
    }

    /**
     * Setters for the other 25 fields follow. Each overwrites its field with the given value,
     * including null, with no check.
     */
    public void setAfterEvaRecFlow(String afterEvaRecFlow) {
        this.afterEvaRecFlow = afterEvaRecFlow;
    }

    public void setAfterEvaStatusId(String afterEvaStatusId) {
        this.afterEvaStatusId = afterEvaStatusId;
    }

    public void setAfterEvaStatusName(String afterEvaStatusName) {
        this.afterEvaStatusName = afterEvaStatusName;
    }

    public void setAfterSumRecFlow(String afterSumRecFlow) {
        this.afterSumRecFlow = afterSumRecFlow;
    }

    public void setAfterSumStatusId(String afterSumStatusId) {
        this.afterSumStatusId = afterSumStatusId;
    }

    public void setAfterSumStatusName(String afterSumStatusName) {
        this.afterSumStatusName = afterSumStatusName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDoctorFlow(String doctorFlow) {
        this.doctorFlow = doctorFlow;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDopsRecFlow(String dopsRecFlow) {
        this.dopsRecFlow = dopsRecFlow;
    }

    public void setDopsStatusId(String dopsStatusId) {
        this.dopsStatusId = dopsStatusId;
    }

    public void setDopsStatusName(String dopsStatusName) {
        this.dopsStatusName = dopsStatusName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMiniCexRecFlow(String miniCexRecFlow) {
        this.miniCexRecFlow = miniCexRecFlow;
    }

    public void setMiniCexStatusId(String miniCexStatusId) {
        this.miniCexStatusId = miniCexStatusId;
    }

    public void setMiniCexStatusName(String miniCexStatusName) {
        this.miniCexStatusName = miniCexStatusName;
    }

    public void setProcessFlow(String processFlow) {
        this.processFlow = processFlow;
    }

    public void setResultFlow(String resultFlow) {
        this.resultFlow = resultFlow;
    }

    public void setSchEndDate(String schEndDate) {
        this.schEndDate = schEndDate;
    }

    public void setSchStartDate(String schStartDate) {
        this.schStartDate = schStartDate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * Getters for the same 25 fields return the stored reference as is, so a field set to null, or
     * never set, comes back as null.
     */
    public String getAfterEvaRecFlow() {
        return afterEvaRecFlow;
    }

    public String getAfterEvaStatusId() {
        return afterEvaStatusId;
    }

    public String getAfterEvaStatusName() {
        return afterEvaStatusName;
    }

    public String getAfterSumRecFlow() {
        return afterSumRecFlow;
    }

    public String getAfterSumStatusId() {
        return afterSumStatusId;
    }

    public String getAfterSumStatusName() {
        return afterSumStatusName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorFlow() {
        return doctorFlow;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDopsRecFlow() {
        return dopsRecFlow;
    }

    public String getDopsStatusId() {
        return dopsStatusId;
    }

    public String getDopsStatusName() {
        return dopsStatusName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMiniCexRecFlow() {
        return miniCexRecFlow;
    }

    public String getMiniCexStatusId() {
        return miniCexStatusId;
    }

    public String getMiniCexStatusName() {
        return miniCexStatusName;
    }

    public String getProcessFlow() {
        return processFlow;
    }

    public String getResultFlow() {
        return resultFlow;
    }

    public String getSchEndDate() {
        return schEndDate;
    }

    public String getSchStartDate() {
        return schStartDate;
    }

    public String getScore() {
        return score;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusId() {
        return statusId;
    }
}
