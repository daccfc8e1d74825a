/*
 * BaseData response with an evaluation's content and score, both as Strings.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

public class EvalutionData extends BaseData{
    private String evaContent ;
    /**
     * evaScore must be parsed before any numeric use; an empty or null value makes number parsing
     * throw.
     */
    private String evaScore ;

    public String getEvaContent() {
        return evaContent;
    }

    public void setEvaContent(String evaContent) {
        this.evaContent = evaContent;
    }

    public String getEvaScore() {
        return evaScore;
    }

    public void setEvaScore(String evaScore) {
        this.evaScore = evaScore;
    }
}
