// Stand-in for Android-PickerView's base: contentContainer shown in a Dialog, or over a mask added to
// the activity's decor view; show(View) remembers the view that asked for the picker.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class BasePickerView {
    protected ViewGroup contentContainer;
    protected View clickView;
    private ViewGroup decorView;
    private ViewGroup rootView;
    private Dialog dialog;

    public BasePickerView(Context context, boolean isDialog, ViewGroup decorView, int backgroundColor) {
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(contentContainer);
        } else {
            this.decorView = decorView != null ? decorView
                    : (ViewGroup) ((Activity) context).getWindow().getDecorView();
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(backgroundColor);
            // A tap on the mask outside the picker closes it.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else {
            // This stub adds the root view without checking whether it is already shown and
            // without any animation. The library returns early when the picker is showing and
            // animates it in, so a second call here before dismiss throws because the view already
            // has a parent.
            decorView.addView(rootView);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            decorView.removeView(rootView);
        }
    }

    public boolean isDialog() {
        return dialog != null;
    }
}
