/*
 * Binds one past-lecture record to each row of a list, filling its text fields and choosing the
 * action button and type icon from two string fields of the record. The button's click is
 * registered for every row here, but the hosting fragment handles it and reads the same operId
 * values to decide how to open the detail screen.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.bean.student.HistoryJiangZuoEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class HistoryLectureAdapter extends BaseQuickAdapter<HistoryJiangZuoEntity, BaseViewHolder> {
    private Context context;

    public HistoryLectureAdapter(Context context, @Nullable List<HistoryJiangZuoEntity> data) {
        super(R.layout.item_history_lecture, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryJiangZuoEntity item) {
        // Rows are recycled, so every text field is set on each bind. The time line fills the
        // lecture_start_end_time format with the date, the start time and the end time, in that
        // order.
        helper.setText(R.id.tv_lecture_title, item.getLectureContent())
                .setText(R.id.tv_main_speaker, item.getLectureTeacherName())
                .setText(R.id.tv_title_main_speaker, AlignTextUtil.alignStrWithColon("主讲人", 4))
                .setText(R.id.tv_lecture_time, context.getString(R.string.lecture_start_end_time,
                        item.getLectureTrainDate(), item.getLectureStartTime(), item.getLectureEndTime()))
                .setText(R.id.tv_lecture_address, item.getLectureTrainPlace())
                .setText(R.id.tv_comment, item.getLectureDesc())
                .addOnClickListener(R.id.tv_sign);

        // "ShowLecture" shows a view-evaluation button and "Evaluate" shows a submit-evaluation
        // button. Any other value, including null, hides the button. Each shown branch sets
        // visibility to true so that a recycled row that was hidden appears again.
        if ("ShowLecture".equals(item.getOperId())) {
            helper.setText(R.id.tv_sign, context.getString(R.string.view_lecture_evaluate))
                    .setBackgroundRes(R.id.tv_sign, R.drawable.bg_exercise_show_evaluate)
                    .setVisible(R.id.tv_sign, true);
        } else if ("Evaluate".equals(item.getOperId())) {
            helper.setText(R.id.tv_sign, context.getString(R.string.lecture_evaluate))
                    .setBackgroundRes(R.id.tv_sign, R.drawable.bg_exercise_has_sign)
                    .setVisible(R.id.tv_sign, true);
        }else{
            helper.setVisible(R.id.tv_sign,false);
        }
        //理论的图标是ll 实训是sy
        if ("理论".equals(item.getLectureTypeName())) {
            // Only an exact match on the type name picks this icon; every other value, null
            // included, falls to the other icon.
            helper.setImageResource(R.id.iv_type,R.drawable.ic_ll);
        }else{
            helper.setImageResource(R.id.iv_type,R.drawable.ic_sy);
        }
    }
}
