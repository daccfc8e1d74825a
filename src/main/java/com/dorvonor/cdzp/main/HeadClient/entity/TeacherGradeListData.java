/*
 * Response data for a list of people, each with a name, an average and a list of grade entries.
 * Each entry has a flow, a document name and a score. The fields have no setters in this file, so
 * they stay null until something outside fills them.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class TeacherGradeListData extends BaseData {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String userName;
        /**
         * The average and each gradeScore are kept as strings, so any arithmetic on them must
         * parse them first.
         */
        private String avg;
        private List<GradeListBean> gradeList;

        public String getUserName() {
            return userName;
        }

        public String getAvg() {
            return avg;
        }

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public static class GradeListBean {
            private String recFlow;
            private String docName;
            private String gradeScore;

            public String getRecFlow() {
                return recFlow;
            }

            public String getDocName() {
                return docName;
            }

            public String getGradeScore() {
                return gradeScore;
            }
        }
    }
}
