/*
 * Holds a notice-list response as a list of notices, each with title, content, picture path,
 * isRead, createTime and recordFlow strings.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class TeacherNoticeEntity extends BaseData {


    public List<DatasBean> datas;


    public static class DatasBean {
        public String resNoticeTitle;
        public String resNoticeContent;
        public String noticePicPath;
        public String isRead;
        public String createTime;
        public String recordFlow;
    }
}
