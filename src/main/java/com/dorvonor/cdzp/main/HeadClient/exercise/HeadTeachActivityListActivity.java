/*
 * Shows two tabbed lists of teaching activities, a department list and a personal one, both
 * filtered by the same year-month. init formats the current month and creates both fragments with
 * it, and initViews puts them in a ViewPager tied to the TabLayout. Picking a month pushes it into
 * both fragments and refreshes them. The right icon opens the detail screen in add mode, and a
 * successful save there refreshes both lists.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvonor.cdzp.app.util.TimeUtil;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.ezp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeadTeachActivityListActivity extends BaseNewActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Paired with titles by index, so fragment order must match the two titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String titles[] ={"科室教学活动","我的教学活动"};
    private DepartmentTeachActivityFragment departmentteachactivityfragment;
    private MyTeachActivityFragment myteachactivityfragment;
    private String dateTime;
    TimeUtil timeUtil = new TimeUtil();
    /**
     * The same yyyy-MM pattern formats today's month and is handed to the month picker.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");



    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,HeadTeachActivityListActivity.class);
        activity.startActivity(intent);
    }





    @Override
    protected int getLayoutId() {
        return R.layout.activity_headteachactivitylist;
    }

    @Override
    protected void init() {
        Date date = new Date();
        dateTime = simpleDateFormat.format(date);
        tvTime.setText(dateTime);
         // Both fragments are kept in fields as well as in the list so the month picker and
         // onActivityResult can update and refresh them directly.
         departmentteachactivityfragment = DepartmentTeachActivityFragment.getInstance(dateTime);
         fragments.add(departmentteachactivityfragment);
         myteachactivityfragment = MyTeachActivityFragment.getInstance(dateTime);
        fragments.add(myteachactivityfragment);
    }

    @Override
    protected void initViews() {

        // getItem hands back the held instances, so the fields above point at the fragments in the
        // pager.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });



        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.iv_date,R.id.iv_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_date:
                timeUtil.pickYearMonth(this, tvTime, simpleDateFormat, new TimeUtil.onDateSelectListener() {
                    @Override
                    public void onTimeSelect(View v, String time) {
                        // Both fragments get the new month and reload, whichever tab is showing.
                        dateTime = time;
                        tvTime.setText(dateTime);
                        departmentteachactivityfragment.time = dateTime;
                        myteachactivityfragment.time = dateTime;
                        departmentteachactivityfragment.onRefresh();
                        myteachactivityfragment.onRefresh();
                    }
                });
                break;
            case R.id.iv_right_icon:
                // An empty flow id puts the detail screen in add mode; request code 1 matches the
                // check in onActivityResult.
                HeadTeachActivityDetailActivity.startActivityForResult(this,"",1);
                break;



        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            // The detail screen sets a non-null Intent only after a successful save; leaving it by
            // back press gives null data, so no reload happens.
            if (data != null){
                departmentteachactivityfragment.onRefresh();
                myteachactivityfragment.onRefresh();
            }
        }
    }
}
