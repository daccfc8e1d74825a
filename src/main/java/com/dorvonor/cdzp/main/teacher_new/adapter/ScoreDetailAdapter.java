/*
 * Shows one expandable card per scored record. The header holds name, specialty, sign time and
 * score, and a nested list driven by ScoreStarAdapter shows the per-target stars. The look comes
 * from two inputs: the item's isExpand flag, and whether isEffective equals "Y". Tapping
 * layout_item flips isExpand on the data object, rebinds that position and scrolls to it. The save
 * area appears only for an expanded record that has at least one action.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.app.util.DividerUtil;
import com.dorvonor.cdzp.bean.teacher.ScoreDetailEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class ScoreDetailAdapter extends BaseQuickAdapter<ScoreDetailEntity.DatasBean, BaseViewHolder> {

    private Context context;

    public ScoreDetailAdapter(Context context, @Nullable List<ScoreDetailEntity.DatasBean> data) {
        super(R.layout.item_t_score_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDetailEntity.DatasBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        // Layout manager and layer type are reapplied on every bind; the divider decoration is
        // added only once per nested list, so recycled lists do not stack dividers.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (recyclerView.getTag(R.id.recycleView) == null) {
            recyclerView.addItemDecoration(DividerUtil.getDashDivider(context));
            recyclerView.setTag(R.id.recycleView, Boolean.TRUE);
        }

        // A new star adapter is bound on every call. This makes a recycled row show this item's
        // targets, not those of the record it held before.
        ScoreStarAdapter starAdapter = new ScoreStarAdapter(item.targets);
        starAdapter.bindToRecyclerView(recyclerView);


        // Only the exact string "Y" counts as effective; null or any other value takes the
        // non-effective styling.
        boolean valid = "Y".equals(item.isEffective);
        // A null or empty action list hides the save area and keeps the smaller dp_10 spacing.
        boolean hasAction = item.action != null && item.action.size() >= 1;
        int saveImg;
        // This saveImg choice only takes effect when the card is expanded; the collapsed branch
        // always replaces it with ic_rk.
        if (valid) {
            saveImg = R.drawable.ic_brk;
        } else {
            saveImg = R.drawable.ic_rk;
        }
        int scoreTextColor;
        int scoreBg;
        int scoreTextColor_get;
        int scoreBg_get;
        int itemBg;
        int indicatorBg;
        int tvNameTextColor;
        int specialtyTextColor;
        int expandIcon;
        // Spacing is read from dimension resources as pixel offsets, so it follows the screen
        // density.
        int dp_25 = context.getResources().getDimensionPixelOffset(R.dimen.dp_25);
        int dp_10 = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);

        View cardView = helper.getView(R.id.layout_card);
        View layoutStarDetail = helper.getView(R.id.layout_star_detail);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        // Expanded cards get a dp_25 bottom margin and bottom padding when there are actions,
        // leaving room for the save area; otherwise they get dp_10 and no padding. Effective
        // records use a white background with blue accents. Non-effective ones use a color_b7
        // background, white text and a gray lower score frame.
        if (item.isExpand) {
            scoreBg = R.drawable.shape_score_blue;
            scoreTextColor = ContextCompat.getColor(context, R.color.main_tone);

            if (hasAction) {
                layoutParams.bottomMargin = dp_25;
                layoutStarDetail.setPadding(0, 0, 0, dp_25);
            } else {
                layoutParams.bottomMargin = dp_10;
                layoutStarDetail.setPadding(0, 0, 0, 0);
            }
            if (valid) {
                itemBg = ContextCompat.getColor(context, R.color.white);
                indicatorBg = R.drawable.shape_dot_blue;
                tvNameTextColor = ContextCompat.getColor(context, R.color.main_tone);
                specialtyTextColor = ContextCompat.getColor(context, R.color.color_4a);
                scoreBg_get = R.drawable.shape_score_blue;
                scoreTextColor_get = ContextCompat.getColor(context, R.color.main_tone);
                expandIcon = R.drawable.ic_arrow_blue_down;
            } else {
                itemBg = ContextCompat.getColor(context, R.color.color_b7);
                indicatorBg = R.drawable.shape_dot_white;
                tvNameTextColor = ContextCompat.getColor(context, R.color.white);
                specialtyTextColor = ContextCompat.getColor(context, R.color.white);
                scoreBg_get = R.drawable.shape_score_gray;
                scoreTextColor_get = ContextCompat.getColor(context, R.color.color_b7);
                expandIcon = R.drawable.ic_arrow_white_down;
            }

        } else {
            // Collapsed cards always use dp_10 spacing and a blue lower score frame. Only the
            // name, specialty and upper score colors depend on whether the record is effective.
            expandIcon = R.drawable.ic_more;
            layoutParams.bottomMargin = dp_10;
            layoutStarDetail.setPadding(0, 0, 0, 0);
            itemBg = ContextCompat.getColor(context, R.color.white);
            saveImg = R.drawable.ic_rk;
            indicatorBg = R.drawable.shape_dot_blue;
            scoreBg_get = R.drawable.shape_score_blue;
            scoreTextColor_get = ContextCompat.getColor(context, R.color.main_tone);
            if (valid) {
                tvNameTextColor = ContextCompat.getColor(context, R.color.main_tone);
                specialtyTextColor = ContextCompat.getColor(context, R.color.color_4a);
                scoreBg = R.drawable.shape_score_blue;
                scoreTextColor = ContextCompat.getColor(context, R.color.main_tone);
            } else {
                tvNameTextColor = ContextCompat.getColor(context, R.color.txt_title);
                specialtyTextColor = ContextCompat.getColor(context, R.color.txt_title);
                scoreBg = R.drawable.shape_score_gray;
                scoreTextColor = ContextCompat.getColor(context, R.color.color_b7);
            }
        }
        // The margin object was changed in place; setting it back makes the card lay out with the
        // new bottom margin.
        cardView.setLayoutParams(layoutParams);
        // setGone shows a view when its flag is true and hides it otherwise. The star detail and
        // indicator therefore appear only when expanded, and the upper score frame only when
        // collapsed. Both score fields show the same evalScore.
        helper
                .setText(R.id.tv_name, item.userName)
                .setTextColor(R.id.tv_name, tvNameTextColor)
                .setText(R.id.tv_specialty, item.speName)
                .setTextColor(R.id.tv_specialty, specialtyTextColor)
                .setText(R.id.tv_sign_time, item.siginTime)
                .setTextColor(R.id.tv_sign_time, specialtyTextColor)

                .setText(R.id.tv_score_up, item.evalScore)
                .setTextColor(R.id.tv_score_up, scoreTextColor)

                .setText(R.id.tv_score_down, item.evalScore)
                .setTextColor(R.id.tv_score_down, scoreTextColor_get)

                .setGone(R.id.layout_star_detail, item.isExpand)
                .setImageResource(R.id.iv_save, saveImg)
                .setGone(R.id.indicator, item.isExpand)

                .setBackgroundRes(R.id.indicator, indicatorBg)
                .setGone(R.id.frame_score_up, !item.isExpand)
                .setBackgroundRes(R.id.frame_score_up, scoreBg)

                .setBackgroundColor(R.id.layout_item, itemBg)
                .setImageResource(R.id.iv_right_icon, expandIcon)

                .setBackgroundRes(R.id.frame_score_down, scoreBg_get)
                .setTextColor(R.id.tv_total_score, scoreTextColor_get)

                .addOnClickListener(R.id.layout_save)
                .addOnClickListener(R.id.layout_item);
        // Both conditions are needed: a collapsed card hides the save area even when it has
        // actions.
        helper.setGone(R.id.layout_save, hasAction && item.isExpand);
        // Expansion state lives on the item, not on the view, so it survives scrolling and
        // recycling.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isExpand = !item.isExpand;
                // The position is read at click time, not captured at bind, so it stays correct
                // after rows above are inserted or removed.
                int adapterPosition = helper.getAdapterPosition();
                notifyItemChanged(adapterPosition);
                getRecyclerView().smoothScrollToPosition(adapterPosition);
            }
        });

    }
}
