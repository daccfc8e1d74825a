/*
 * Pairs a list of RecTypeListBean id/name entries with a list of StudentEntity rows, on top of
 * what BaseData carries. Both lists are stored and returned by reference and stay null until set.
 */
package com.dorvonor.cdzp.main.teacher_new.bean;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class StudentsData extends BaseData {

    private List<StuListEntity.RecTypeListBean> recTypeList;
    private List<StudentEntity> datas;

    public List<StudentEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<StudentEntity> datas) {
        this.datas = datas;
    }

    public List<StuListEntity.RecTypeListBean> getRecTypeList() {
        return recTypeList;
    }

    public void setRecTypeList(List<StuListEntity.RecTypeListBean> recTypeList) {
        this.recTypeList = recTypeList;
    }
}
