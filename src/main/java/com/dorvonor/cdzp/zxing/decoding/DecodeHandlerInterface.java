/*
 * Callbacks a scanning screen provides to the decode code: it takes decoded results, redraws the
 * viewfinder, supplies a Handler and returns results through an Intent.
 */
package com.dorvonor.cdzp.zxing.decoding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.dorvonor.cdzp.zxing.view.ViewfinderView;

public interface DecodeHandlerInterface {
    /**
     * Only result state declared here, meant as the resultState argument of returnScanResult.
     */
    static final int RESULT_STATE_OK = 0;

	void handleDecode(Result rawResult, Bitmap barcode);
	
	void drawViewfinder();
	
	Handler getHandler();
	
	ViewfinderView getViewfinderView();
	
	void returnScanResult(int resultState, Intent intent);
	
	void launchProductQuary(String url);
	
}
