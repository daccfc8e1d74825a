/*
 * Hosts three attendance-audit pages in a ViewPager tied to tabs, one page per attendance type
 * ("1" present, "0" absent, "-1" rest), and carries the identifiers that the pages send with their
 * requests. The starter puts docFlow, schResultFlow, processFlow and biaoJi on the intent, and
 * init copies them into public fields that each AttendanceAuditFragment reads through its host.
 * Switching pages triggers a lazy reload of the page now shown. The right-hand title button asks
 * for confirmation and then runs a batch audit of the current page's type, after which that page
 * reloads.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.main.teacher_new.adapter.SimpleFragmentPagerAdapter;
import com.dorvonor.cdzp.view.DialogUtil;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAuditActivity extends BaseNewActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds the pages in tab order, so index i here matches titles[i] and currentFragmentPosition.
     */
    private List<BaseLazyLoadFragment> fragmentList;
    /**
     * Index of the page last refreshed. It starts at 0, which matches the first page the pager
     * shows.
     */
    private int currentFragmentPosition;
    /**
     * These four are public so the hosted fragments can send them with their list and modify
     * requests.
     */
    public String docFlow;
    public String schResultFlow;
    public String processFlow;
    public String biaoJi;

    public static void startActivity(Context context,String docFlow,String schResultFlow,String processFlow,String biaoJi){
        Intent intent = new Intent(context,AttendanceAuditActivity.class);
        intent.putExtra("docFlow",docFlow);
        intent.putExtra("schResultFlow",schResultFlow);
        intent.putExtra("processFlow",processFlow);
        intent.putExtra("biaoJi",biaoJi);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_audit;
    }

    @Override
    protected void init() {
        // getStringExtra returns null for a missing extra, so these fields stay null if the
        // activity is launched without the static starter.
        Intent intent = getIntent();
        docFlow = intent.getStringExtra("docFlow");
        schResultFlow = intent.getStringExtra("schResultFlow");
        processFlow = intent.getStringExtra("processFlow");
        biaoJi = intent.getStringExtra("biaoJi");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_attendance_audit);

        fragmentList = new ArrayList<>();
        // Each page is fixed to one attendance type code, which it sends as attendType and returns
        // from getAttendType.
        fragmentList.add(AttendanceAuditFragment.getInstance("1"));
        fragmentList.add(AttendanceAuditFragment.getInstance("0"));
        fragmentList.add(AttendanceAuditFragment.getInstance("-1"));

        // Titles pair with the fragments by index: "出勤" (present) goes with "1", "缺勤" (absent)
        // with "0", and "休息" (rest) with "-1".
        String [] titles={ "出勤", "缺勤","休息"};
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),titles,fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive, so pages keep their
        // loaded lists while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Lets a page put its record count in the title after a list loads.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // A swipe and a tab tap can both report the same selection, and refreshFragment
                // ignores the repeat so only one reload runs.
                refreshFragment(position);
                Log.d(TAG,"addOnPageChangeListener"+position);

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshFragment(tab.getPosition());
                Log.d(TAG,"onTabSelected"+tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads the page at position only when it differs from the last one refreshed. Example:
     * tapping the "缺勤" tab fires both onTabSelected and onPageSelected with 1. The first call sets
     * currentFragmentPosition to 1 and reloads, and the second sees 1 == 1 and does nothing.
     */
    public void refreshFragment(int position) {
        if (position != currentFragmentPosition) {
            currentFragmentPosition = position;
            getCurrentFragment().lazyLoad();
            Log.e(TAG,"refreshFragment");
        }
    }


    /**
     * The cast holds because every entry added in initViews is an AttendanceAuditFragment.
     */
    public AttendanceAuditFragment getCurrentFragment(){
        return (AttendanceAuditFragment) fragmentList.get(currentFragmentPosition);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The warning says that a sign-in status cannot be changed once audited. The batch
                // request is sent only from the confirm button.
                DialogUtil.shoTipDialog(this, "提示","一旦审核之后，无法修改签到状态！", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        batchAttendAudit();
                    }
                });
                break;
        }
    }

    /**
     * Audits, in one request, the records of the current page's attendance type for the ids held
     * by this activity, and also sends the inherited paging values. On resultId 200 it reloads the
     * current page; otherwise it shows the server's resultType or a generic failure message.
     */
    private void batchAttendAudit() {
        OkGo.<BaseData>post("http://app.example/pdapp/res/hbres/teacher/batchAttendAudit")
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("docFlow", docFlow)
                .params("schResultFlow", schResultFlow)
                .params("processFlow", processFlow)
                .params("biaoJi", biaoJi)
                .params("attendType", getCurrentFragment().getAttendType())
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new DialogJsonCallback<BaseData>(this) {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        // A null body and a non-200 resultId both count as failure, and resultType
                        // is read only when a body exists.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(AttendanceAuditActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AttendanceAuditActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AttendanceAuditActivity.this, "一键审核成功！", Toast.LENGTH_LONG).show();
                            getCurrentFragment().lazyLoad();
                        }
                    }
                });
    }
}
