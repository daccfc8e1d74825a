/*
 * Binds each notice to item_teacher_notice, showing its create time and title, plus an unread dot
 * only when isRead is exactly "N".
 */
package com.dorvonor.cdzp.main.teacher_new.notice;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.teacher.TeacherNoticeEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class TeacherNoticeAdapter extends BaseQuickAdapter<TeacherNoticeEntity.DatasBean, BaseViewHolder> {

    public TeacherNoticeAdapter(@Nullable List<TeacherNoticeEntity.DatasBean> data) {
        super(R.layout.item_teacher_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherNoticeEntity.DatasBean item) {
        // Calling equals on the literal tolerates a null isRead, which, like any value other than
        // "N", counts as read and hides the dot.
        boolean noRead = "N".equals(item.isRead);
        helper
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_title, item.resNoticeTitle)
                .setVisible(R.id.iv_unread_message_tip, noRead);
    }
}
