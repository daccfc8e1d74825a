/*
 * Gson model of an answer whose depts list holds one DeptsBean per department. Every field,
 * canJoinExam included, stays a String exactly as the server sends it.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class CKKSData extends BaseData {
    /**
     * Null when the answer has no depts key.
     */
    private List<DeptsBean> depts;

    public List<DeptsBean> getDepts() {
        return depts;
    }

    public static class DeptsBean {
        private String schDeptName;
        private String schDeptFlow;
        private String schStartDate;
        private String schEndDate;
        private String schScore;
        private String deptFlow;
        private String processFlow;
        private String resultFlow;
        /**
         * Kept as server text; nothing in this class interprets its value.
         */
        private String canJoinExam;

        public String getSchDeptName() {
            return schDeptName;
        }

        public String getSchDeptFlow() {
            return schDeptFlow;
        }

        public String getSchStartDate() {
            return schStartDate;
        }

        public String getSchEndDate() {
            return schEndDate;
        }

        public String getSchScore() {
            return schScore;
        }

        public String getDeptFlow() {
            return deptFlow;
        }

        public String getProcessFlow() {
            return processFlow;
        }

        public String getResultFlow() {
            return resultFlow;
        }

        public String getCanJoinExam() {
            return canJoinExam;
        }
    }
}
