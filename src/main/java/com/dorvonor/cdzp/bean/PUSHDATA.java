/*
 * BaseData response carrying launch-advert and push settings plus platform download URLs, all held
 * as Strings with plain getters and setters.
 */
package com.dorvonor.cdzp.bean;

public class PUSHDATA extends BaseData{
    /**
     * Field names start with a capital letter, so a name-based JSON mapper such as Gson needs keys
     * spelled exactly this way, e.g. "IsFirst", not "isFirst".
     */
    private String IsFirst ;  //是否第一次显示启动广告
    private String AndroidDownUrl ;
    private String IosDownUrl ;
    /**
     * IsPush is text, not a boolean; compare its value as a string.
     */
    private String IsPush ;
    private String PushImgUrl ;
    private String PushType ;

    public String getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(String isFirst) {
        IsFirst = isFirst;
    }

    public String getAndroidDownUrl() {
        return AndroidDownUrl;
    }

    public void setAndroidDownUrl(String androidDownUrl) {
        AndroidDownUrl = androidDownUrl;
    }

    public String getIosDownUrl() {
        return IosDownUrl;
    }

    public void setIosDownUrl(String iosDownUrl) {
        IosDownUrl = iosDownUrl;
    }

    public String getIsPush() {
        return IsPush;
    }

    public void setIsPush(String isPush) {
        IsPush = isPush;
    }

    public String getPushImgUrl() {
        return PushImgUrl;
    }

    public void setPushImgUrl(String pushImgUrl) {
        PushImgUrl = pushImgUrl;
    }

    public String getPushType() {
        return PushType;
    }

    public void setPushType(String pushType) {
        PushType = pushType;
    }
}
