/*
 * Renders department dictionary entries and highlights at most the rows whose id equals
 * currentType. A row is highlighted in the primary color with its icon visible only when the
 * registered onSelectListener returns true for upperLeverType. setCurrentType redraws every row;
 * setUpperLeverType only stores the value.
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

public class DeptAdapter extends BaseQuickAdapter<SearchEntity.DatasBeanX.DictsBean, BaseViewHolder> {

    private String upperLeverType = "";
    private String currentType = "";
    private Context context;
    private onSelectListener onSelectListener;

    public DeptAdapter(Context context, @Nullable List<SearchEntity.DatasBeanX.DictsBean> data) {
        super(R.layout.item_grade, data);
        this.context = context;
    }

    public void setCurrentType(String currentDoctorType) {
        this.currentType = currentDoctorType;
        notifyDataSetChanged();
    }

    /**
     * Stores the upper-level type handed to the listener on each bind. Nothing is redrawn here, so
     * a new value shows only after the next bind, for example after setCurrentType.
     */
    public void setUpperLeverType(String dictId) {
        this.upperLeverType = dictId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity.DatasBeanX.DictsBean item) {
        // Without a listener no row can ever be highlighted, because permission stays false.
        boolean hasPermission = false;
        if (onSelectListener != null) {
            hasPermission = onSelectListener.onSelect(upperLeverType);
        }
        // equals is called on item.id, so it must be non-null. currentType starts empty, so no row
        // is selected until setCurrentType receives a matching id.
        boolean selected = item.id.equals(currentType) && hasPermission;
        int tvColor;
        if (selected) {
            tvColor = ContextCompat.getColor(context, R.color.colorPrimary);
        } else {
            tvColor = ContextCompat.getColor(context, R.color.txt_content);
        }
        helper.setVisible(R.id.iv, selected).setTextColor(R.id.tv, tvColor).setText(R.id.tv, item.name);
    }

    public void setOnSelectListener(DeptAdapter.onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Called once for every bound row with the current upper-level type; returning true lets the
     * matching row be highlighted.
     */
    public interface onSelectListener {
        boolean onSelect(String upperType);
    }
}
