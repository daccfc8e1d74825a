/*
 * Scans QR codes from the camera preview for a subclass, which gets the decoded text through
 * handleDecodeCallback. The camera opens when the surface is created, or in onResume if the
 * surface already exists, and it is released in onPause. Frames are requested one at a time with
 * setOneShotPreviewCallback. Each frame is posted to a HandlerThread and decoded there. The
 * outcome goes back to the main-thread handler, which either delivers the text or asks for the
 * next frame, so only one frame is ever being decoded.
 */
package com.dorvonor.cdzp.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dorvonor.cdzp.app.codescan.ViewfinderResultPointCallback;
import com.dorvonor.cdzp.app.util.PermissionUtil;
import com.dorvonor.cdzp.zxing.decoding.DecodeHandlerInterface;
import com.dorvonor.cdzp.zxing.view.ViewfinderView;
import com.dorvonor.ezp.R;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * 扫码界面: the camera preview with the viewfinder drawn over it. Each preview frame is decoded on
 * a worker thread; a frame without a QR code asks the camera for the next one, and a found code
 * goes to handleDecode on the main thread.
 */
public abstract class CaptureActivity extends Activity implements DecodeHandlerInterface,
        SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Message code for a decoded frame; a failed frame is posted with code 0.
     */
    private static final int DECODED = 1;

    /**
     * Null while closed. onPause releases it and sets it to null, and initCamera opens it only
     * when it is null.
     */
    Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private ViewfinderView viewfinderView;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Created during construction, so it runs on the activity's main looper. A success hands over
     * the result and asks for no more frames, so scanning stops after the first code. A failure
     * asks for another frame only if the camera is still open, which it is not after onPause.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DECODED) {
                handleDecode((Result) msg.obj, null);
            } else if (camera != null) {
                camera.setOneShotPreviewCallback(CaptureActivity.this);
            }
            return true;
        }
    });

    /**
     * 扫码得到的文字
     */
    public abstract void handleDecodeCallback(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);
        // The hint makes the reader report the points it finds to ViewfinderResultPointCallback,
        // which draws them on the viewfinder. The one unmodifiable map is shared by every decode.
        final Map<DecodeHintType, Object> hints = Collections.<DecodeHintType, Object>singletonMap(
                DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
        // Decoding runs on its own looper thread, so the camera callback and the UI never wait for
        // it. onDestroy quits the thread.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A preview frame is NV21: its first width x height bytes are the luminance.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) msg.obj,
                        msg.arg1, msg.arg2, 0, 0, msg.arg1, msg.arg2, false);
                // The whole frame is searched, from (0,0) at full size. arg1 and arg2 are the
                // preview width and height set in onPreviewFrame.
                try {
                    Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                    handler.obtainMessage(DECODED, result).sendToTarget();
                } catch (ReaderException e) {
                    // ReaderException covers code-not-found, checksum and format errors; any of
                    // them only asks for the next frame.
                    handler.sendEmptyMessage(0);
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first start the surface usually does not exist yet; surfaceCreated opens the
        // camera once it does.
        if (hasSurface) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Camera.open gives this activity sole use of the camera, so it is stopped and
            // released on every pause and reopened on resume.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit discards frames still waiting in the decode queue.
        decodeThread.quit();
    }

    /**
     * Opens the camera once the surface exists; while the permission is still being asked for, the
     * next onResume opens it.
     */
    private void initCamera() {
        // The null check stops the camera from being opened twice when both surfaceCreated and
        // onResume reach this method.
        if (camera != null || !PermissionUtil.checkCameraPermission(this)) {
            return;
        }
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Turns the on-screen preview 90 degrees for portrait. The bytes given to onPreviewFrame
        // are not rotated, so the decoder sees the frame in the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.startPreview();
        // Requests exactly one frame. After that, further frames are requested only by handler,
        // after a failed decode.
        camera.setOneShotPreviewCallback(this);
        drawViewfinder();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read for every frame. Width goes in arg1 and height in arg2, and the
        // frame bytes are posted to the decode thread unchanged.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.obtainMessage(0, size.width, size.height, data).sendToTarget();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag lets later onResume calls open the camera; the camera is also opened right
        // away.
        hasSurface = true;
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera is released in onPause.
        hasSurface = false;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Only the decoded text reaches the subclass; the bitmap, which handler passes as null, is
        // not used.
        handleDecodeCallback(rawResult.getText());
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void returnScanResult(int resultState, Intent intent) {
        // Passes resultState and intent back to the activity that started this one, then closes
        // the scanner.
        setResult(resultState, intent);
        finish();
    }

    @Override
    public void launchProductQuary(String url) {
        // Opens url in whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
