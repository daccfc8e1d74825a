/*
 * Provides a two-segment toggle like CustomCheckButton with a dropdown arrow added to the labels.
 * Tapping the tab that is already selected flips its arrow between up and down and reports the new
 * state through onLeftTypeShow or onRightTypeShow. Tapping the other tab switches the selection,
 * resets both show flags to false, gives only the new tab an up arrow and reports onSelected. The
 * two show flags are shared by onClick, the public setters and the selection methods. Exactly one
 * label carries an arrow at any time, though the public setters can put it on the unselected tab.
 */
package com.dorvonor.cdzp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.ezp.R;

/**
 * 自定义TAB控件  显示下拉提示图标
 */

public class ExerciseCustomCheckButton extends LinearLayout implements View.OnClickListener {

    private TextView tvLeft, tvRight;

    private View layoutLeft, layoutRight;
    private View leftIndicator, rightIndicator;

    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * onSelected reports 0 or 1 on a selection change. The two Show callbacks fire only on a
     * re-tap of the selected tab, where true means the down arrow is now shown.
     */
    public interface OnSelectedListener {
        void onSelected(int position);

        void onLeftTypeShow(boolean leftShow);

        void onRightTypeShow(boolean rightShow);
    }

    /**
     * Starts true, matching the up arrow the constructor puts on the left label.
     */
    private boolean isLeftSelected = true;
    /**
     * true means the left label shows the down arrow and false the up arrow. A selection change
     * resets both flags to false.
     */
    protected boolean isLeftTypeShow = false;
    protected boolean isRightTypeShow = false;
    public ExerciseCustomCheckButton(Context context) {
        this(context, null);
    }

