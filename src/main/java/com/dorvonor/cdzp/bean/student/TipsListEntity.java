/*
 * Holds one notice list item as text: noticePicPath, createTime, recordFlow, resNotice,
 * resNoticeTitle and resNoticeContent, each with a getter and setter.
 */
package com.dorvonor.cdzp.bean.student;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization. No
 * serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * version, and data serialized before such a change no longer reads back.
 */
public class TipsListEntity implements Serializable{
    public String getNoticePicPath() {
        return noticePicPath;
    }

    public void setNoticePicPath(String noticePicPath) {
        this.noticePicPath = noticePicPath;
    }

    private String noticePicPath;
    private String createTime;
    private String recordFlow;
    private String resNotice;
    private String resNoticeContent;
    private String resNoticeTitle;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRecordFlow() {
        return recordFlow;
    }

    public void setRecordFlow(String recordFlow) {
        this.recordFlow = recordFlow;
    }

    public String getResNotice() {
        return resNotice;
    }

    public void setResNotice(String resNotice) {
        this.resNotice = resNotice;
    }

    public String getResNoticeContent() {
        return resNoticeContent;
    }

    public void setResNoticeContent(String resNoticeContent) {
        this.resNoticeContent = resNoticeContent;
    }

    public String getResNoticeTitle() {
        return resNoticeTitle;
    }

    public void setResNoticeTitle(String resNoticeTitle) {
        this.resNoticeTitle = resNoticeTitle;
    }
}
