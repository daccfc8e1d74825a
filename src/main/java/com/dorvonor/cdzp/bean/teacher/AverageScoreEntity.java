/*
 * Adds to BaseData a public list of rows pairing a targetName with its evalScore, both as text.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class AverageScoreEntity extends BaseData {


    public List<DatasBean> datas;

    public static class DatasBean {
        public String evalScore;
        public String targetName;
    }
}
