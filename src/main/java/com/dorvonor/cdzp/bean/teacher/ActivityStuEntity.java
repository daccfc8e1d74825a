/*
 * Adds to BaseData a public list of DatasBean rows, each holding nine public text fields and one
 * boolean, isExpand.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class ActivityStuEntity extends BaseData{

    public List<DatasBean> datas;

    public static class DatasBean {

        public String evalScore;
        public String siginTime;
        public String speName;
        public String siginTime2;
        public String userName;
        public String isEffective;
        public String resultFlow;
        public String regiestTime;
        public String sessionNumber;

        /**
         * isExpand starts false on each new DatasBean, and nothing in this class sets it.
         */
        public boolean isExpand;
    }
}
