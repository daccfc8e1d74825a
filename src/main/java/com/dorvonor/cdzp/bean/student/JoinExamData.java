package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

/**
 * The answer envelope plus testUrl, a single string from the server.
 */
public class JoinExamData extends BaseData {
    private String testUrl;

    public String getTestUrl() {
        return testUrl;
    }
}
