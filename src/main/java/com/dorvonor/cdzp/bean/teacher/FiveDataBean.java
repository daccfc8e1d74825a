/*
 * Adds to BaseData a list of FiveDatas entries. Each entry names a record type by recTypeId and
 * recTypeName, and carries doctorFlow, processFlow, resultFlow and notAuditNum. All of these are
 * text in private fields with a getter and setter each.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class FiveDataBean extends BaseData{


    private List<FiveDatas> datas;

    public List<FiveDatas> getDatas() {
        return datas;
    }

    public void setDatas(List<FiveDatas> datas) {
        this.datas = datas;
    }

    public static class FiveDatas {

        private String doctorFlow;
        /**
         * notAuditNum is a String here, unlike the int field of the same name in RecListBean.
         * Turning it into a number needs parsing, and Integer.parseInt throws on a null or
         * non-numeric value.
         */
        private String notAuditNum;
        private String processFlow;
        private String recTypeName;
        private String resultFlow;
        private String recTypeId;

        public String getDoctorFlow() {
            return doctorFlow;
        }

        public void setDoctorFlow(String doctorFlow) {
            this.doctorFlow = doctorFlow;
        }

        public String getNotAuditNum() {
            return notAuditNum;
        }

        public void setNotAuditNum(String notAuditNum) {
            this.notAuditNum = notAuditNum;
        }

        public String getProcessFlow() {
            return processFlow;
        }

        public void setProcessFlow(String processFlow) {
            this.processFlow = processFlow;
        }

        public String getRecTypeName() {
            return recTypeName;
        }

        public void setRecTypeName(String recTypeName) {
            this.recTypeName = recTypeName;
        }

        public String getResultFlow() {
            return resultFlow;
        }

        public void setResultFlow(String resultFlow) {
            this.resultFlow = resultFlow;
        }

        public String getRecTypeId() {
            return recTypeId;
        }

        public void setRecTypeId(String recTypeId) {
            this.recTypeId = recTypeId;
        }
    }
}
