/*
 * Adds a list of TipsListEntity items to BaseData, null until setDatas stores a list reference.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class NoticesData extends BaseData {
    private List<TipsListEntity> datas;

    public List<TipsListEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<TipsListEntity> datas) {
        this.datas = datas;
    }
}
