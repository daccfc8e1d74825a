package com.dorvonor.cdzp.bean.student;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class EvaluateDetailEntity extends BaseData {
    public List<DatasBean> datas;

    /**
     * One evaluation target. Parcelable so the list can travel in a Bundle; evalScore is set by
     * the rating bar before the list is sent back as JSON.
     */
    public static class DatasBean implements Parcelable {
        public String targetName;
        public String evalScore;

        @Override
        public int describeContents() {
            // No file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor's read order: targetName, then
            // evalScore.
            dest.writeString(this.targetName);
            dest.writeString(this.evalScore);
        }

        public DatasBean() {
        }

        protected DatasBean(Parcel in) {
            this.targetName = in.readString();
            this.evalScore = in.readString();
        }

        /**
         * Android finds the unparceling factory by this exact public static name.
         */
        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel source) {
                return new DatasBean(source);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };
    }
}
