/*
 * Holds two lists on top of whatever BaseData carries: DoctorListBean rows and RecTypeListBean
 * id/name pairs. Both lists are taken in and handed out by reference, so a caller that mutates a
 * returned list changes this object's state. Neither nested class is Serializable. StudentEntity,
 * which is Serializable, has nearly the same fields as DoctorListBean: it has deptFlow where
 * DoctorListBean has doctorTypeName. StudentsData reuses RecTypeListBean alongside StudentEntity
 * rows.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * 待办列表数据
 */
public class StuListEntity extends BaseData {


    /**
     * This field is null until setDoctorList runs, so callers must guard against a missing list as
     * well as an empty one.
     */
    private List<DoctorListBean> doctorList;
    /**
     * The same null-until-set rule applies here. The list is kept as given, with no copy and no
     * check for duplicate ids.
     */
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
     * Because this class is static and nested, instances need no enclosing StuListEntity, which is
     * why StudentsData can hold them on its own.
     */
    public static class RecTypeListBean {
        /**
         * id : r
         * name : 规培流程
         */

        private String id;
        /**
         * id and name are independent Strings; nothing here ties a name to an id or keeps ids
         * unique.
         */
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
     * Each instance is one doctor row of 26 String fields. Four prefixes (afterEva, afterSum, dops
     * and miniCex) each carry the same triple of RecFlow, StatusId and StatusName.
     */
    public static class DoctorListBean {

        /**
         * afterEvaRecFlow, afterEvaStatusId and afterEvaStatusName form one triple. Because they
         * are set separately, a row can hold a RecFlow with no status, or a status with no
         * RecFlow.
         */
        private String afterEvaRecFlow;
        private String afterEvaStatusId;
        private String afterEvaStatusName;
        private String afterSumRecFlow;
        private String afterSumStatusId;
        private String afterSumStatusName;
        /**
         * doctorTypeName is the one field this bean has that StudentEntity lacks, while
         * StudentEntity has deptFlow instead. Copying between the two therefore drops one value in
         * each direction.
         */
        private String doctorTypeName;
        private String deptName;
        private String doctorFlow;
        private String doctorImg;
        private String doctorName;
        private String dopsRecFlow;
        private String dopsStatusId;
        private String dopsStatusName;
        /**
         * endDate, startDate, schStartDate and schEndDate are raw Strings. Nothing here parses
         * them or checks that a start comes before its end.
         */
        private String endDate;
        private String miniCexRecFlow;
        private String miniCexStatusId;
        private String miniCexStatusName;
        private String processFlow;
        private String resultFlow;
        private String schEndDate;
        private String schStartDate;
        /**
         * score is also text, so sorting or comparing scores needs a numeric parse that handles
         * null or non-numeric values.
         */
        private String score;
        private String startDate;
        private String statusDesc;
        /**
         * statusId and statusDesc sit beside the per-prefix status triples, and nothing here keeps
         * this overall status in step with them.
         */
        private String statusId;

        /**
         * The accessors start with doctorTypeName and then follow the field order. Each getter
         * returns its field as stored, and each setter overwrites its field without checks.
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

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }
    }
}
