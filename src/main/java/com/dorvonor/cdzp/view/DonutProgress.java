package com.dorvonor.cdzp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The ring of circleprogress, taking a float progress; setDays puts prefix + days + suffix in the
 * middle in place of the progress number.
 */
public class DonutProgress extends com.github.lzyzsd.circleprogress.DonutProgress {
    private String days;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The float is truncated toward zero, e.g. 42.9 shows as 42.
     */
    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    /**
     * Passing null brings back the library's own progress text.
     */
    public void setDays(String days) {
        this.days = days;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days == null) {
            super.onDraw(canvas);
            return;
        }
        // The library draws its own text with textPaint: hide it, then draw the days instead.
        textPaint.setColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        textPaint.setColor(getTextColor());
        // Prefix and suffix come from the library, so the days read like its progress text.
        String text = getPrefixText() + days + getSuffixText();
        // x centers the text width. The baseline is (height - descent - ascent) / 2 because ascent
        // is negative. E.g. height 200, ascent -30, descent 8 gives (200 - 8 + 30) / 2 = 111.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2,
                (getHeight() - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }
}
