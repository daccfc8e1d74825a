package com.dorvonor.cdzp.bean.teacher;

import java.util.List;

/**
 * One group of the teacher's search filters: datas holds the dictionary types, each with its
 * entries in dicts.
 */
public class SearchEntity {
    /**
     * Null when the answer omits datas.
     */
    public List<DatasBeanX> datas;

    public static class DatasBeanX {
        public String dictId;
        public String dictName;
        public List<DictsBean> dicts;

        /**
         * One dictionary entry: an id with its display name.
         */
        public static class DictsBean {
            public String id;
            public String name;
        }
    }
}
