/*
 * BaseData response wrapping the list of past HistoryJiangZuoEntity records in datas; null until
 * set.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class HistoryJiangZuoData extends BaseData{
    private List<HistoryJiangZuoEntity> datas ;

    public List<HistoryJiangZuoEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<HistoryJiangZuoEntity> datas) {
        this.datas = datas;
    }
}
