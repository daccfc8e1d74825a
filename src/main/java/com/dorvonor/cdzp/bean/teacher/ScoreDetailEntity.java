/*
 * Adds to BaseData a public list of DatasBean rows. Each row has public text fields, a list of
 * TargetsBean pairing a targetName with an evalScore, a list of ActionBean id and name pairs, and
 * an isExpand flag.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class ScoreDetailEntity extends BaseData{

    public List<DatasBean> datas;

    public static class DatasBean {
        public String evalScore;
        public String siginTime;
        public String speName;
        public String siginTime2;
        public String userName;
        public String isEffective;
        public String resultFlow;
        public String sessionNumber;
        public List<TargetsBean> targets;
        public List<ActionBean> action;

        public boolean isExpand;

        public static class TargetsBean {
            public String evalScore;
            public String targetName;
        }

        public static class ActionBean {
            public String id;
            public String name;
        }
    }
}
