/*
 * Adds a notice's title and content, plus two detail URLs (one for Android and one for iOS), to
 * BaseData, each kept as plain text with a getter and setter.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

public class NoticesDetailData extends BaseData {

    /**
     * Both URL fields are kept side by side. Nothing here chooses between them or checks that a
     * value is a well-formed URL.
     */
    private String androidDetailUrl;
    private String content;
    private String iosDetailUrl;
    private String title;

    public String getAndroidDetailUrl() {
        return androidDetailUrl;
    }

    public void setAndroidDetailUrl(String androidDetailUrl) {
        this.androidDetailUrl = androidDetailUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIosDetailUrl() {
        return iosDetailUrl;
    }

    public void setIosDetailUrl(String iosDetailUrl) {
        this.iosDetailUrl = iosDetailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
