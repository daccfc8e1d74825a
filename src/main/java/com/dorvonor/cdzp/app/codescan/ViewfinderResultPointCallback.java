package com.dorvonor.cdzp.app.codescan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes each candidate point the decoder finds on to the scan view, so it can draw it as
 * feedback.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ErcodeScanView viewfinderView;

    public ViewfinderResultPointCallback(ErcodeScanView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        this.viewfinderView.addPossibleResultPoint(point);
    }
}
