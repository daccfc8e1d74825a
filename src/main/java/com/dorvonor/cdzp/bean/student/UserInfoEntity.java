/*
 * Holds the user profile as read from the server, nearly all as getter-only private Strings. Two
 * members stand apart: deptFlow is a public field that any code can read or write, and roleId is
 * the only field with a setter, so the role can change after loading.
 */
package com.dorvonor.cdzp.bean.student;

/**
 * The logged-in user, as the server's login and user-centre answers give it. App keeps it as JSON in
 * SharedPreferences "USER".
 */
public class UserInfoEntity {
    /**
     * Public and without an accessor, unlike every other field; code reads and writes it directly.
     */
    public String deptFlow;
    private String userFlow;
    private String userName;
    private String userSex;
    private String roleId;
    private String orgName;
    private String trainingSpeName;
    private String trainingYears;
    private String sessionNumber;
    private String startDate;
    private String endDate;
    private String schDays;
    private String trainingDays;
    private String tipFlag;
    private String tipContent;
    /**
     * A primitive boolean, so it is false when the answer omits it; every other flag here is a
     * String.
     */
    private boolean isCkk;
    private String isInBySelfFlag;
    private String manualRotationFlag;

    public String getUserFlow() {
        return userFlow;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Changes only this object; nothing here writes the profile back to storage.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTrainingSpeName() {
        return trainingSpeName;
    }

    public String getTrainingYears() {
        return trainingYears;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSchDays() {
        return schDays;
    }

    public String getTrainingDays() {
        return trainingDays;
    }

    public String getTipFlag() {
        return tipFlag;
    }

    public String getTipContent() {
        return tipContent;
    }

    public boolean getIsCkk() {
        return isCkk;
    }

    public String getIsInBySelfFlag() {
        return isInBySelfFlag;
    }

    public String getManualRotationFlag() {
        return manualRotationFlag;
    }
}
