/*
 * Holds a response's list of DatasBean records on top of what BaseData carries; only a getter
 * reads it.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class StuData extends BaseData {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }
}
