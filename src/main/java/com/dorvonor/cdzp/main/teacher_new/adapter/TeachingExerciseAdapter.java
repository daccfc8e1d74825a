/*
 * Binds each teaching exercise record to an item_teaching_exercise row, showing its name, its
 * start and end time split over two lines, and a star rating built from its score. Taps on the row
 * and on its four buttons are registered so that the owning screen's child-click listener can tell
 * them apart by view id.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.teacher.TeacherExerciseEntity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import java.util.List;

public class TeachingExerciseAdapter extends BaseQuickAdapter<TeacherExerciseEntity.DatasBean, BaseViewHolder> {
    public TeachingExerciseAdapter(@Nullable List<TeacherExerciseEntity.DatasBean> data) {
        super(R.layout.item_teaching_exercise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherExerciseEntity.DatasBean item) {
        // setGone shows the view when the flag is true and makes it GONE otherwise, so a null or
        // empty action list hides the delete button.
        helper.setText(R.id.tv_exercise_name, item.activityName)
                .setText(R.id.tv_exercise_date, item.startTime+"--\n"+item.endTime)
                .setGone(R.id.bt_del, item.action!=null&&item.action.size()>0);

        StarBar starBar = helper.getView(R.id.starBar);
        // evalScore must be a numeric string, because Float.parseFloat throws on null or
        // non-numeric text.
        starBar.setStarMark(Float.parseFloat(item.evalScore));
        helper.addOnClickListener(R.id.tv_show_qr_code)
                .addOnClickListener(R.id.tv_show_score)
                .addOnClickListener(R.id.tv_show_stu)
                .addOnClickListener(R.id.bt_del)
                .addOnClickListener(R.id.rootView);
    }
}
