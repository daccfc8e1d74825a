/*
 * Forwards each candidate point that ZXing reports during decoding to the viewfinder view held by
 * this object, so the view can draw it.
 */
package com.dorvonor.cdzp.app.codescan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.dorvonor.cdzp.zxing.view.ViewfinderView;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        this.viewfinderView.addPossibleResultPoint(point);
    }
}
