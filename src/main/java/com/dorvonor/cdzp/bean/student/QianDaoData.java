package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

/**
 * The student's sign-ins of today, in order.
 */
public class QianDaoData extends BaseData {
    /**
     * Null when the answer carries no datas; check before iterating.
     */
    private List<QianDaoEntity> datas;

    public List<QianDaoEntity> getDatas() {
        return datas;
    }
}
