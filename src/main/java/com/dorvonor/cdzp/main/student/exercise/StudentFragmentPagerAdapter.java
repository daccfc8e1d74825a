package com.dorvonor.cdzp.main.student.exercise;

import android.support.v4.app.FragmentActivity;

import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.main.teacher_new.adapter.SimpleFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in the host's fragment manager, without titles.
 */
public class StudentFragmentPagerAdapter extends SimpleFragmentPagerAdapter {

    /**
     * titles is null here, so getPageTitle would throw. Never attach this adapter to a TabLayout.
     */
    public StudentFragmentPagerAdapter(FragmentActivity host, List<BaseLazyLoadFragment> fragments) {
        super(host.getSupportFragmentManager(), null, fragments);
    }
}
