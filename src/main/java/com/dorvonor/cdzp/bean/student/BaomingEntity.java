package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

/**
 * An answer that adds one text message, msg, to the BaseData envelope.
 */
public class BaomingEntity extends BaseData {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
