/*
 * BaseData response wrapping a list of JiangZuoDatasEntity in datas; the list is null until set.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class JiangZuoData extends BaseData{
    private List<JiangZuoDatasEntity> datas ;

    public void setDatas(List<JiangZuoDatasEntity> datas) {
        this.datas = datas;
    }

    public List<JiangZuoDatasEntity> getDatas() {
        return datas;
    }
}
