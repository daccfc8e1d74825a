/*
 * Adds to BaseData one VersionEntity holding androidVersion, androidURL and updateDesc as text.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

public class VersionData extends BaseData {
    private VersionEntity data;

    public VersionEntity getData() {
        return data;
    }

    public void setData(VersionEntity data) {
        this.data = data;
    }

    /**
     * VersionEntity is a non-static inner class, so each instance is tied to an enclosing
     * VersionData and is created as outer.new VersionEntity(). The version is text, so ordering
     * two versions needs parsing elsewhere.
     */
    public class VersionEntity {
        private String androidVersion;
        private String androidURL;
        private String updateDesc;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getAndroidURL() {
            return androidURL;
        }

        public void setAndroidURL(String androidURL) {
            this.androidURL = androidURL;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public void setUpdateDesc(String updateDesc) {
            this.updateDesc = updateDesc;
        }
    }
}
