package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * Home page counts; roles lists the user's roles, and more than one enables the role switch.
 */
public class IndexBean extends BaseData {
    private String isCurrent;
    private String isSch;
    /**
     * Null if the answer has no roles; check before counting them for the role switch.
     */
    private List<String> roles;

    public String getIsCurrent() {
        return isCurrent;
    }

    public String getIsSch() {
        return isSch;
    }

    public List<String> getRoles() {
        return roles;
    }
}
