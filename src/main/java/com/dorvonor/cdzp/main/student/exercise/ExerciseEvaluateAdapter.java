/*
 * Fills one card per teaching activity in the list of activities that can be evaluated, and sets
 * up the single action button whose label comes from the server's operName. The operId picks the
 * button's background, or hides it for any unlisted value, and the attachment row appears only
 * when the item has a file name. Clicks on the button are registered here but handled by the
 * hosting fragment through the child-click callback.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.bean.student.ExerciseEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class ExerciseEvaluateAdapter extends BaseQuickAdapter<ExerciseEntity.DatasBean, BaseViewHolder> {
    private Context context;

    public ExerciseEvaluateAdapter(Context context, @Nullable List<ExerciseEntity.DatasBean> list) {
        super(R.layout.item_exercise_evaluate, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseEntity.DatasBean item) {
        // The button's text is always the server-supplied operName, and its child click is always
        // registered; the branches below only decide whether it shows and which background it
        // gets.
        helper.setText(R.id.tv_exercise_title, item.activityName)
                .setText(R.id.tv_main_speaker, item.userName)
                .setText(R.id.tv_exercise_type, item.activityTypeName)
                .setText(R.id.tv_title_main_speaker, AlignTextUtil.alignStrWithColon("主讲人", 4))
                .setText(R.id.tv_exercise_time, context.getString(R.string.start_end_time, item.startTime, item.endTime))
                .setText(R.id.tv_exercise_address, item.activityAddress)
                .setText(R.id.tv_exercise_introduction, item.activityRemark)
                .setText(R.id.tv_evaluate, item.operName)
                .addOnClickListener(R.id.tv_evaluate);
        //评价按钮
        if ("Evaluate".equals(item.operId)) {
            helper.setVisible(R.id.tv_evaluate, true);
            helper.setBackgroundRes(R.id.tv_evaluate, R.drawable.bg_exercise_to_evaluate);

        } else if ("ShowEvaluate".equals(item.operId)) {
            helper.setVisible(R.id.tv_evaluate, true);
            helper.setBackgroundRes(R.id.tv_evaluate, R.drawable.bg_exercise_show_evaluate);

        } else if ("CannelRegiest".equals(item.operId)) {
            helper.setVisible(R.id.tv_evaluate, true);
            helper.setBackgroundRes(R.id.tv_evaluate, R.drawable.bg_exercise_sign);

        } else {
            // Any operId other than the three known ones hides the button; because
            // setVisible(false) makes it invisible rather than gone, the card layout keeps its
            // space. Recycled rows must get this reset, or they would keep a previous row's
            // button.
            helper.setVisible(R.id.tv_evaluate, false);

        }


        // setGone takes the visibility, so an empty or null fileName collapses both the attachment
        // row and its dotted line, and a present one shows them with the fixed view-attachment
        // label rather than the file name.
        if (TextUtils.isEmpty(item.fileName)) {
            helper.setGone(R.id.layout_attachment, false)
                    .setGone(R.id.dotted_line_attachment, false);
        } else {
            helper.setGone(R.id.layout_attachment, true)
                    .setText(R.id.tv_exercise_attachment, context.getString(R.string.view_attachment))
                    .setGone(R.id.dotted_line_attachment, true);
        }
    }
}
