/*
 * Response bean extending BaseData that carries three identifier strings and a list of
 * FuncListsBean entries, the nested static class that describes each entry with text fields only.
 * Accessors store and return references directly, so a list passed to setFuncLists is shared with
 * the caller and may be null.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class FUNCDATA extends BaseData {

    private String doctorFlow;
    private String processFlow;
    private String recordFlow;
    private List<FuncListsBean> funcLists;

    public String getDoctorFlow() {
        return doctorFlow;
    }

    public void setDoctorFlow(String doctorFlow) {
        this.doctorFlow = doctorFlow;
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

    public List<FuncListsBean> getFuncLists() {
        return funcLists;
    }

    public void setFuncLists(List<FuncListsBean> funcLists) {
        this.funcLists = funcLists;
    }

    /**
     * Static nested, so instances can be created without an enclosing FUNCDATA object.
     */
    public static class FuncListsBean {

        private String a;
        /**
         * headAuditStatusId is held apart from statusId, and neither status value is ever derived
         * from the other here.
         */
        private String headAuditStatusId;
        private String recFlow;
        private String recType;
        private String reqType;
        /**
         * statusId and statusName are stored independently, so setting one never updates the other
         * and callers must keep the pair consistent.
         */
        private String statusId;
        private String statusName;
        private String typeName;

        private String resultFlow;

        /**
         * recTypeId is a separate field from recType, and neither setter touches the other.
         */
        private String recTypeId;

        public String getRecTypeId() {
            return recTypeId;
        }

        public void setRecTypeId(String recTypeId) {
            this.recTypeId = recTypeId;
        }

        public String getHeadAuditStatusId() {
            return headAuditStatusId;
        }

        public void setHeadAuditStatusId(String headAuditStatusId) {
            this.headAuditStatusId = headAuditStatusId;
        }

        public String getResultFlow() {
            return resultFlow;
        }

        public void setResultFlow(String resultFlow) {
            this.resultFlow = resultFlow;
        }


        /**
         * Accessor pair for field a, in the same get/set form as the rest.
         */
        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getRecFlow() {
            return recFlow;
        }

        public void setRecFlow(String recFlow) {
            this.recFlow = recFlow;
        }

        public String getRecType() {
            return recType;
        }

        public void setRecType(String recType) {
            this.recType = recType;
        }

        public String getReqType() {
            return reqType;
        }

        public void setReqType(String reqType) {
            this.reqType = reqType;
        }

        public String getStatusId() {
            return statusId;
        }

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
