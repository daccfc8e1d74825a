/*
 * Binds a list of strings in which at most one entry is highlighted. The row at currentSelectedPos
 * shows its icon and the primary text color; every other row hides the icon and uses the content
 * color.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.ezp.R;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    /**
     * Starts at 0 so the first row is highlighted, and -1 means that no row is selected.
     */
    private int currentSelectedPos = 0;

    public GradeAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_grade, data);
        this.context = context;
    }


    public void setCurrentSelectedPos(int currentSelectedPos) {
        this.currentSelectedPos = currentSelectedPos;
        // Rebinds every row, because both the previously selected row and the new one have to
        // redraw.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean checked = false;
        // Compared against the holder's adapter position, so with -1 no row can match.
        if (currentSelectedPos != -1)
            checked = currentSelectedPos == helper.getAdapterPosition();
        final int color = checked ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context, R.color.txt_content);
        helper.setVisible(R.id.iv, checked)
                .setText(R.id.tv, item)
                .setTextColor(R.id.tv, color);

    }
}
