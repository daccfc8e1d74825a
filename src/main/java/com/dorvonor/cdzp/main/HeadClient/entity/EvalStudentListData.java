/*
 * Holds a list of students, each with sessionNumber, speName, teacher name and a list of
 * evaluation records. A record has its own recordFlow and processFlow, an evalMonth, start and end
 * times and a status name, all as Strings. No code here parses, sorts or filters anything, so the
 * order is the order received.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class EvalStudentListData extends BaseData {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String docFlow;
        private String userName;
        private String sessionNumber;
        private String speName;
        private String teacherUserName;
        /**
         * Each student has a separate evals list, which is null when absent because nothing
         * initializes it.
         */
        private List<EvalsBean> evals;

        public String getDocFlow() {
            return docFlow;
        }

        public String getUserName() {
            return userName;
        }

        public String getSessionNumber() {
            return sessionNumber;
        }

        public String getSpeName() {
            return speName;
        }

        public String getTeacherUserName() {
            return teacherUserName;
        }

        public List<EvalsBean> getEvals() {
            return evals;
        }

        public static class EvalsBean {
            private String recordFlow;
            private String processFlow;
            private String evalMonth;
            private String startTime;
            private String endTime;
            /**
             * Only a status name is kept, with no separate status id as the StandardDeptData rows
             * have.
             */
            private String statusName;

            public String getRecordFlow() {
                return recordFlow;
            }

            public String getProcessFlow() {
                return processFlow;
            }

            public String getEvalMonth() {
                return evalMonth;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStatusName() {
                return statusName;
            }
        }
    }
}
