package com.dorvonor.cdzp.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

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
        final List<BaseLazyLoadFragment> fragmentList = getFragmentList();
        final String[] tabTitle = getTabTitle();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
