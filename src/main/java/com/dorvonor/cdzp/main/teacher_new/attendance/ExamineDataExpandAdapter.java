/*
 * Binds a two-level list. Level 0 rows are doctors, whose item view holds both a collapsed block
 * and an expanded block. Level 1 rows are a student's rotation record, drawn with a donut progress
 * ring and a status badge. The constructor maps each type to its layout, and convert chooses the
 * binding by the holder's view type and casts the item to match, so every entity must report the
 * matching item type.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvonor.cdzp.bean.teacher.ExamineDataEntity;
import com.dorvonor.cdzp.bean.teacher.StudentListEntity;
import com.dorvonor.cdzp.view.DonutProgress;
import com.dorvonor.ezp.R;

import java.util.List;

public class ExamineDataExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Used only to load the status background drawables.
     */
    private final Context mContext;

    public ExamineDataExpandAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext = context;
        // These type values must equal the getItemType of the doctor and student beans, or the
        // casts in convert fail.
        addItemType(TYPE_LEVEL_0, R.layout.item_examinedata);
        addItemType(TYPE_LEVEL_1, R.layout.item_examstulist);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ExamineDataEntity.DoctorListBean descBean = (ExamineDataEntity.DoctorListBean) item;
                // Each field is written to a pair of views, one in each block. setGone then shows
                // rl_cos while the row is collapsed and rl_expand while it is expanded, so only
                // one block is visible at a time.
                helper.setText(R.id.tv_name, descBean.doctorName)
                        .setText(R.id.tv_name_exp, descBean.doctorName)
                        .setText(R.id.tv_grade, descBean.sessionNumber + "级")
                        .setText(R.id.tv_grade_exp, descBean.sessionNumber + "级")
                        .setText(R.id.tv_train_spe, descBean.trainingSpeName)
                        .setText(R.id.tv_train_spe_exp, descBean.trainingSpeName)
                        .setText(R.id.tv_num, descBean.qty)
                        .setText(R.id.tv_num_exp, descBean.qty)
                        .setGone(R.id.rl_cos, !descBean.isExpanded())
                        .setGone(R.id.rl_expand, descBean.isExpanded());
                break;
            case TYPE_LEVEL_1:
                StudentListEntity.DatasBean datasBean = (StudentListEntity.DatasBean) item;
                helper.setText(R.id.tv_start_time, datasBean.schStartDate + " 至 ")
                        .setText(R.id.tv_end_time, datasBean.schEndDate)
                        .setText(R.id.tv_round_dept, datasBean.schDeptName)
                        .setText(R.id.tv_round_percent, datasBean.per)
                        .setText(R.id.tv_score, TextUtils.isEmpty(datasBean.schScore) ? "暂无" : datasBean.schScore)
                        .setText(R.id.tv_sign, datasBean.schStatus);
                DonutProgress donutProgress = helper.getView(R.id.donut_progress);
                // per must be a numeric string, and a non-numeric value throws
                // NumberFormatException. For example, "75" gives progress 75 and the below-100
                // colors.
                float percent = Float.parseFloat(datasBean.per);
                donutProgress.setProgress(percent);
                // Below 100 uses two different finished and unfinished colors. At 100 or more,
                // both parts are drawn in one color, so the ring looks full.
                if (percent < 100) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#FFFFB844"));
                    donutProgress.setUnfinishedStrokeColor(Color.parseColor("#FFFFECCC"));
                } else {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#FF5BA7FF"));
                    donutProgress.setUnfinishedStrokeColor(Color.parseColor("#FF5BA7FF"));
                }
                TextView textView = helper.getView(R.id.tv_sign);
                // schStatus must be non-null, since switching on a null String throws. Each of the
                // three known status strings picks a background, and any other status gets the
                // same drawable as the first case.
                switch (datasBean.schStatus) {
                    case "已出科":
                        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_view_ck));
                        break;
                    case "轮转中":
                        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_view_roungding));
                        break;
                    case "未入科":
                        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_view_notck));
                        break;
                    default:
                        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_view_ck));
                        break;
                }
                break;
        }
    }
}
