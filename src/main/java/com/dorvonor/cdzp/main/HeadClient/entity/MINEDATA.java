/*
 * Holds the user's profile as one nested userInfo object plus a roles list of plain strings. Only
 * UserInfoBean declares Serializable here; roles is a List<String> held outside it.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The head's own profile. It is passed to the field editors as an Intent extra, so it and its
 * userInfo are Serializable.
 */
public class MINEDATA extends BaseData {
    private UserInfoBean userInfo;
    /**
     * Roles are bare strings, and their count and values come straight from the answer.
     */
    private List<String> roles;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<String> getRoles() {
        return roles;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * removing a field changes it.
     */
    public static class UserInfoBean implements Serializable {
        private String userName;
        private String userSexName;
        private String userPhone;
        private String idNo;
        private String userEmail;
        /**
         * certificateId is the parameter name ZhengshuActivity posts, as userName is for
         * EditNameActivity.
         */
        private String certificateId;
        private String userCode;
        private String orgName;
        private String deptName;

        public String getUserName() {
            return userName;
        }

        public String getUserSexName() {
            return userSexName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getCertificateId() {
            return certificateId;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
