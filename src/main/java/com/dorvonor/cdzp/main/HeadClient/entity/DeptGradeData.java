/*
 * Holds a department grade sheet: allScore and totalScore at the top, then titled sections, each
 * with its own label and score, holding items. An item has a label, a score and an evlScore, so it
 * carries two values side by side. Every value is a String, and nothing here sums or checks them.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class DeptGradeData extends BaseData {
    private String allScore;
    private String totalScore;
    private List<TitlesBean> titles;

    public String getAllScore() {
        return allScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public static class TitlesBean {
        private String label;
        private String score;
        private List<ItemsBean> items;

        public String getLabel() {
            return label;
        }

        public String getScore() {
            return score;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String label;
            private String score;
            /**
             * Kept apart from score; the class never compares the two.
             */
            private String evlScore;

            public String getLabel() {
                return label;
            }

            public String getScore() {
                return score;
            }

            public String getEvlScore() {
                return evlScore;
            }
        }
    }
}
