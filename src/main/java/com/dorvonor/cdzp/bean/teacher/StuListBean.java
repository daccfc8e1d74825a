/*
 * Adds to BaseData two lists: RecTypeListBean entries, each an id and name pair, and
 * DoctorListBean entries, one per trainee row. Each DoctorListBean carries identity, department
 * status and dates, scheduling dates, and a record flow, status id and status name for each of the
 * afterEva, afterSum, dops and miniCex groups. Every value is text in a private field with a
 * getter and setter, so a status code such as statusId or dopsStatusId is compared as a string,
 * and an absent value reads as null. Nothing here derives one field from another; the rules in the
 * existing notes, such as which date is filled for each statusId, are left to whoever fills and
 * reads these objects.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class StuListBean extends BaseData {
    private List<DoctorListBean> doctorList;
    private List<RecTypeListBean> recTypeList;

    public List<DoctorListBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    public List<RecTypeListBean> getRecTypeList() {
        return recTypeList;
    }

    public void setRecTypeList(List<RecTypeListBean> recTypeList) {
        this.recTypeList = recTypeList;
    }

    /**
     * RecTypeListBean holds one id and name pair. The recTypeList keeps whatever order and
     * duplicates it is given, since nothing here sorts or removes entries.
     */
    public static class RecTypeListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * DoctorListBean holds one trainee row. Its private fields are reached only through the
     * getters and setters below, which are listed in an order that differs from the field
     * declarations.
     */
    public static class DoctorListBean {
        private String doctorName;
        private String doctorFlow;
        private String processFlow;
        private String doctorTypeName;
        private String doctorImg;
        /**
         * statusId is text, so a check for the in-department code from the notes after these
         * fields must compare strings, as in "12".equals(getStatusId()). Comparing with == would
         * test identity instead of value.
         */
        private String statusId;
        /**
         * resultFlow and score can both be set at once, since neither setter clears the other.
         * Code that decides a step's stage from them must choose which one to check first.
         */
        private String resultFlow;
        private String score;
        private String statusDesc;
        /**
         * startDate and endDate are plain text with no format check, so comparing or ordering them
         * needs parsing. Per the notes below, only one of them is expected for a given statusId,
         * so the other may be absent.
         */
        private String startDate;
        private String endDate;

        //doctorName 学员姓名 doctorFlow 学员流水号 processFlow 过程流水号
        //doctorTypeName 学员类别 doctorImg 学员照片 statusId 状态编码 12：在科；20：已出科
        //resultFlow 步骤流水号 有则表示该学员的步骤正在进行中
        //score 得分 有则表示步骤已完成
        //statusDesc 状态描述 statusId自己标记的描述
        //startDate 在科开始时间 endDate在科结束时间 statusId=12时无针对结束日期，否则无针对开始日期

        private String afterEvaRecFlow;
        //afterEvaRecFlow 出科后评价流水号
        //afterEvaStatusId 出科后评价状态编码 0：未提交；1：已提交
        //afterEvaStatusName 出科后评价状态描述 无论是否提交，都要有日期显示
        //afterSumRecFlow 出科后小结流水号
        //afterSumStatusId 出科后小结状态编码 0：未提交；1：已提交
        //afterSumStatusName 出科后小结状态描述 无论是否提交，都要有日期显示
        private String deptName; // 科室名称
        /**
         * The afterEva and afterSum groups share one shape: a record flow, a status id and a
         * status name. deptName is declared between afterEvaRecFlow and the rest of its group, but
         * it belongs to the row itself.
         */
        private String afterEvaStatusId;
        /**
         * Each status name is stored independently of its status id, so changing an id through its
         * setter leaves the matching name as it was.
         */
        private String afterEvaStatusName;
        private String afterSumRecFlow;
        private String afterSumStatusId;
        private String afterSumStatusName;

        //dopsRecFlow DOPS考核流水号
        //dopsStatusId DOPS考核状态编码 0：未提交；1：已提交
        //dopsStatusName DOPS考核状态描述 无论是否提交，都要有日期显示
        //miniCexRecFlow mini-cex考核流水号
        //miniCexStatusId mini-cex考核状态编码 0：未提交；1：已提交
        //miniCexStatusName mini-cex考核状态描述 无论是否提交，都要有日期显示
        private String dopsRecFlow;
        /**
         * dopsStatusId and miniCexStatusId are text codes like the afterEva and afterSum ids, so
         * "1" and 1 differ, and a missing value is null, not 0.
         */
        private String dopsStatusId;
        private String dopsStatusName;
        private String miniCexRecFlow;
        private String miniCexStatusId;
        private String miniCexStatusName;

        // schStartDate 排班开始日期 schEndDate排班结束日期
        private String schStartDate;
        /**
         * schStartDate and schEndDate are held apart from startDate and endDate, so setting one
         * pair never changes the other.
         */
        private String schEndDate;

        /**
         * Each getter and setter below returns or replaces exactly its own field, with no
         * trimming, parsing or defaulting.
         */
        public String getDoctorTypeName() {
            return doctorTypeName;
        }

        public void setDoctorTypeName(String doctorTypeName) {
            this.doctorTypeName = doctorTypeName;
        }

        public String getAfterEvaRecFlow() {
            return afterEvaRecFlow;
        }

        public void setAfterEvaRecFlow(String afterEvaRecFlow) {
            this.afterEvaRecFlow = afterEvaRecFlow;
        }

        public String getAfterEvaStatusId() {
            return afterEvaStatusId;
        }

        public void setAfterEvaStatusId(String afterEvaStatusId) {
            this.afterEvaStatusId = afterEvaStatusId;
        }

        public String getAfterEvaStatusName() {
            return afterEvaStatusName;
        }

        public void setAfterEvaStatusName(String afterEvaStatusName) {
            this.afterEvaStatusName = afterEvaStatusName;
        }

        public String getAfterSumRecFlow() {
            return afterSumRecFlow;
        }

        public void setAfterSumRecFlow(String afterSumRecFlow) {
            this.afterSumRecFlow = afterSumRecFlow;
        }

        public String getAfterSumStatusId() {
            return afterSumStatusId;
        }

        public void setAfterSumStatusId(String afterSumStatusId) {
            this.afterSumStatusId = afterSumStatusId;
        }

        public String getAfterSumStatusName() {
            return afterSumStatusName;
        }

        public void setAfterSumStatusName(String afterSumStatusName) {
            this.afterSumStatusName = afterSumStatusName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDoctorFlow() {
            return doctorFlow;
        }

        public void setDoctorFlow(String doctorFlow) {
            this.doctorFlow = doctorFlow;
        }

        public String getDoctorImg() {
            return doctorImg;
        }

        public void setDoctorImg(String doctorImg) {
            this.doctorImg = doctorImg;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDopsRecFlow() {
            return dopsRecFlow;
        }

        public void setDopsRecFlow(String dopsRecFlow) {
            this.dopsRecFlow = dopsRecFlow;
        }

        public String getDopsStatusId() {
            return dopsStatusId;
        }

        public void setDopsStatusId(String dopsStatusId) {
            this.dopsStatusId = dopsStatusId;
        }

        public String getDopsStatusName() {
            return dopsStatusName;
        }

        public void setDopsStatusName(String dopsStatusName) {
            this.dopsStatusName = dopsStatusName;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getMiniCexRecFlow() {
            return miniCexRecFlow;
        }

        public void setMiniCexRecFlow(String miniCexRecFlow) {
            this.miniCexRecFlow = miniCexRecFlow;
        }

        public String getMiniCexStatusId() {
            return miniCexStatusId;
        }

        public void setMiniCexStatusId(String miniCexStatusId) {
            this.miniCexStatusId = miniCexStatusId;
        }

        public String getMiniCexStatusName() {
            return miniCexStatusName;
        }

        public void setMiniCexStatusName(String miniCexStatusName) {
            this.miniCexStatusName = miniCexStatusName;
        }

        public String getProcessFlow() {
            return processFlow;
        }

        public void setProcessFlow(String processFlow) {
            this.processFlow = processFlow;
        }

        public String getResultFlow() {
            return resultFlow;
        }

        public void setResultFlow(String resultFlow) {
            this.resultFlow = resultFlow;
        }

        public String getSchEndDate() {
            return schEndDate;
        }

        public void setSchEndDate(String schEndDate) {
            this.schEndDate = schEndDate;
        }

        public String getSchStartDate() {
            return schStartDate;
        }

        public void setSchStartDate(String schStartDate) {
            this.schStartDate = schStartDate;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getStatusId() {
            return statusId;
        }

        /**
         * setStatusId does not touch statusDesc, startDate or endDate. A caller changing the
         * status must update those fields itself to keep the row consistent.
         */
        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }
    }

}
