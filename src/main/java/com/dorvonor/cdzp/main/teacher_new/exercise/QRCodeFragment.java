/*
 * Shows one or two QR-code pages in a ViewPager inside a dialog, built from the arguments set by
 * getInstance. Every page gets the same refresh time. The first page always shows qrCode1. Only
 * codeType "2" adds a second page with qrCode2 and keeps the tab bar visible.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.main.teacher_new.adapter.SimpleFragmentPagerAdapter;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习活动-二维码
 * The sign-in code, and with codeType "2" also the sign-out code, each redrawn every
 * activityCodeTime seconds (0: a fixed code).
 */
public class QRCodeFragment extends DialogFragment {

    public static QRCodeFragment getInstance(String codeType, int activityCodeTime, String qrCode1, String qrCode2) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeType", codeType);
        bundle.putInt("activityCodeTime", activityCodeTime);
        bundle.putString("qrCode1", qrCode1);
        bundle.putString("qrCode2", qrCode2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_qrcode, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is missing, which the class comment takes to mean a code
        // that never changes.
        int refreshTime = bundle.getInt("activityCodeTime");
        List<BaseLazyLoadFragment> fragmentList = new ArrayList<>();
        fragmentList.add(QRCodeBitmapFragment.getInstance(bundle.getString("qrCode1"), refreshTime));
        // Any codeType other than "2", null included, gives a single page and hides the tab bar.
        if ("2".equals(bundle.getString("codeType"))) {
            fragmentList.add(QRCodeBitmapFragment.getInstance(bundle.getString("qrCode2"), refreshTime));
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Both titles are always passed; with one page only the first title is ever asked for, and
        // that page's tab is hidden anyway.
        String[] titles = {"签到二维码", "签退二维码"};
        // getChildFragmentManager makes the page fragments children of this dialog rather than of
        // the activity.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList));
        // setupWithViewPager creates one tab per adapter page, labelled with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
