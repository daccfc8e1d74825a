/*
 * Gives a ViewPager a fixed set of fragment pages. The page count is the size of the list, and
 * each position returns the fragment and title at that index. Both arrays are held as given, and
 * nothing is copied.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvonor.cdzp.base.BaseLazyLoadFragment;

import java.util.List;

/**
 * Pages of the given fragments, titled for a TabLayout by titles[position].
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<BaseLazyLoadFragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, String[] titles, List<BaseLazyLoadFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment held in the list rather than creating one. FragmentPagerAdapter
        // calls this only when the page is not already in the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed with no bounds or null check, so it needs an entry for every page
        // whose title is asked for; a null array throws here.
        return titles[position];
    }
}
