/*
 * Binds department names into grid cells and highlights the one cell whose adapter position equals
 * currentSelectedPos, using blue text and the selected background; every other cell gets the
 * default colour and background.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.student.ExerciseEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class SelectGridAdapter extends BaseQuickAdapter<ExerciseEntity.DeptsBean,BaseViewHolder> {
    private Context context;
    /**
     * Adapter position of the highlighted cell. -1 highlights nothing, and the default 0
     * highlights the first entry.
     */
    private int currentSelectedPos = 0;
    public SelectGridAdapter(Context context,@Nullable List<ExerciseEntity.DeptsBean> data) {
        super(R.layout.item_select,data);
        this.context = context;
    }

    /**
     * Every row is rebound, because both the old and the new highlighted cells must repaint.
     */
    public void setCurrentSelectedPos(int currentSelectedPos){
        this.currentSelectedPos = currentSelectedPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseEntity.DeptsBean item) {

        boolean isSelected = false;
        // The match uses the holder's adapter position, not the item. For example, pos 2
        // highlights the third cell whatever department it holds.
        if (currentSelectedPos != -1 && currentSelectedPos == helper.getAdapterPosition()){
            isSelected = true;
        }

        int textColor;
        if (isSelected){
            textColor = ContextCompat.getColor(context, R.color.blue_txt);
        }else{
            textColor = ContextCompat.getColor(context, R.color.txt_color_3);
        }

        int drawable;
        if (isSelected){
            drawable = R.drawable.selected_item_bg;
        }else{
            drawable = R.drawable.select_item_bg;
        }

        helper.setText(R.id.select_item,item.deptName)
                .setTextColor(R.id.select_item,textColor)
                .setBackgroundRes(R.id.select_item,drawable);

    }


}
