/*
 * Binds one upcoming-lecture record to each row, with the same text fields as the history list,
 * and sets the sign-up button's label and background from the record's operId. The hosting
 * fragment handles the button click, rewrites operId after a sign-up or a cancellation, and then
 * asks for this row to be rebound.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.bean.student.JiangZuoDatasEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class LatestLectureAdapter extends BaseQuickAdapter<JiangZuoDatasEntity, BaseViewHolder> {
    private Context context;

    public LatestLectureAdapter(Context context, @Nullable List<JiangZuoDatasEntity> data) {
        super(R.layout.item_latest_lecture, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JiangZuoDatasEntity item) {
        helper.setText(R.id.tv_lecture_title, item.getLectureContent())
                .setText(R.id.tv_main_speaker, item.getLectureTeacherName())
                .setText(R.id.tv_title_main_speaker, AlignTextUtil.alignStrWithColon("主讲人", 4))
                .setText(R.id.tv_lecture_time, context.getString(R.string.lecture_start_end_time,
                        item.getLectureTrainDate(), item.getLectureStartTime(), item.getLectureEndTime()))
                .setText(R.id.tv_lecture_address, item.getLectureTrainPlace())
                .setText(R.id.tv_comment, item.getLectureDesc())
                .addOnClickListener(R.id.tv_sign);

        // "IsSign" shows the signed-up label, and "NoScan" shows the cancel label, which the
        // fragment maps to cancellation. Anything else, including the empty string the fragment
        // writes after a cancellation, shows the sign-up label. The button stays visible in every
        // case, and each branch sets both text and background because rows are recycled.
        if ("IsSign".equals(item.operId)) {
            helper.setText(R.id.tv_sign, context.getString(R.string.has_sign_up))
                    .setBackgroundRes(R.id.tv_sign, R.drawable.bg_exercise_has_sign);
        } else if ("NoScan".equals(item.operId)) {
            helper.setText(R.id.tv_sign, context.getString(R.string.un_sign_up))
                    .setBackgroundRes(R.id.tv_sign, R.drawable.bg_exercise_sign);
        } else {
            helper.setText(R.id.tv_sign, context.getString(R.string.sign_up))
                    .setBackgroundRes(R.id.tv_sign, R.drawable.bg_exercise_sign);
        }

        //理论的图标是ll 实训是sy
        if ("理论".equals(item.getLectureTypeName())) {
            helper.setImageResource(R.id.iv_type,R.drawable.ic_ll);
        }else{
            helper.setImageResource(R.id.iv_type,R.drawable.ic_sy);
        }
    }
}
