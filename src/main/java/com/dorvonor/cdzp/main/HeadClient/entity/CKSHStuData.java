/*
 * Response bean that adds one list of DatasBean rows to the BaseData fields, storing and returning
 * that list by reference.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class CKSHStuData  extends BaseData {
    private List<DatasBean> dataList;

    public List<DatasBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DatasBean> dataList) {
        this.dataList = dataList;
    }
}
