package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class CategoryProgressListData extends BaseData {
    /**
     * Gson matches this field name against the JSON key, so renaming it leaves the list null.
     */
    private List<CategoryProgressEntity> catagories;

    public List<CategoryProgressEntity> getCatagories() {
        return catagories;
    }
}
