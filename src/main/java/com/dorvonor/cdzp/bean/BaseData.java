package com.dorvonor.cdzp.bean;

import java.io.Serializable;

/**
 * The envelope of every server answer: resultId 200 means success, resultType is the message and
 * dataCount the total number of rows for paging (null when the server omits it).
 */
public class BaseData implements Serializable {
    private Integer resultId;
    private String resultType;
    /**
     * Boxed so an omitted count stays null; unboxing it to an int throws NullPointerException.
     */
    private Integer dataCount;

    public Integer getResultId() {
        return resultId;
    }

    public String getResultType() {
        return resultType;
    }

    public Integer getDataCount() {
        return dataCount;
    }
}
