/*
 * BaseData response wrapping the list of advice entries in datas; the list is null until set or
 * filled.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class AdviceData extends BaseData{
    private List<AdviceEntity> datas ;

    public List<AdviceEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<AdviceEntity> datas) {
        this.datas = datas;
    }
}
