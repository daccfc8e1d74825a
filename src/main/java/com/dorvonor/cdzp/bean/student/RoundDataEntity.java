/*
 * Adds to BaseData a public list of progress entries, each with public fields for a type code,
 * progress, label, title, canAdd and order.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class RoundDataEntity extends BaseData {
    public List<GlobalProgressListData> progresses;

    public static class GlobalProgressListData {
        public String dataType; // dataType 11：基础理论培训；
        // 12：临床专业培训；
        // 13：临床技能培训；
        // 14：辅助专业培训；
        // 51：专科培训；
        // 31：第三方考核；
        // 34：专业能力评核；
        // 35：同行评议；
        // 36：患者反馈；
        public String progress;
        public String label;
        public String title;
        public String canAdd; // 是否支持添加
        /**
         * order is a boxed Integer, so it stays null when never set rather than defaulting to 0.
         */
        public Integer order;
    }
}
