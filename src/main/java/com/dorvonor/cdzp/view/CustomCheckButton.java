/*
 * Provides a two-segment toggle inflated from layout_custom_rb, where each half has a label and an
 * indicator view. A tap on either half goes through onClick to setLeftSelected or
 * setRightSelected. These flip isLeftSelected, swap backgrounds, text colours and indicator
 * visibility, then report 0 for left or 1 for right to the listener. Selecting the side that is
 * already selected does nothing, so the listener fires only on a real change.
 */
package com.dorvonor.cdzp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvonor.ezp.R;

/**
 * 自定义的选择按钮
 */
public class CustomCheckButton extends LinearLayout implements View.OnClickListener{

    private TextView tvLeft, tvRight;

    private View layoutLeft, layoutRight;
    private View leftIndicator, rightIndicator;

    /**
     * May stay null; every callback site checks for null before calling it.
     */
    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    /**
     * Starts true, and the constructor applies no styling. The inflated layout must therefore
     * already look left-selected, since setSelectedPosition(0) on a fresh view changes nothing.
     */
    private boolean isLeftSelected = true;

    public CustomCheckButton(Context context) {
        this(context, null);
    }

    public CustomCheckButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as root, so its children become children of this
        // LinearLayout.
        View.inflate(getContext(), R.layout.layout_custom_rb, this);

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);

        layoutLeft = findViewById(R.id.layout_left);
        layoutRight = findViewById(R.id.layout_right);

        leftIndicator = findViewById(R.id.view_left_indicator);
        rightIndicator = findViewById(R.id.view_right_indicator);

        layoutLeft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);

    }

    /**
     * Clicks are routed by view id, and only the two half layouts have this view registered as
     * their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                setLeftSelected();
                break;
            case R.id.layout_right:
                setRightSelected();
                break;
        }
    }

    private void setRightSelected() {
        // The guard makes a repeated tap on the right half a no-op, with no restyle and no
        // callback.
        if (isLeftSelected) {
            isLeftSelected = false;

            layoutLeft.setBackgroundResource(R.drawable.bg_custom_left_normal);
            layoutRight.setBackgroundResource(R.drawable.bg_custom_right_selected);

            // The unselected label uses the tab_selected colour, while the selected label on its
            // selected background is white.
            tvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_selected));
            tvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);

            // 1 means the right half; the listener is told only after the visuals have changed.
            if (onSelectedListener != null) onSelectedListener.onSelected(1);
        }
    }

    private void setLeftSelected() {
        // This mirrors setRightSelected: it acts only when right is currently selected, and
        // reports 0.
        if (!isLeftSelected) {
            isLeftSelected = true;

            layoutLeft.setBackgroundResource(R.drawable.bg_custom_left_selected);
            layoutRight.setBackgroundResource(R.drawable.bg_custom_right_normal);

            tvLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_selected));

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
        // Any value other than 0, such as 1, 2 or -1, selects the right half.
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
        // This only changes the labels; the selection state and listener are not touched.
        tvLeft.setText(leftTabTitle);
        tvRight.setText(rightTabTitle);
    }

}
