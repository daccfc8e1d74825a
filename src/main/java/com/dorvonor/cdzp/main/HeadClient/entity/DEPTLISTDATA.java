package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The departments the head manages.
 */
public class DEPTLISTDATA extends BaseData {
    /**
     * The departments as sent; null when the answer has none, so check before use.
     */
    private List<DeptsBean> depts;

    public List<DeptsBean> getDepts() {
        return depts;
    }

    /**
     * Serializable so the department list can travel in an Intent extra. canShowInfo "N" means the
     * department has no entrance education content.
     */
    public static class DeptsBean implements Serializable {
        /**
         * All three fields are strings kept as the server sends them.
         */
        private String deptFlow;
        private String deptName;
        private String canShowInfo;

        public String getDeptFlow() {
            return deptFlow;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getCanShowInfo() {
            return canShowInfo;
        }
    }
}
