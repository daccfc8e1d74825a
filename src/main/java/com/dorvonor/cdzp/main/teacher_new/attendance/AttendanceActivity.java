/*
 * Opens the daily attendance screen as a dropdown-style host with one attendance fragment under
 * its title resource. The static starter puts the caller's dataType on the launching intent.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.app.Activity;
import android.content.Intent;

import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.base.CommonDropdownActivity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceActivity extends CommonDropdownActivity {
    public static void startActivity(Activity activity, String dataType){
        Intent intent = new Intent(activity,AttendanceActivity.class);
        intent.putExtra("dataType",dataType);
        activity.startActivity(intent);
    }

    @Override
    protected void init(){
        super.init();
        getIntent().getStringExtra("dataType");
    }

    @Override
    public int getTitleString() {
        return R.string.title_daily_attendance;
    }

    @Override
    public List<BaseLazyLoadFragment> getFragmentList() {
        // A new list holding one fragment is built on each call, so the base screen gets a single
        // page.
        List<BaseLazyLoadFragment> fragmentList = new ArrayList<>();
        fragmentList.add(AttendanceFragment.getInstance());
        return fragmentList;
    }
}
