/*
 * Binds each department row to item_examine and switches its look on the score. A "--" score gets
 * the start-exam label, colour, background and state icon, with the error button hidden. Any other
 * score is formatted through R.string.score and gets the retake styling, with the error button
 * shown. The context field supplies the colours and strings.
 */
package com.dorvonor.cdzp.main.student.ckks;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.student.CKKSData;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 出科考试数据适配器
 */

public class ExamineAdapter extends BaseQuickAdapter<CKKSData.DeptsBean, BaseViewHolder> {
    private Context context;

    public ExamineAdapter(Context context, @Nullable List<CKKSData.DeptsBean> data) {
        super(R.layout.item_examine, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CKKSData.DeptsBean item) {
        // tv_examine is registered on every row, so ExamineActivity receives its taps whatever the
        // score.
        helper.setText(R.id.tv_dept_name, item.getSchDeptName())
                .setText(R.id.tv_start_time, item.getSchStartDate())
                .setText(R.id.tv_end_time, item.getSchEndDate())
                .addOnClickListener(R.id.tv_examine);

        // Both branches set the same score, colour, label, background, icon and visibility fields,
        // so a recycled row never keeps the other branch's look. For example, a row reused after
        // showing "85" is fully reset when bound to "--".
        if ("--".equals(item.getSchScore())) {
            helper.setText(R.id.tv_score, item.getSchScore())
                    .setTextColor(R.id.tv_dept_name, ContextCompat.getColor(context, R.color.start_examine))
                    .setText(R.id.tv_examine, context.getString(R.string.start_examine))
                    .setBackgroundRes(R.id.tv_examine, R.drawable.shape_start_examine)
                    .setImageResource(R.id.view_state, R.drawable.ic_ksks)
                    .setVisible(R.id.tv_error,false)
                    .addOnClickListener(R.id.tv_error);
        } else {
            helper.setText(R.id.tv_score, context.getString(R.string.score, item.getSchScore()))
                    .setTextColor(R.id.tv_dept_name, ContextCompat.getColor(context, R.color.main_tone))
                    .setText(R.id.tv_examine, context.getString(R.string.restart_examine))
                    .setBackgroundRes(R.id.tv_examine, R.drawable.shape_restart_examine)
                    .setImageResource(R.id.view_state, R.drawable.ic_cxks)
                    .setVisible(R.id.tv_error,true)
                    .addOnClickListener(R.id.tv_error);
        }
    }
}
