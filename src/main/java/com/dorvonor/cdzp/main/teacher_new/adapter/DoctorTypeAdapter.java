/*
 * Renders doctor type entries and highlights the row whose dictId equals currentType, with the
 * primary color and a visible icon. setCurrentType changes the choice and redraws all rows.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.teacher.SearchEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class DoctorTypeAdapter extends BaseQuickAdapter<SearchEntity.DatasBeanX, BaseViewHolder> {

    /**
     * Starts empty, so no row is highlighted until setCurrentType receives a matching dictId.
     */
    private String currentType = "";
    private Context context;
    private List<SearchEntity.DatasBeanX> list;

    public DoctorTypeAdapter(Context context, @Nullable List<SearchEntity.DatasBeanX> data) {
        super(R.layout.item_grade, data);
        this.context = context;
    }

    public void setCurrentType(String currentDoctorType) {
        this.currentType = currentDoctorType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity.DatasBeanX item) {
        // equals is called on item.dictId, so each entry must have a non-null dictId. An unmatched
        // row gets the txt_content color and a hidden icon.
        boolean sec = item.dictId.equals(currentType);
        int tvColor;
        if (sec) {
            tvColor = ContextCompat.getColor(context, R.color.colorPrimary);
        } else {
            tvColor = ContextCompat.getColor(context, R.color.txt_content);
        }
        helper.setVisible(R.id.iv, sec).setTextColor(R.id.tv, tvColor).setText(R.id.tv, item.dictName);
    }
}
