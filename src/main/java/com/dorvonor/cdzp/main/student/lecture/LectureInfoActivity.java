/*
 * Hosts the lecture screens as two pager tabs, with upcoming lectures first and past lectures
 * second. For non-student roles it shows a scan icon in the title bar that opens the code scanner
 * for a result under request code 3.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.base.BaseViewPagerActivity;
import com.dorvonor.cdzp.zxing.ScanCodeActivity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class LectureInfoActivity extends BaseViewPagerActivity {

    public static void startActivity(Context context){
        Intent intent = new Intent(context,LectureInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivRightIcon.setImageResource(R.drawable.sys);
        // The comparison ignores case, so "student" also hides the icon. A null role does not
        // match "Student", so the icon is shown.
        if (!"Student".equalsIgnoreCase(SPUtil.getRoleId())){
            ivRightIcon.setVisibility(View.VISIBLE);
        }else{
            ivRightIcon.setVisibility(View.GONE);
        }

        // The listener is attached in every case; when the icon is GONE it cannot be tapped.
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanCodeActivity.startActivityForResult(LectureInfoActivity.this,3);
            }
        });
    }

    @Override
    protected int setPageTitle() {
        return R.string.title_lecture_info;
    }

    @Override
    public List<BaseLazyLoadFragment> getFragmentList() {
        List<BaseLazyLoadFragment> fragmentList=new ArrayList<>();
        // The order here must match getTabTitle(): index 0 is the latest list and index 1 is the
        // history list.
        fragmentList.add(LatestLectureFragment.getInstance());
        fragmentList.add(HistoryLectureFragment.getInstance());
        return fragmentList;
    }

    @Override
    public String[] getTabTitle() {
        return new String[]{"最新讲座","历史讲座"};
    }

}
