// Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration: a horizontal line
// below every item but the last, drawn with a colour and size or with a given Paint.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int marginLeft;
    private final int marginRight;

    HorizontalDividerItemDecoration(Builder builder) {
        if (builder.paint != null) {
            paint = builder.paint;
        } else {
            // With neither a paint nor a colour and size set, this paint is transparent and the
            // offsets come to 0, so nothing shows; the library instead falls back to the theme's
            // list divider.
            paint = new Paint();
            paint.setColor(builder.color);
            paint.setStrokeWidth(builder.size);
        }
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? (int) Math.ceil(paint.getStrokeWidth()) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float left = parent.getPaddingLeft() + marginLeft;
        float right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                float y = child.getBottom() + params.bottomMargin + child.getTranslationY() + paint.getStrokeWidth() / 2;
                c.drawLine(left, y, right, y, paint);
            }
        }
    }

    public static class Builder {
        private Paint paint;
        private int color;
        private int size;
        private int marginLeft;
        private int marginRight;

        /**
         * The context goes unused here, while the library's builder keeps it for resource lookups.
         */
        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Line thickness in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** Draws with this paint, its stroke width as the thickness, instead of color and size. */
        public Builder paint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public Builder margin(int left, int right) {
            marginLeft = left;
            marginRight = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
