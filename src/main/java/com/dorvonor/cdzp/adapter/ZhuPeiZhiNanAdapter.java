/*
 * Feeds a list with a header row followed by up to three tip rows, or by a single empty-state row
 * when there are no tips. The adapter keeps its own copy of the tips. getCount decides how many
 * rows exist, and getView chooses the header, empty or tip layout by position. Tip rows are filled
 * by the ViewHolder method from the entry at position minus one, and the header's more button
 * opens the full tips screen.
 */
package com.dorvonor.cdzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvonor.cdzp.bean.student.TipsListEntity;
import com.dorvonor.cdzp.main.student.TipsActivity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class ZhuPeiZhiNanAdapter extends BaseAdapter {
    private List<TipsListEntity> tipList = new ArrayList<>();
    private Context mContext;

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach it; null leaves the adapter empty.
     */
    public ZhuPeiZhiNanAdapter(Context context, List<TipsListEntity> newsListEntities) {
        this.mContext = context;
        this.tipList.clear();
        if (newsListEntities != null) {
            this.tipList.addAll(newsListEntities);
        }
    }

    /**
     * Follows the constructor's copy rule and replaces every earlier entry.
     */
    public void setNewData(List<TipsListEntity> newsContentList) {
        this.tipList.clear();
        if (newsContentList != null) {
            this.tipList.addAll(newsContentList);
        }
    }

    // Header row plus at most three tips, or header plus an empty view
    @Override
    public int getCount() {
        // With no tips there are still two rows, the header and the empty-state view that getView
        // draws at position 1.
        if (this.tipList == null || this.tipList.size() == 0) {
            return 2;
        }
        // Worked: 5 tips give 4 rows, with positions 1 to 3 showing tips 0 to 2; 2 tips give 3
        // rows.
        return this.tipList.size() > 3 ? 4 : this.tipList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh view is inflated on every call and convertView is never reused.
        if (position == 0) {
            View view2 = View.inflate(this.mContext, R.layout.new_header_view, null);
            // The more button is VISIBLE (0) only when there are more tips than the three rows
            // shown; otherwise it is GONE (8).
            if (this.tipList.size() > 3) {
                view2.findViewById(R.id.more).setVisibility(0);
            } else {
                view2.findViewById(R.id.more).setVisibility(8);
            }
            view2.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked at click time, so the check sees any setNewData made
                    // after the header was inflated.
                    if (ZhuPeiZhiNanAdapter.this.tipList.size() == 0) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(ZhuPeiZhiNanAdapter.this.mContext, "暂无更多数据!", 1).show();
                        return;
                    }
                    Intent intent = new Intent(ZhuPeiZhiNanAdapter.this.mContext, TipsActivity.class);
                    ZhuPeiZhiNanAdapter.this.mContext.startActivity(intent);
                }
            });
            view = view2;
        } else if (this.tipList.size() == 0) {
            view = View.inflate(this.mContext, R.layout.empty_view, null);
        } else {
            View view3 = View.inflate(this.mContext, R.layout.item_notice, null);
            ViewHolder(position, view3);
            view = view3;
        }
        return view;
    }

    private void ViewHolder(int position, View view) {
        // Row position 1 maps to tip index 0 because position 0 is the header.
        TipsListEntity tipsListEntity = this.tipList.get(position - 1);
        TextView titletv = (TextView) view.findViewById(R.id.tv_title);
        TextView tvcontent = (TextView) view.findViewById(R.id.tv_content);
        ImageView fengmianiv = (ImageView) view.findViewById(R.id.iv);
        // Glide shows the placeholder while the picture loads and also when the load fails.
        Glide.with(this.mContext).load(tipsListEntity.getNoticePicPath()).error(R.drawable.pic_placeholder).placeholder(R.drawable.pic_placeholder).into(fengmianiv);
        titletv.setText(tipsListEntity.getResNoticeTitle());
        // The second text line shows the creation time, not the tip body.
        tvcontent.setText(tipsListEntity.getCreateTime());
    }
}
