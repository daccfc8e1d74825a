/*
 * Holds a single info object, not a list: five text sections plus three lists of staff members,
 * day entries and files. Each list is null when not filled, since none has an initializer, and all
 * values, phone numbers included, stay Strings.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * A department's entrance education: texts, staff, the weekly schedule and files.
 */
public class RukeEntity extends BaseData {
    /**
     * Null until filled; check getInfo before reading its parts.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String deptBriefing;
        private String deptFramework;
        private String workEnvironment;
        private String workScope;
        private String attendanceInfo;
        /**
         * The three lists are independent; nothing ties a day entry to a member or a file.
         */
        private List<MembersBean> members;
        private List<DaysBean> days;
        private List<FilesBean> files;

        public String getDeptBriefing() {
            return deptBriefing;
        }

        public String getDeptFramework() {
            return deptFramework;
        }

        public String getWorkEnvironment() {
            return workEnvironment;
        }

        public String getWorkScope() {
            return workScope;
        }

        public String getAttendanceInfo() {
            return attendanceInfo;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public List<DaysBean> getDays() {
            return days;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class MembersBean {
            private String memberName;
            private String memberPostName;
            private String memberTitleName;
            /**
             * Kept as text, so leading zeros and separators survive as sent.
             */
            private String memberPhone;

            public String getMemberName() {
                return memberName;
            }

            public String getMemberPostName() {
                return memberPostName;
            }

            public String getMemberTitleName() {
                return memberTitleName;
            }

            public String getMemberPhone() {
                return memberPhone;
            }
        }

        /**
         * dayName, content and address for one entry; entries keep the order received.
         */
        public static class DaysBean {
            private String dayName;
            private String content;
            private String address;

            public String getDayName() {
                return dayName;
            }

            public String getContent() {
                return content;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Only a file name is held, with no path or link field.
         */
        public static class FilesBean {
            private String fileName;

            public String getFileName() {
                return fileName;
            }
        }
    }
}
