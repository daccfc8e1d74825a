/*
 * Adds a list of NoticeEntityStudent entries to BaseData. getNoticeList hands back the very list
 * passed to setNoticeList, or null before that.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class NoticeListDataStudent extends BaseData {
    private List<NoticeEntityStudent> noticeList;

    public List<NoticeEntityStudent> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeEntityStudent> noticeList) {
        this.noticeList = noticeList;
    }
}
