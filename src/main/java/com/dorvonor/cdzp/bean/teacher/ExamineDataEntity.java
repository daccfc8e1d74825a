/*
 * Adds to BaseData a list of DoctorListBean items built on the com.chad.library adapter's
 * expandable-item types. Each item holds public text fields about one doctor and takes
 * StudentListEntity.DatasBean children through its base class.
 */
package com.dorvonor.cdzp.bean.teacher;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class ExamineDataEntity extends BaseData {


    public List<DoctorListBean> doctorList;

    public static class DoctorListBean extends AbstractExpandableItem<StudentListEntity.DatasBean> implements MultiItemEntity{
        public String phone;
        public String departMentName;
        public String qty;
        public String doctorName;
        public String sessionNumber;
        public String doctorFlow;
        public String doctorImg;
        public String departMentFlow;
        public String trainingSpeName;

        public boolean isExpand;

        /**
         * Level 0 makes every doctor a top-level row of the expandable hierarchy.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * Every doctor reports view type 0, so an adapter keyed on item type maps all of them to
         * one layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
