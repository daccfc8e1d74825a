/*
 * Lists each scoring target with its name and a star bar. The bar is filled from the evalScore
 * string, converted with AlignTextUtil.getFloat, with touch turned off and integer marking turned
 * on.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.bean.teacher.AverageScoreEntity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import java.util.List;

public class AverageScoreAdapter extends BaseQuickAdapter<AverageScoreEntity.DatasBean, BaseViewHolder> {

    public AverageScoreAdapter(@Nullable List<AverageScoreEntity.DatasBean> data) {
        super(R.layout.item_average_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AverageScoreEntity.DatasBean item) {
        helper.setText(R.id.tv_title, item.targetName);
        StarBar starBar = helper.getView(R.id.starBar);
        starBar.setStarMark(AlignTextUtil.getFloat(item.evalScore));
        // Touch is disabled, so the bar only displays the stored score.
        starBar.setEnableTouch(false);
        starBar.setIntegerMark(true);
    }
}
