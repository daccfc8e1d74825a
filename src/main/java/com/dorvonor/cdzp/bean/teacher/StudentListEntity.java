/*
 * Holds a parsed student-list response: a list of record types with their unaudited counts, and a
 * list of per-student rotation rows. Both nested classes implement Parcelable so instances can
 * travel in Intents or Bundles. Each one writes its strings in a fixed order, and its Parcel
 * constructor reads them back in that same order. DatasBean also reports one fixed item type so
 * its rows can feed a multi-item adapter.
 */
package com.dorvonor.cdzp.bean.teacher;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class StudentListEntity extends BaseData {

    public List<RecTypeListBean> recTypeList;
    public List<DatasBean> datas;

    /**
     * A record type with id, name and count. Only typeId and typeName survive a trip through a
     * Parcel, so a bean rebuilt by CREATOR always has notAuditNum null.
     */
    public static class RecTypeListBean implements Parcelable {

        public String notAuditNum;
        public String typeId;
        public String typeName;

        /**
         * Argument order is typeId, typeName, notAuditNum, which differs from the field
         * declaration order, so callers must pass the count last.
         */
        public RecTypeListBean(String typeId, String typeName, String notAuditNum) {
            this.typeId = typeId;
            this.typeName = typeName;
            this.notAuditNum = notAuditNum;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries only strings and no file descriptors.
            return 0;
        }

        // notAuditNum is not written to the parcel
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.typeId);
            dest.writeString(this.typeName);
        }

        /**
         * Leaves every field null so fields can be assigned directly after construction.
         */
        public RecTypeListBean() {
        }

        /**
         * Reads typeId and then typeName, matching the write order exactly; changing the order on
         * only one side would swap or shift the values.
         */
        protected RecTypeListBean(Parcel in) {
            this.typeId = in.readString();
            this.typeName = in.readString();
        }

        /**
         * Android rebuilds instances through this static field, which must be named CREATOR;
         * newArray supplies typed arrays for parcelled lists.
         */
        public static final Parcelable.Creator<RecTypeListBean> CREATOR = new Parcelable.Creator<RecTypeListBean>() {
            @Override
            public RecTypeListBean createFromParcel(Parcel source) {
                return new RecTypeListBean(source);
            }

            @Override
            public RecTypeListBean[] newArray(int size) {
                return new RecTypeListBean[size];
            }
        };
    }

    /**
     * One student row whose 28 fields are all strings, including dates, scores and statuses, so
     * callers must parse any numeric or date value themselves.
     */
    public static class DatasBean implements MultiItemEntity, Parcelable {

        public String afterRecFlow;
        public String afterStatusId;
        public String afterStatusName;
        public String currDate;
        public String deptFlow;
        public String deptName;
        public String docFlow;
        public String dopsRecFlow;
        public String dopsStatusId;
        public String dopsStatusName;
        public String miniCexRecFlow;
        public String miniCexStatusId;
        public String miniCexStatusName;
        public String orgFlow;
        public String orgName;
        public String per;
        public String processFlow;
        public String recordFlow;
        public String schDeptFlow;
        public String schDeptName;
        public String schEndDate;
        public String schResultFlow;
        public String schScore;
        public String schStartDate;
        public String schStatus;
        public String schType;
        public String userHeadImg;
        public String userName;


        @Override
        public int getItemType() {
            // Returns 1 for every row, so a multi-item adapter treats all rows as the same view
            // type.
            return 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 28 fields in declaration order. A new field must be added at the same
         * position here and in the Parcel constructor, or every later value shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.afterRecFlow);
            dest.writeString(this.afterStatusId);
            dest.writeString(this.afterStatusName);
            dest.writeString(this.currDate);
            dest.writeString(this.deptFlow);
            dest.writeString(this.deptName);
            dest.writeString(this.docFlow);
            dest.writeString(this.dopsRecFlow);
            dest.writeString(this.dopsStatusId);
            dest.writeString(this.dopsStatusName);
            dest.writeString(this.miniCexRecFlow);
            dest.writeString(this.miniCexStatusId);
            dest.writeString(this.miniCexStatusName);
            dest.writeString(this.orgFlow);
            dest.writeString(this.orgName);
            dest.writeString(this.per);
            dest.writeString(this.processFlow);
            dest.writeString(this.recordFlow);
            dest.writeString(this.schDeptFlow);
            dest.writeString(this.schDeptName);
            dest.writeString(this.schEndDate);
            dest.writeString(this.schResultFlow);
            dest.writeString(this.schScore);
            dest.writeString(this.schStartDate);
            dest.writeString(this.schStatus);
            dest.writeString(this.schType);
            dest.writeString(this.userHeadImg);
            dest.writeString(this.userName);
        }

        /**
         * Leaves all 28 fields null until they are assigned.
         */
        public DatasBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a null written by
         * writeString comes back as null from readString.
         */
        protected DatasBean(Parcel in) {
            this.afterRecFlow = in.readString();
            this.afterStatusId = in.readString();
            this.afterStatusName = in.readString();
            this.currDate = in.readString();
            this.deptFlow = in.readString();
            this.deptName = in.readString();
            this.docFlow = in.readString();
            this.dopsRecFlow = in.readString();
            this.dopsStatusId = in.readString();
            this.dopsStatusName = in.readString();
            this.miniCexRecFlow = in.readString();
            this.miniCexStatusId = in.readString();
            this.miniCexStatusName = in.readString();
            this.orgFlow = in.readString();
            this.orgName = in.readString();
            this.per = in.readString();
            this.processFlow = in.readString();
            this.recordFlow = in.readString();
            this.schDeptFlow = in.readString();
            this.schDeptName = in.readString();
            this.schEndDate = in.readString();
            this.schResultFlow = in.readString();
            this.schScore = in.readString();
            this.schStartDate = in.readString();
            this.schStatus = in.readString();
            this.schType = in.readString();
            this.userHeadImg = in.readString();
            this.userName = in.readString();
        }

        /**
         * Used by Android to recreate rows from a Parcel, for example when a list of DatasBean is
         * read from an Intent extra.
         */
        public static final Parcelable.Creator<DatasBean> CREATOR = new Parcelable.Creator<DatasBean>() {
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
