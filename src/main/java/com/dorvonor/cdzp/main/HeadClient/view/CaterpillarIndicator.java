/*
 * The pager and the title row are linked only through init(). Page changes update current, and a
 * tap turns its title's child index into a page index. dispatchDraw then reads current to place
 * the bar, so child order must match page order.
 */
package com.dorvonor.cdzp.main.HeadClient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvonor.ezp.R;

import java.util.List;

/**
 * A row of tab titles for a ViewPager with a line under the current one: a tap shows that page,
 * a page change moves the line.
 */
public class CaterpillarIndicator extends LinearLayout implements View.OnClickListener {
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    /**
     * Index of the underlined child; it is also the page index, because titles are added in page
     * order.
     */
    private int current;

    public static class TitleInfo {
        String name;

        public TitleInfo(String name) {
            this.name = name;
        }
    }

    public CaterpillarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Call once per pager. A second call would add another full set of titles and a second
     * listener.
     */
    public void init(int startPos, List<TitleInfo> titleInfos, ViewPager viewPager) {
        this.viewPager = viewPager;
        for (TitleInfo titleInfo : titleInfos) {
            TextView title = new TextView(getContext());
            title.setText(titleInfo.name);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(this);
            // Width 0 with weight 1 gives every title an equal share of the row, so three titles
            // each take a third.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                // invalidate() triggers dispatchDraw, which moves the bar under the new title.
                invalidate();
            }
        });
        // current is set directly because ViewPager does not report a page selection when it is
        // already on startPos.
        current = startPos;
        viewPager.setCurrentItem(startPos);
    }

    @Override
    public void onClick(View v) {
        // The child index equals the page index only while the row holds just the titles added by
        // init().
        viewPager.setCurrentItem(indexOfChild(v));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children, so it sits on top of them.
        super.dispatchDraw(canvas);
        View title = getChildAt(current);
        // getChildAt returns null when current has no title, for example a page beyond the last
        // title; then no bar is drawn.
        if (title != null) {
            // The bar is 2 dp tall at the bottom edge. At density 3 it covers the last 6 px,
            // spanning from the title's left edge to its right.
            canvas.drawRect(title.getLeft(), getHeight() - 2 * getResources().getDisplayMetrics().density,
                    title.getRight(), getHeight(), paint);
        }
    }
}
