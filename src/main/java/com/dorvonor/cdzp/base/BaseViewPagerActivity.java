/*
 * Builds the pager in initViews, after the title is set. getTabTitle and getFragmentList are each
 * called once, and both results go to the pager adapter together.
 */
package com.dorvonor.cdzp.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorvonor.cdzp.main.teacher_new.adapter.SimpleFragmentPagerAdapter;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * A titled screen of tabs over a ViewPager of the fragments from getFragmentList(), labelled by
 * getTabTitle().
 */
public abstract class BaseViewPagerActivity extends CommonTitleActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_view_pager;
    }

    public abstract List<BaseLazyLoadFragment> getFragmentList();

    public abstract String[] getTabTitle();

    @Override
    protected void initViews() {
        super.initViews();
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getTabTitle(), getFragmentList()));
        // The tabs are built from the pager adapter's pages and titles, and follow the pager's
        // selection.
        tabLayout.setupWithViewPager(viewPager);
    }
}
