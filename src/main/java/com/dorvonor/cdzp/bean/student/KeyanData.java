/*
 * Gson model of a page of records: datas holds one KeyandataBean per row, each a set of text
 * fields.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.io.Serializable;
import java.util.List;

public class KeyanData extends BaseData {
    /**
     * Null when the answer has no datas key. BaseData's dataCount gives the total row count across
     * all pages.
     */
    private List<KeyandataBean> datas;

    public List<KeyandataBean> getDatas() {
        return datas;
    }

    /**
     * Serializable so one row can be passed in an Intent extra.
     */
    public static class KeyandataBean implements Serializable {
        private String recordFlow;
        private String participationDate;
        private String participationRoom;
        private String participationTitle;
        private String participationAuthor;
        private String participationRole;
        /**
         * Every field is a String with only a getter, so a row cannot be changed through this
         * class once it is parsed.
         */
        private String participationComplete;

        public String getRecordFlow() {
            return recordFlow;
        }

        public String getParticipationDate() {
            return participationDate;
        }

        public String getParticipationRoom() {
            return participationRoom;
        }

        public String getParticipationTitle() {
            return participationTitle;
        }

        public String getParticipationAuthor() {
            return participationAuthor;
        }

        public String getParticipationRole() {
            return participationRole;
        }

        public String getParticipationComplete() {
            return participationComplete;
        }
    }
}
