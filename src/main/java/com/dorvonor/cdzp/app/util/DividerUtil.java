/*
 * Builds horizontal RecyclerView divider decorations in thin, dashed, custom-colour and thick
 * styles from the app's colour and dimension resources.
 */
package com.dorvonor.cdzp.app.util;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.dorvonor.ezp.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class DividerUtil {
    public static RecyclerView.ItemDecoration getThinDivider(Context context) {
        return new HorizontalDividerItemDecoration.Builder(context).color(ContextCompat.getColor(context, R.color.divider_thin)).size(1).build();
    }

    public static RecyclerView.ItemDecoration getDashDivider(Context context) {
        Paint paint = new Paint();
        // The dashed line is inset by dp_10 pixels at both its left and right ends.
        int dp_10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        paint.setStrokeWidth(1.0f);
        paint.setColor(ContextCompat.getColor(context, R.color.divider_thin));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Draws a 10 px dash followed by a 10 px gap, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
        return new HorizontalDividerItemDecoration.Builder(context).paint(paint).margin(dp_10, dp_10).build();
    }

    /**
     * color is a resource id that ContextCompat resolves, not a colour int.
     */
    public static RecyclerView.ItemDecoration getThinDivider(Context context, @ColorRes int color) {
        return new HorizontalDividerItemDecoration.Builder(context).color(ContextCompat.getColor(context, color)).size(1).build();
    }

    public static RecyclerView.ItemDecoration getThickDivider(Context context) {
        // The divider height is dp_2 converted to whole pixels.
        return new HorizontalDividerItemDecoration.Builder(context).color(ContextCompat.getColor(context, R.color.divider_thick)).size(context.getResources().getDimensionPixelSize(R.dimen.dp_2)).build();
    }
}
