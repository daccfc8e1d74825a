/*
 * Binds each teaching activity to a row showing its name, start and end time, star score and
 * action buttons, and registers those buttons as child clicks for the hosting fragment to handle.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.teacher.TeacherExerciseEntity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 教学活动的适配器
 */

public class HeadTeachActivityAdapter extends BaseQuickAdapter<TeacherExerciseEntity.DatasBean, BaseViewHolder> {


    public HeadTeachActivityAdapter(@Nullable List<TeacherExerciseEntity.DatasBean> data) {
        super(R.layout.item_teaching_exercise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherExerciseEntity.DatasBean item) {
        helper.setText(R.id.tv_exercise_name, item.activityName)
                .setText(R.id.tv_exercise_date, item.startTime + "--\n" + item.endTime)
                .setGone(R.id.bt_del, (item.action != null && item.action.size() > 0)
                );
        StarBar starBar = helper.getView(R.id.starBar);
        // evalScore must be a numeric string, for example "4.5" sets a mark of 4.5;
        // Float.parseFloat throws on null or unparseable text.
        starBar.setStarMark(Float.parseFloat(item.evalScore));
        // These are the ids that DepartmentTeachActivityFragment's onItemChildClick switches on.
        helper.addOnClickListener(R.id.tv_show_qr_code)
                .addOnClickListener(R.id.tv_show_score)
                .addOnClickListener(R.id.tv_show_stu)
                .addOnClickListener(R.id.bt_del)
                .addOnClickListener(R.id.rootView);
    }
}
