/*
 * Adds to BaseData the totals and rows of a record list: finishNum and reqNum as text, notAuditNum
 * as an int, a list of HeadBean entries each pairing a headId with a label, and a list of RecList
 * rows. The outer class and HeadBean have a getter and setter for each field. RecList has setters
 * only for some of its fields.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class RecListBean extends BaseData{

    private String finishNum;
    /**
     * notAuditNum is an int while finishNum and reqNum are text. An absent count therefore reads
     * as 0, but an absent finishNum or reqNum reads as null.
     */
    private int notAuditNum;
    private String reqNum;
    private List<RecList> datas;
    private List<HeadBean> head;

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public int getNotAuditNum() {
        return notAuditNum;
    }

    public void setNotAuditNum(int notAuditNum) {
        this.notAuditNum = notAuditNum;
    }

    public String getReqNum() {
        return reqNum;
    }

    public void setReqNum(String reqNum) {
        this.reqNum = reqNum;
    }

    public List<RecList> getDatas() {
        return datas;
    }

    public void setDatas(List<RecList> datas) {
        this.datas = datas;
    }

    public List<HeadBean> getHead() {
        return head;
    }

    public void setHead(List<HeadBean> head) {
        this.head = head;
    }

    /**
     * HeadBean pairs a headId with a label. The head list keeps whatever order and duplicates it
     * was set with, since nothing here sorts or filters it.
     */
    public static class HeadBean {
        private String headId;
        private String label;

        public String getHeadId() {
            return headId;
        }

        public void setHeadId(String headId) {
            this.headId = headId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
    /**
     * RecList groups its fields by prefix (activity_, skill_, disease_, operation_ and mr_).
     * Beside them sit auditId, auditName, cataFlow, dataFlow, deptFlow and operTime, which every
     * row carries.
     */
    public static class RecList {

        /**
         * The activity_, skill_, disease_ and mr_ fields have getters but no setters. Code outside
         * the class cannot assign them; they are filled only by means that write private fields
         * directly, such as reflection, and otherwise stay null.
         */
        private String activity_date;
        private String skill_mrNo;
        private String skill_pName;
        private String skill_operDate;

        private String disease_mrNo;
        private String disease_pName;
        private String disease_pDate;

        private String auditId;
        private String auditName;
        private String cataFlow; // 档案流水号
        private String dataFlow; // 记录流水号
        private String deptFlow; // 科室
        /**
         * operTime and operation_operDate are stored and returned independently, so setting one
         * leaves the other unchanged.
         */
        private String operTime; // 手术时间
        private String operation_mrNo; // 手术病案号
        private String operation_operDate; // 手术时间
        private String operation_pName; // 手术患者姓名

        private String activity_speaker;
        private String activity_way;
        /**
         * mr_no and mr_pName carry no record-kind prefix and, like the activity_, skill_ and
         * disease_ groups, have no setters.
         */
        private String mr_no;
        private String mr_pName;

        public String getActivity_date() {
            return activity_date;
        }

        public String getSkill_pName() {
            return skill_pName;
        }

        public String getSkill_mrNo() {
            return skill_mrNo;
        }

        public String getSkill_operDate() {
            return skill_operDate;
        }

        public String getDisease_mrNo() {
            return disease_mrNo;
        }

        public String getDisease_pDate() {
            return disease_pDate;
        }

        public String getDisease_pName() {
            return disease_pName;
        }

        public String getActivity_speaker() {
            return activity_speaker;
        }

        public String getActivity_way() {
            return activity_way;
        }

        public String getMr_no() {
            return mr_no;
        }

        public String getMr_pName() {
            return mr_pName;
        }

        /**
         * The fields from auditId on (the audit, flow, operTime and operation_ fields) are the
         * only ones in RecList with both a getter and a setter.
         */
        public String getAuditId() {
            return auditId;
        }

        public void setAuditId(String auditId) {
            this.auditId = auditId;
        }

        public String getAuditName() {
            return auditName;
        }

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public String getCataFlow() {
            return cataFlow;
        }

        public void setCataFlow(String cataFlow) {
            this.cataFlow = cataFlow;
        }

        public String getDataFlow() {
            return dataFlow;
        }

        public void setDataFlow(String dataFlow) {
            this.dataFlow = dataFlow;
        }

        public String getDeptFlow() {
            return deptFlow;
        }

        public void setDeptFlow(String deptFlow) {
            this.deptFlow = deptFlow;
        }

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public String getOperation_mrNo() {
            return operation_mrNo;
        }

        public void setOperation_mrNo(String operation_mrNo) {
            this.operation_mrNo = operation_mrNo;
        }

        public String getOperation_operDate() {
            return operation_operDate;
        }

        public void setOperation_operDate(String operation_operDate) {
            this.operation_operDate = operation_operDate;
        }

        public String getOperation_pName() {
            return operation_pName;
        }

        public void setOperation_pName(String operation_pName) {
            this.operation_pName = operation_pName;
        }
    }
}
