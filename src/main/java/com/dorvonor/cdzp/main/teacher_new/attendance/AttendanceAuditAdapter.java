/*
 * Fills each attendance-audit row with the record's location, its day and its clock time. No child
 * clicks are registered, so the hosting fragment's item-click handler deals with taps on the whole
 * row.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.teacher.AttendanceAuditEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class AttendanceAuditAdapter extends BaseQuickAdapter<AttendanceAuditEntity.DatasBean, BaseViewHolder> {
    public AttendanceAuditAdapter(@Nullable List<AttendanceAuditEntity.DatasBean> data) {
        super(R.layout.item_attendance_audit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceAuditEntity.DatasBean item) {
        helper.setText(R.id.tv_address, item.attendLocal)
                .setText(R.id.tv_time_day,item.dateDay)
                .setText(R.id.tv_time_minute,item.attendTime);
    }
}
