/*
 * BaseData response listing exam records in datas; each ErrorListBean holds times, a results id, a
 * paper name and a theory score.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class ErrorListEntity extends BaseData {

    public List<ErrorListBean> datas;

    public static class ErrorListBean {
        /**
         * examTime : 2016-06-07 15:54:22
         * resultsId : rs201606071440
         * soluName : aa超级管理员测试试卷
         * theoryScore : 77
         * submitTime : 2015-08-10 12:22:58
         */

        public String examTime;
        public String resultsId;
        public String soluName;
        /**
         * theoryScore is text; parse it before comparing scores.
         */
        public String theoryScore;
        public String submitTime;
    }
}