    public ExerciseCustomCheckButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseCustomCheckButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.layout_custom_rb, this);

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);

        layoutLeft = findViewById(R.id.layout_left);
        layoutRight = findViewById(R.id.layout_right);

        leftIndicator = findViewById(R.id.view_left_indicator);
        rightIndicator = findViewById(R.id.view_right_indicator);

        layoutLeft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);

        // setCompoundDrawables draws a drawable only inside its bounds, so setBounds must come
        // first. The size is 17 by 10 raw pixels and is not scaled for density.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
        drawable.setBounds(0, 0, 17, 10);
        tvLeft.setCompoundDrawables(null, null, drawable, null);
        tvLeft.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
    }

    /**
     *  添加左侧 右侧标签小图标
     * @param leftTypeShow 左侧显示-true 收起false
     */
    public void setLeftTypeShow(boolean leftTypeShow){
        // Whatever the value, the left label gets an arrow (down for true, up for false), and the
        // right arrow and isRightTypeShow are cleared. This neither changes the selection nor
        // calls the listener. For example, setLeftTypeShow(false) while right is selected leaves
        // the up arrow on the unselected left tab.
        isLeftTypeShow = leftTypeShow;
        if (isLeftTypeShow){
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_down);
            drawable.setBounds(0, 0, 17, 10);
            tvLeft.setCompoundDrawables(null, null, drawable, null);
            tvLeft.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
            isRightTypeShow = false;
            tvRight.setCompoundDrawables(null, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
            drawable.setBounds(0, 0, 17, 10);
            tvLeft.setCompoundDrawables(null, null, drawable, null);
            tvLeft.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
            isRightTypeShow = false;
            tvRight.setCompoundDrawables(null, null, null, null);
        }
    }
    public void setRightTypeShow(boolean RightTypeShow){
        // This mirrors setLeftTypeShow for the right label and clears the left arrow and
        // isLeftTypeShow.
        isRightTypeShow = RightTypeShow;
        if (isRightTypeShow){
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_down);
            drawable.setBounds(0, 0, 17, 10);
            tvRight.setCompoundDrawables(null, null, drawable, null);
            tvRight.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
            isLeftTypeShow = false;
            tvLeft.setCompoundDrawables(null, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
            drawable.setBounds(0, 0, 17, 10);
            tvRight.setCompoundDrawables(null, null, drawable, null);
            tvRight.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
            isLeftTypeShow = false;
            tvLeft.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                // A re-tap on the selected left tab toggles its arrow. For example, false becomes
                // true, the down arrow is drawn and onLeftTypeShow(true) is sent. A tap while
                // right is selected skips this block, so only onSelected(0) fires.
                if (isLeftSelected){
                    if (isLeftTypeShow){
                        isLeftTypeShow = false;
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
                        drawable.setBounds(0, 0, 17, 10);
                        tvLeft.setCompoundDrawables(null, null, drawable, null);
                        tvLeft.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
                    }else {
                        isLeftTypeShow = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_down);
                        drawable.setBounds(0, 0, 17, 10);
                        tvLeft.setCompoundDrawables(null, null, drawable, null);
                        tvLeft.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
                    }
                    if (onSelectedListener != null){
                        onSelectedListener.onLeftTypeShow(isLeftTypeShow);
                    }
                }
                // Runs on every left tap; it is a no-op when left was already selected, so a
                // re-tap never sends onSelected.
                setLeftSelected();
                break;
            case R.id.layout_right:
                // This mirrors the left branch: the arrow toggles only when right is already
                // selected.
                if (!isLeftSelected){
                    if (isRightTypeShow){
                        isRightTypeShow = false;
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
                        drawable.setBounds(0, 0, 17, 10);
                        tvRight.setCompoundDrawables(null, null, drawable, null);
                        tvRight.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
                    }else {
                        isRightTypeShow = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_down);
                        drawable.setBounds(0, 0, 17, 10);
                        tvRight.setCompoundDrawables(null, null, drawable, null);
                        tvRight.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
                    }
                    if (onSelectedListener != null){
                        onSelectedListener.onRightTypeShow(isRightTypeShow);
                    }
                }
                // Runs on every right tap; it changes state only when left was selected.
                setRightSelected();
                break;
        }
    }

    private void setRightSelected() {
        if (isLeftSelected) {
            isLeftSelected = false;
            // Both flags reset, so the next re-tap on the new tab always starts by opening: false
            // becomes true.
            isLeftTypeShow = false;
            isRightTypeShow = false;

            layoutLeft.setBackgroundResource(R.drawable.bg_custom_left_normal);
            layoutRight.setBackgroundResource(R.drawable.bg_custom_right_selected);

            tvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_selected));
            tvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            //选择后依然显示下拉效果：
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
            drawable.setBounds(0, 0, 17, 10);
            tvRight.setCompoundDrawables(null, null, drawable, null);
            tvRight.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
            // Clears the old tab's arrow so only the newly selected right label shows one.
            tvLeft.setCompoundDrawables(null, null, null, null);

            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);

            if (onSelectedListener != null) onSelectedListener.onSelected(1);
        }
    }

    private void setLeftSelected() {
        if (!isLeftSelected) {
            isLeftSelected = true;
            // As on the right, the flags reset before restyling, so the left arrow below starts in
            // the up state.
            isLeftTypeShow = false;
            isRightTypeShow = false;
            layoutLeft.setBackgroundResource(R.drawable.bg_custom_left_selected);
            layoutRight.setBackgroundResource(R.drawable.bg_custom_right_normal);

            tvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_selected));
            //选择后依然显示下拉效果：
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_up);
            drawable.setBounds(0, 0, 17, 10);
            tvLeft.setCompoundDrawables(null, null, drawable, null);
            tvLeft.setCompoundDrawablePadding(UiUtils.px2dp(8.0f));
            tvRight.setCompoundDrawables(null, null, null, null);

            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);

            if (onSelectedListener != null) onSelectedListener.onSelected(0);
        }
    }

    /**
     * 设置显示哪个tab 0左 1右
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Any value other than 0 selects the right tab. Like a tap, this resets both arrow flags
        // when the selection actually changes.
        if (position == 0) {
            setLeftSelected();
        } else {
            setRightSelected();
        }

    }

    /**
     * 设置显示tab 标题
     *
     * @param leftTabTitle  左tab 标题
     * @param rightTabTitle 右tab 标题
     */
    public void setTabTitle(String leftTabTitle, String rightTabTitle) {
        // Only the text changes; any arrow drawable on the labels stays in place.
        tvLeft.setText(leftTabTitle);
        tvRight.setText(rightTabTitle);
    }

}
