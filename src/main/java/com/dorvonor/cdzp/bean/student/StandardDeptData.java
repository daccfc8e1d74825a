/*
 * Two-level read-only tree: the outer list holds standard departments, each with an id, a name, a
 * month string and its own list of scheduled department rows. A row repeats its standard
 * department's flow and name, so it can be used without its parent. No code here assigns any field
 * or converts any value; flags, progress and dates all stay the Strings received.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * The rotation plan: standard departments, each with the departments it is scheduled in.
 */
public class StandardDeptData extends BaseData {
    /**
     * Null, not empty, until something fills it.
     */
    private List<StandardDeptBean> depts;

    public List<StandardDeptBean> getDepts() {
        return depts;
    }

    public static class StandardDeptBean {
        private String standardDeptFlow;
        private String standardDeptId;
        private String standardDeptName;
        /**
         * Kept as a String; nothing checks that it is numeric.
         */
        private String schMonth;
        /**
         * Each standard department carries its own row list, which is also null when not filled.
         */
        private List<SchdeptsBean> schdepts;

        public String getStandardDeptFlow() {
            return standardDeptFlow;
        }

        public String getStandardDeptId() {
            return standardDeptId;
        }

        public String getStandardDeptName() {
            return standardDeptName;
        }

        public String getSchMonth() {
            return schMonth;
        }

        public List<SchdeptsBean> getSchdepts() {
            return schdepts;
        }

        /**
         * One scheduled department, with flow and name pairs for the department, its sch
         * department, its standard department, its teacher and its head.
         */
        public static class SchdeptsBean {
            private String deptFlow;
            private String deptName;
            private String schDeptFlow;
            private String schDeptName;
            /**
             * Repeats the parent's standardDeptFlow, so a row can be matched back to its parent by
             * comparing these keys.
             */
            private String standardDeptFlow;
            private String standardDeptName;
            private String teacherFlow;
            private String teacherName;
            private String deptHeadFlow;
            private String deptHeadName;
            /**
             * Two date pairs are kept, schStartDate/schEndDate and startDate/endDate; the class
             * does not relate them, so read the pair the screen needs.
             */
            private String schStartDate;
            private String schEndDate;
            private String startDate;
            private String endDate;
            /**
             * A flag kept as a String, not a boolean; compare it as text.
             */
            private String isExternal;
            private String progress;
            /**
             * statusId and statusDesc arrive together; neither is checked against the other here.
             */
            private String statusId;
            private String statusDesc;

            public String getDeptFlow() {
                return deptFlow;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getSchDeptFlow() {
                return schDeptFlow;
            }

            public String getSchDeptName() {
                return schDeptName;
            }

            public String getStandardDeptFlow() {
                return standardDeptFlow;
            }

            public String getStandardDeptName() {
                return standardDeptName;
            }

            public String getTeacherFlow() {
                return teacherFlow;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getDeptHeadFlow() {
                return deptHeadFlow;
            }

            public String getDeptHeadName() {
                return deptHeadName;
            }

            public String getSchStartDate() {
                return schStartDate;
            }

            public String getSchEndDate() {
                return schEndDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getIsExternal() {
                return isExternal;
            }

            public String getProgress() {
                return progress;
            }

            public String getStatusId() {
                return statusId;
            }

            public String getStatusDesc() {
                return statusDesc;
            }
        }
    }
}
