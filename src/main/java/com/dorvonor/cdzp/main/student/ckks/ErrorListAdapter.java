/*
 * Binds each wrong-answer record to item_errorlist, adding "分" after the score, and registers
 * tv_error as the child view whose taps ErrorListActivity handles.
 */
package com.dorvonor.cdzp.main.student.ckks;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.student.ErrorListEntity;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 错题列表
 */

public class ErrorListAdapter extends BaseQuickAdapter<ErrorListEntity.ErrorListBean, BaseViewHolder> {


    public ErrorListAdapter(@Nullable List<ErrorListEntity.ErrorListBean> data) {
        super(R.layout.item_errorlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorListEntity.ErrorListBean item) {
        // Unlike the other three fields, examTime and submitTime are bound without formatting.
        helper.setText(R.id.tv_dept_name, item.soluName)
                .setText(R.id.tv_score, item.theoryScore + "分")
                .setText(R.id.tv_start_time, item.examTime)
                .setText(R.id.tv_end_time, item.submitTime)
                .addOnClickListener(R.id.tv_error);
    }
}
