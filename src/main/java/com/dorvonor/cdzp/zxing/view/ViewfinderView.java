package com.dorvonor.cdzp.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner overlay drawn over the camera preview: the view dimmed around a central square,
 * with the possible result points the decoder reports drawn inside it.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint();
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Side is three fifths of the shorter edge. For example, 1080 x 1920 gives side 648, left
        // 216 and top 636.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setColor(0x60000000);
        // The four rectangles tile everything outside the square without overlapping, so every
        // dimmed pixel gets the translucent colour once.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setColor(0xC0FFFF00);
        // Points come from the decode thread; each is drawn once.
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Points are placed relative to the square's top-left corner, not the view's.
                canvas.drawCircle(left + point.getX(), top + point.getY(), 6, paint);
            }
            possibleResultPoints.clear();
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        // postInvalidate, unlike the invalidate in drawViewfinder, may be called from a thread
        // other than the UI thread, such as the decode thread.
        postInvalidate();
    }
}
