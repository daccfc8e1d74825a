/*
 * Binds each rating target to a row of title plus star bar, and writes every star change back into
 * that row's bean as a whole-number string; touch on the stars is turned on only when the adapter
 * is built for submitting.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.bean.student.EvaluateDetailEntity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import java.util.List;

public class EvaluateDialogAdapter extends BaseQuickAdapter<EvaluateDetailEntity.DatasBean, BaseViewHolder> {
    /**
     * Chosen once at construction and applied to every row, so one adapter is either wholly
     * editable or wholly read-only.
     */
    private boolean starBarEnable;

    public EvaluateDialogAdapter(@Nullable List<EvaluateDetailEntity.DatasBean> list, boolean starBarEnable) {
        super(R.layout.item_evaluate_detail, list);
        this.starBarEnable = starBarEnable;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluateDetailEntity.DatasBean item) {
        helper.setText(R.id.tv_title, item.targetName);
        StarBar starBar = helper.getView(R.id.starBar);

        // The stored score string is turned into a float to set the initial stars, so a previously
        // saved score shows up when the dialog opens.
        starBar.setStarMark(AlignTextUtil.getFloat(item.evalScore));
        starBar.setEnableTouch(starBarEnable);
        starBar.setIntegerMark(true);
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The mark is cut to an int before storing, so 4.0 is stored as "4"; an untouched
                // row keeps its original evalScore, which the submit check then sees.
                item.evalScore = "" + (int) mark;
            }
        });

    }
}
