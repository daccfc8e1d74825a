/*
 * A list of attendance records to audit, with public fields, where each record lists the audit
 * actions allowed on it. Only ActionBean can be parcelled, and it writes and reads its single id
 * string.
 */
package com.dorvonor.cdzp.bean.teacher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class AttendanceAuditEntity extends BaseData {
    /**
     * A total count held as an int, separate from datas; nothing here ties it to the list size.
     */
    public int allDataCount;
    public List<DatasBean> datas;

    public static class DatasBean {
        public String attendanceFlow;
        public String dateDay;
        public String attendTime;
        public String attendLocal;
        public String remarks;
        public List<ActionBean> action;

        /**
         * One audit choice the server allows: id "1", "0" or "-1". Parcelable so the list can
         * travel in a Bundle.
         */
        public static class ActionBean implements Parcelable {
            public String id;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here must match the read order in the Parcel constructor: id is
                // the sole value, so any new field needs both sides changed in the same position.
                dest.writeString(this.id);
            }

            public ActionBean() {
            }

            protected ActionBean(Parcel in) {
                this.id = in.readString();
            }

            /**
             * Android finds this public static CREATOR by name to rebuild ActionBean objects and
             * arrays from a Parcel.
             */
            public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
                @Override
                public ActionBean createFromParcel(Parcel source) {
                    return new ActionBean(source);
                }

                @Override
                public ActionBean[] newArray(int size) {
                    return new ActionBean[size];
                }
            };
        }
    }
}
