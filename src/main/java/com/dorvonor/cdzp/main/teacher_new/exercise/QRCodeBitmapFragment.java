/*
 * Draws a 200dp QR code from a string passed in the fragment arguments. When refreshTime (in
 * seconds) is positive, a timestamp is appended as "&time=". The Runnable r then redraws the code
 * every refreshTime seconds by posting itself again on mHandler. onDestroyView removes any pending
 * post before unbinding views. With no positive refreshTime, a static code is drawn once.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvonor.cdzp.app.util.ImageUtils;
import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.ezp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * teacher
 * 练习活动-老师
 * 二维码图片
 */

public class QRCodeBitmapFragment extends BaseLazyLoadFragment {
    @BindView(R.id.iv)
    ImageView iv;
    private String qrcode;
    private int refreshTime;//二维码刷新时间（秒）
    Unbinder unbinder;

    /**
     * refreshTime is left unset, so init reads getInt's default of 0 and the code is never
     * refreshed.
     */
    public static QRCodeBitmapFragment getInstance(String qrcode) {
        QRCodeBitmapFragment fragment = new QRCodeBitmapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qrcode", qrcode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QRCodeBitmapFragment getInstance(String qrcode, int refreshTime) {
        QRCodeBitmapFragment fragment = new QRCodeBitmapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qrcode", qrcode);
        bundle.putInt("refreshTime", refreshTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        qrcode = getArguments().getString("qrcode");
        // The value is in seconds; 0 or less turns refreshing off in lazyLoad.
        refreshTime = getArguments().getInt("refreshTime");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcodebitmap;
    }

    /**
     * Gives a 14-digit timestamp down to the second, so each regenerated code carries different
     * content.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void lazyLoad() {
        try {
            if(refreshTime > 0){
                String time = simpleDateFormat.format(new Date());
                // For a payload "p", the encoded text is "p&time=" followed by the 14 digits.
                Bitmap qrCode = ImageUtils.createQRCode(qrcode + "&time=" + time, UiUtils.dp2px(200));
                iv.setImageBitmap(qrCode);
                // The delay is in milliseconds; for example, refreshTime 30 schedules r after
                // 30000 ms.
                mHandler.postDelayed(r, refreshTime * 1000);
            }else{
                Bitmap qrCode = ImageUtils.createQRCode(qrcode, UiUtils.dp2px(200));
                iv.setImageBitmap(qrCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler mHandler = new Handler();
    /**
     * Each run encodes a fresh timestamp and schedules itself again. The cycle continues until
     * removeCallbacks in onDestroyView.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d("QRCode", "isRefresh");
                String time = simpleDateFormat.format(new Date());
                Bitmap qrCode = ImageUtils.createQRCode(qrcode + "&time=" + time, UiUtils.dp2px(200));
                iv.setImageBitmap(qrCode);
                if(refreshTime > 0){
                    mHandler.postDelayed(r, refreshTime * 1000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound onto the view that the base class inflated. The Unbinder is released in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending runs are removed before unbinding, so r cannot reach iv after the views are
        // released.
        mHandler.removeCallbacks(r);
        unbinder.unbind();
    }
}
