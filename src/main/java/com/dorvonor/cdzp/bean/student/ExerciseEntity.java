/*
 * BaseData response with a department list and a list of activities. Each DatasBean describes one
 * activity's name, type, time span, place, operator, department and state flags.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class ExerciseEntity extends BaseData{
    public List<DeptsBean> depts;
    public List<DatasBean> datas;

    public static class DeptsBean {
        /**
         * deptName : 普外科护士站
         * deptFlow : deptFlow
         */
        public String deptName;
        public String deptFlow;
    }

    public static class DatasBean {
        /**
         * activityFlow : dcc4ba8f1062485bbb3db44b11052e4a
         * activityTypeName : 专科进修
         * operId : operid
         * startTime : 2016-07-01 12:00:00
         * endTime : 2016-07-12 12:00:00
         * operName : opername
         * deptName : deptName
         * userName : username
         * isScan : true
         */

        public String activityName;
        public String fileName;
        public String activityFlow;
        public String activityTypeName;
        public String operId;
        public String startTime;
        public String endTime;
        public String activityAddress;
        public String operName;
        public String activityRemark;
        public String deptName;
        public String userName;
        /**
         * isScan and isRegiest are Strings, so test them by text, not as booleans.
         */
        public String isScan;
        public String isRegiest;
        public String resultFlow;

        /**
         * isShou starts as true on every new DatasBean. A mapper that builds objects through the
         * no-arg constructor keeps it true unless the source has an isShou key.
         */
        public boolean isShou = true;
    }
}
