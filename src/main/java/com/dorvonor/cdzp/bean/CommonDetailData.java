/*
 * Detail record for one audited item: dataType and auditId sit at the top, and values holds one
 * flat object plus a list of images. That object's fields are grouped by prefix (mr_, disease_,
 * skill_, operation_, activity_). UploadImageEntity is a Parcelable image reference that
 * GlobalProgressListData also reuses, so it can pass through an Android Parcel. The class does not
 * extend BaseData, so SimpleJsonCallBack's result-code check and count recording skip it when it
 * is the parsed type.
 */
package com.dorvonor.cdzp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommonDetailData {
    public String dataType;
    public String auditId;
    public Commondetailentity values;

    /**
     * Non-static inner class, so creating one with new needs an enclosing CommonDetailData
     * instance. Every value is a String, including yes/no flags such as disease_isRescue and
     * disease_isCharge, so compare them as text.
     */
    public class Commondetailentity {
        public String mr_no;//病历号
        public String mr_pName;//患者姓名
        public String mr_diagType;//疾病诊断类别
        public String disease_pName;//患者姓名
        public String disease_mrNo;//病历号
        public String disease_diagName;//疾病分类
        public String disease_diagType;//诊断类别
        public String disease_isRescue;//是否急救
        public String disease_isCharge;//是否单病种
        public String disease_treatStep;//操作步骤
        /**
         * disease_pDate, operation_operDate, activity_date and images have no getter here; read
         * those public fields directly.
         */
        public String disease_pDate;//患者日期
        public String skill_operName;//技能名称
        public String fail_reason;//不通过原因
        public String skill_mrNo;//病历号
        public String skill_pName;//患者名字
        public String skill_result;//操作结果描述
        public String operation_mrNo;//病历号
        public String operation_pName;//患者姓名
        public String operation_operName;//手术名称
        public String operation_operRole;//手术中角色
        public String operation_operDate;//手术日期
        public String operation_memo;//操作步骤描述
        public String activity_speaker; //演讲人姓名
        public String activity_content; //演讲内容
        public String activity_way; //组织形式
        public String activity_date; //演讲日期
        public String activity_period; //演讲时间
        /**
         * Stays null until something fills it, so check before iterating.
         */
        public ArrayList<UploadImageEntity> images;//图片

        public String getMr_no() {
            return mr_no;
        }

        public String getMr_pName() {
            return mr_pName;
        }

        public String getMr_diagType() {
            return mr_diagType;
        }

        public String getDisease_pName() {
            return disease_pName;
        }

        public String getDisease_mrNo() {
            return disease_mrNo;
        }

        public String getDisease_diagName() {
            return disease_diagName;
        }

        public String getDisease_diagType() {
            return disease_diagType;
        }

        public String getDisease_isRescue() {
            return disease_isRescue;
        }

        public String getDisease_isCharge() {
            return disease_isCharge;
        }

        public String getDisease_treatStep() {
            return disease_treatStep;
        }

        public String getSkill_operName() {
            return skill_operName;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public String getSkill_mrNo() {
            return skill_mrNo;
        }

        public String getSkill_pName() {
            return skill_pName;
        }

        public String getSkill_result() {
            return skill_result;
        }

        public String getOperation_mrNo() {
            return operation_mrNo;
        }

        public String getOperation_pName() {
            return operation_pName;
        }

        public String getOperation_operName() {
            return operation_operName;
        }

        public String getOperation_operRole() {
            return operation_operRole;
        }

        public String getOperation_memo() {
            return operation_memo;
        }

        public String getActivity_speaker() {
            return activity_speaker;
        }

        public String getActivity_content() {
            return activity_content;
        }

        public String getActivity_way() {
            return activity_way;
        }

        public String getActivity_period() {
            return activity_period;
        }
    }

    /**
     * Static nested, so it can be created without a CommonDetailData; holds three String
     * references for one image.
     */
    public static class UploadImageEntity implements Parcelable {
        public String imageFlow;
        public String imageUrl;
        public String thumbUrl;
        /**
         * Android rebuilds instances from a Parcel through this CREATOR: createFromParcel
         * delegates to the Parcel constructor, and newArray returns an empty array of the given
         * size.
         */
        public static final Creator<UploadImageEntity> CREATOR = new Creator<UploadImageEntity>() {
            @Override
            public UploadImageEntity createFromParcel(Parcel source) {
                return new UploadImageEntity(source);
            }

            @Override
            public UploadImageEntity[] newArray(int size) {
                return new UploadImageEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order imageFlow, imageUrl, thumbUrl must match the read order in the
            // Parcel constructor. A new field has to be added at the same position in both, or
            // values shift into the wrong fields.
            dest.writeString(this.imageFlow);
            dest.writeString(this.imageUrl);
            dest.writeString(this.thumbUrl);
        }

        /**
         * No-arg constructor for building an image in code and filling its fields afterwards.
         */
        public UploadImageEntity() {
        }

        protected UploadImageEntity(Parcel in) {
            this.imageFlow = in.readString();
            this.imageUrl = in.readString();
            this.thumbUrl = in.readString();
        }
    }

}
