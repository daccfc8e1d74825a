/*
 * Builds picker options from a list of SearchEntity records in which position carries meaning:
 * entry 1 feeds the doctor types, and entry 2 feeds both the training types and the department
 * list. The grade list comes from the device clock instead. Each getter checks every level it
 * reads and returns null rather than throwing when one is missing.
 */
package com.dorvonor.cdzp.app.util;

import com.dorvonor.cdzp.bean.teacher.SearchEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchDataUtil {

    /**
     * Shared by all getters and may be null, so each getter checks it before indexing.
     */
    private List<SearchEntity> searchEntities;

    public SearchDataUtil(List<SearchEntity> searchData){
        // Keeps the caller's list object itself, so later changes to that list show up in the
        // getters.
        searchEntities = searchData;
    }

    /**
     * 获取医生入学年级
     *
     * @return 年级列表
     */
    public ArrayList<String> getGrades() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        // Reads the year from the device clock in the default time zone.
        int year = Integer.parseInt(formatter.format(curDate));
        ArrayList<String> list = new ArrayList<String>();
        list.add("全部");
        // Yields 31 entries in all: with current year Y the list is 全部, Y, Y-1, …, Y-29, newest
        // first.
        for (int i = 0; i < 30; i++) {
            list.add((year--) + "");
        }
        return list;
    }

    /**
     * 获取目前所有的规培类型
     *
     * @return 所有的规培类型
     */
    public List<SearchEntity.DatasBeanX> getTrainTypes() {
        if (searchEntities != null) {
            // size() > 2 ensures index 2 exists; a list of two or fewer entries yields null.
            if (searchEntities.size() > 2) {
                SearchEntity searchDataEntity = searchEntities.get(2);
                if (searchDataEntity != null) {
                    return searchDataEntity.datas;
                }
            }
        }
        return null;
    }

    /**
     * 获取目前支持的所有医生类别
     *
     * @return 医生类型列表
     */
    public List<SearchEntity.DatasBeanX> getDoctorTypes() {
        if (searchEntities != null) {
            if (searchEntities.size() > 1) {
                SearchEntity searchDataEntity = searchEntities.get(1);
                if (searchDataEntity != null)
                    return searchDataEntity.datas;
            }
        }
        return null;
    }

    /**
     * 获取科室数据
     *
     * @return 科室数据
     */
    public List<SearchEntity.DatasBeanX.DictsBean> getDept() {
        SearchEntity.DatasBeanX datasBeanX;
        if (searchEntities != null && searchEntities.size() > 2) {
            SearchEntity searchDataEntity = searchEntities.get(2);
            if (searchDataEntity != null && searchDataEntity.datas != null
                    && searchDataEntity.datas.size() > 0) {
                datasBeanX = searchDataEntity.datas.get(0);
                if (datasBeanX != null && datasBeanX.dicts != null && datasBeanX.dicts.size() > 0) {
                    List<SearchEntity.DatasBeanX.DictsBean> dicts = new ArrayList<>();
                    // Only the first dict is put into a fresh one-element list; any further dicts
                    // are not returned.
                    dicts.add(datasBeanX.dicts.get(0));
                    return dicts;
                }
            }
        }
        return null;
    }

}
