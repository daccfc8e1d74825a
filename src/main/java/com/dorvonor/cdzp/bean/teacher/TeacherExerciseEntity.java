/*
 * Holds a teacher activity-list response: a code type, an integer activity code time, a list of
 * activities, and a list of activity types. Each activity carries its own list of id/name action
 * pairs. The classes only hold data, and apart from activityCodeTime every scalar value is kept as
 * a string.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class TeacherExerciseEntity extends BaseData {

    public String codeType;
    public int activityCodeTime;

    public List<DatasBean> datas;
    public List<ActivityTypeBean> activityType;

    public static class DatasBean {

        public String activityAddress;
        public String activityFlow;
        public String activityName;
        public String activityRemark;
        public String activityTypeName;
        public String deptName;
        public String endTime;
        public String evalScore;
        public String fileFlow;
        public String fileName;
        public String isRegiest;
        public String isScan2;
        public String qrCode1;
        public String qrCode2;
        public String resultFlow;
        public String speakerFlow;
        public String startTime;
        public String userName;
        public String isScan;
        /**
         * Nested list of id/name pairs belonging to this one activity.
         */
        public List<ActionBean> action;

        public static class ActionBean {

            public String id;
            public String name;
        }
    }

    public static class ActivityTypeBean {

        public String activityTypeId;
        public String activityTypeName;
        /**
         * The quantity is kept as a string, so it must be parsed before any arithmetic.
         */
        public String qty;
    }
}
