/*
 * Read-only holder for a list of paper records (title, type name, journal, author, date and
 * recordFlow) on top of the common BaseData answer; no code here assigns any field.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.io.Serializable;
import java.util.List;

public class LunWenData extends BaseData {
    /**
     * No initializer, so this stays null unless the answer fills it; getDatas can return null.
     */
    private List<LunwenBean> datas;

    public List<LunwenBean> getDatas() {
        return datas;
    }

    /**
     * Serializable so one row can be passed in an Intent extra.
     */
    public static class LunwenBean implements Serializable {
        private String recordFlow;
        private String paperDate;
        private String publishedJournals;
        private String paperTitle;
        private String paperTypeName;
        private String author;

        public String getRecordFlow() {
            return recordFlow;
        }

        public String getPaperDate() {
            return paperDate;
        }

        public String getPublishedJournals() {
            return publishedJournals;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public String getPaperTypeName() {
            return paperTypeName;
        }

        public String getAuthor() {
            return author;
        }
    }
}
