/*
 * Binds one student row of the activity lists. Each row holds both a collapsed and an expanded
 * layout, and the item's isExpand flag picks which one is visible. isSigned is fixed at
 * construction and decides whether the fourth column shows the registration time or an
 * expand/collapse label with a more icon.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.teacher.ActivityStuEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class ActivitySingedExpandAdapter extends BaseQuickAdapter<ActivityStuEntity.DatasBean, BaseViewHolder> {

    private final Context mContext;
    private boolean isSigned;//签到？（即第四个字段显示展开/收起还是报名时间）

    public ActivitySingedExpandAdapter(List<ActivityStuEntity.DatasBean> data, Context context,boolean isSigned) {
        super(R.layout.item_activity_stu, data);
        mContext = context;
        this.isSigned = isSigned;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityStuEntity.DatasBean item) {
        // setGone(id, visible) shows the view when the flag is true and hides it otherwise. So
        // rl_cos shows only while collapsed, and rl_expand and expand_layout only while expanded;
        // ic_more and ic_more_exp show only in the signed list.
        helper.setText(R.id.tv_name, item.userName)//姓名
                .setText(R.id.tv_name_exp, item.userName)//姓名展开
                .setText(R.id.tv_grade, item.sessionNumber + "级")//班期
                .setText(R.id.tv_grade_exp, item.sessionNumber + "级")//班期展开
                .setText(R.id.tv_train_spe, item.speName)//专业
                .setText(R.id.tv_train_spe_exp, item.speName)//专业展开
                .setText(R.id.tv_num, isSigned ? "展开" : item.regiestTime)//签到列表显示展开，报名列表显示报名时间
                .setText(R.id.tv_num_exp, isSigned ? "收起" : item.regiestTime)
                .setGone(R.id.rl_cos,  !item.isExpand)
                .setGone(R.id.rl_expand,  item.isExpand)
                .setGone(R.id.expand_layout,  item.isExpand)
                .setGone(R.id.ic_more, isSigned)
                .setGone(R.id.ic_more_exp, isSigned);

        //签到时间和签退时间展开字段，签退时间为空时不显示签退
        helper.setText(R.id.qiantui_time, "签退时间：" + item.siginTime2)
                .setText(R.id.qiandao_time, "签到时间：" + item.siginTime)
                .setGone(R.id.qiantui, !TextUtils.isEmpty(item.siginTime2));
    }
}
