/*
 * Wraps a PopupWindow whose content view, size, focus, outside-touch behaviour, animation and
 * optional activity dimming are collected by Builder and applied once in the constructor. When
 * dimming is requested, the activity window is dimmed as soon as the popup is built, and a dismiss
 * listener restores it. Later calls to setOnDismissListener wrap that restore step rather than
 * replace it. The show and listener methods return this so calls can be chained, or null when
 * there is no popup.
 */
package com.dorvonor.cdzp.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * @Description: 自定义popupwindow 通过建造者模式进行构建
 */

public class CustomPopupWindow {

    /**
     * Created once in the constructor and never replaced.
     */
    private PopupWindow mPopupWindow;

    /**
     * Inflated with a null parent, so the popup's width and height come from the Builder, not from
     * the layout's root attributes.
     */
    private View contentView;

    /**
     * Non-null only when dimming was requested; setOnDismissListener uses it to keep the alpha
     * restore.
     */
    private PopupWindow.OnDismissListener mDimDismissListener;

    public CustomPopupWindow(Builder builder) {

        // The activity is needed both to inflate the content and to reach the window being dimmed.
        Activity activity = builder.activity;

        // 初始化和布局获得
        contentView = View.inflate(activity, builder.contentViewId, null);  // 通过build获得

        // 初始化配置
        mPopupWindow = new PopupWindow(
                contentView, builder.width, builder.height, builder.focused);
        mPopupWindow.setOutsideTouchable(builder.outSideCancel);  //设置外部可点击
        // A fully transparent drawable is set so the popup has a background, which some platform
        // versions need before outside touches or back can dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 设置背景透明

        // animStyle defaults to 0 in Builder, which PopupWindow treats as no animation.
        mPopupWindow.setAnimationStyle(builder.animStyle);// 设置动画效果
        // 是否设置activity 背景灰暗
        if (builder.isActivityDim) {
            final Window window = activity.getWindow();
            //设置背景变灰暗
            WindowManager.LayoutParams lp = window.getAttributes();
            // An alpha of 0.7 makes the whole activity window 70% opaque. window is captured as
            // final for the restore listener below.
            lp.alpha = 0.7f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(lp);

            // This listener restores the window alpha to 1.0. Calling setOnDismissListener later
            // keeps it and runs it before the given listener.
            mDimDismissListener = new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //取消弹出窗口时将背景颜色还原
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1.0f;
                    window.setAttributes(lp);
                }
            };
            // Registered now so that a dismiss restores alpha even if the caller never sets a
            // listener.
            mPopupWindow.setOnDismissListener(mDimDismissListener);

        }

    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 获得自定义的View
     *
     * @param viewid
     * @param <T>
     * @return
     */
    @Nullable
    public <T extends View> T findViewById(int viewid) {
        if (mPopupWindow != null) {
            // The generic cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the caller assigns the result. A missing id gives null.
            T t = contentView.findViewById(viewid);
            return t;
        }
        return null;
    }

    @Nullable
    public CustomPopupWindow showAtLocation(View rootView, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            // x and y are offsets from the position given by gravity within rootView's window.
            mPopupWindow.showAtLocation(rootView, gravity, x, y);
            return this;
        }
        return null;
    }

    public CustomPopupWindow showAsDropDown(View rootView, boolean isHeightExactly, int x, int y) {
        // On API 24 and up with isHeightExactly, the popup is sized to fill from the anchor's
        // bottom edge to the screen bottom. For example, with heightPixels 1920 and an anchor
        // bottom of 400, the height is 1520. That height stays set for later shows.
        if (isHeightExactly && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            rootView.getGlobalVisibleRect(visibleFrame);
            int height = rootView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(rootView, x, y);
        } else {
            mPopupWindow.showAsDropDown(rootView, x, y);
        }
        return this;
    }

    public boolean isShowing() {
        // This calls the popup directly, relying on the constructor always creating it.
        return mPopupWindow.isShowing();
    }

    @Nullable
    public CustomPopupWindow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (mPopupWindow != null) {
            // Without dimming, the listener is set as given. With dimming, the restore runs even
            // for a null listener. Each call replaces the previously given listener.
            mPopupWindow.setOnDismissListener(mDimDismissListener == null ? listener : new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDimDismissListener.onDismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            return this;
        }
        return null;
    }

    /**
     * Defaults are match_parent in both directions, focusable, dismissed by outside touch, no
     * animation and no dimming. contentViewId must be set, because inflating the default id 0
     * throws Resources.NotFoundException.
     */
    public static class Builder {
        // 初始化builder
        private int contentViewId;
        // 默认选项
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.MATCH_PARENT;
        private boolean focused = true;
        private boolean outSideCancel = true;
        // 默认选项
        private int animStyle;
        // 设置activity的背景变灰暗
        private boolean isActivityDim = false;
        //上下文
        private Activity activity;

        /**
         * The activity is required: the constructor uses it without a null check.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFocused(boolean focused) {
            this.focused = focused;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        /**
         * 是否灰暗
         *
         * @param activityDim
         * @return
         */
        public Builder setActivityDim(boolean activityDim) {
            // With this set, the activity darkens when builder() runs, not when the popup is
            // shown.
            isActivityDim = activityDim;
            return this;
        }

        /**
         * Each call creates a new popup with a freshly inflated view, and applies the dimming
         * again if it is set.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }

    }

}
