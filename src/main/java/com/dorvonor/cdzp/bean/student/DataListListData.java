package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.RecListBean.HeadBean;

import java.util.List;
import java.util.Map;

/**
 * One page of a data list: each row in datas is keyed by the headId of the columns in head.
 */
public class DataListListData extends BaseData {
    private Action action;
    private CategoryProgressEntity category;
    private List<HeadBean> head;
    /**
     * Each list stays null, not empty, when its key is missing from the answer.
     */
    private List<Map<String, String>> datas;
    private List<SearchEntity> search;

    public Action getAction() {
        return action;
    }

    public CategoryProgressEntity getCategory() {
        return category;
    }

    public List<HeadBean> getHead() {
        return head;
    }

    public List<Map<String, String>> getDatas() {
        return datas;
    }

    public List<SearchEntity> getSearch() {
        return search;
    }

    /**
     * Null when the answer carries no action object.
     */
    public static class Action {
        private String add;

        public String getAdd() {
            return add;
        }
    }
}
