/*
 * Read-only holder of a list of departments, each row giving deptFlow, processFlow, department
 * names, start and end dates, teacher and head names and two scores. Every value is kept as the
 * String received, and nothing here parses dates or scores.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class ShuangXiangData extends BaseData {
    /**
     * No initializer, so getDepts returns null until something fills this field.
     */
    private List<DeptsBean> depts;

    public List<DeptsBean> getDepts() {
        return depts;
    }

    public static class DeptsBean {
        private String deptFlow;
        private String deptName;
        private String schDeptName;
        private String processFlow;
        private String startDate;
        private String endDate;
        private String teacherName;
        private String deptHeadName;
        /**
         * Both scores are Strings, so a caller doing arithmetic must parse them and handle empty
         * or non-numeric text.
         */
        private String teacherScore;
        private String deptScore;

        public String getDeptFlow() {
            return deptFlow;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getSchDeptName() {
            return schDeptName;
        }

        public String getProcessFlow() {
            return processFlow;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getDeptHeadName() {
            return deptHeadName;
        }

        public String getTeacherScore() {
            return teacherScore;
        }

        public String getDeptScore() {
            return deptScore;
        }
    }
}
