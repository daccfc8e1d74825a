/*
 * Lists the scored targets of one record, each with its name and a non-touchable star bar filled
 * from evalScore through AlignTextUtil.getFloat. ScoreDetailAdapter creates one of these for each
 * card's nested list.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.bean.teacher.ScoreDetailEntity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import java.util.List;

public class ScoreStarAdapter extends BaseQuickAdapter<ScoreDetailEntity.DatasBean.TargetsBean, BaseViewHolder> {

    public ScoreStarAdapter(@Nullable List<ScoreDetailEntity.DatasBean.TargetsBean> data) {
        super(R.layout.item_score_star, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDetailEntity.DatasBean.TargetsBean item) {
        helper.setText(R.id.tv_title, item.targetName);
        StarBar starBar = helper.getView(R.id.starBar);
        starBar.setStarMark(AlignTextUtil.getFloat(item.evalScore));
        starBar.setEnableTouch(false);
        // The settings match AverageScoreAdapter, so a given score is drawn the same way in both
        // lists.
        starBar.setIntegerMark(true);
    }
}
