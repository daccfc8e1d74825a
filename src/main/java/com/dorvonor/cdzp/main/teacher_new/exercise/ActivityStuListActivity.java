/*
 * Hosts the registered and signed-in student tabs for one activity, with a search box shared by
 * both. The activity flow arrives as an intent extra. Both fragments read it, together with the
 * current search text, through the public getters each time they request a page. Submitting or
 * clearing a search runs Refresh, which clears every fragment's loaded flag and calls
 * isCanLoadData on the tab at currentFragmentPosition. currentFragmentPosition follows the
 * ViewPager through onPageSelected.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.cdzp.main.teacher_new.adapter.SimpleFragmentPagerAdapter;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动学员列表（报名学员和签到学员）
 */
public class ActivityStuListActivity extends BaseNewActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.clearEditText)
    ClearEditText clearEditText;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    public String activityFlow;
    private List<BaseLazyLoadFragment> fragmentList;
    /**
     * Index of the visible tab. It starts at 0, the first tab, and changes only in onPageSelected.
     */
    private int currentFragmentPosition;


    /**
     * Callers must pass the activity flow; init reads it back under the same "activityFlow" key.
     */
    public static void startActivity(Context context, String activityFlow) {
        Intent intent = new Intent(context, ActivityStuListActivity.class);
        intent.putExtra("activityFlow", activityFlow);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        //传递活动Flow
        activityFlow = getIntent().getStringExtra("activityFlow");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_score;
    }

    @Override
    protected void initViews() {
        titleTv.setText(R.string.show_stu);

        //设置fragment
        fragmentList = new ArrayList<>();
        // The order here must match titles below: index 0 is the registered list and index 1 the
        // signed-in list.
        fragmentList.add(ActivityEnterStuFragment.getInstance());
        fragmentList.add(ActivitySignedStuFragment.getInstance());

        String[] titles = {"报名学员", "签到学员"};
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            currentFragmentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //搜索框回车键监听
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //回车后加载fragment数据
                    Refresh();
                    UiUtils.hideKeyboard(ActivityStuListActivity.this);
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Read by both fragments on every page request, so the value set in init is what each query
     * sends.
     */
    public String getActivityFlow() {
        return activityFlow;
    }

    /**
     * 给每个fragment返回搜索框的文字（因为tab会不停变换，该搜索框是公共的，所以需要返回出当前的搜索字段）
     */
    public String getSearchText() {
        return UiUtils.getETStr(clearEditText);
    }

    @OnClick({R.id.back_iv, R.id.cancel_tv, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                //点击取消按钮
                titleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Refresh only when the box held text, since clearing an already empty box leaves
                // both lists' filters unchanged.
                String str = clearEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    //有内容的才刷新
                    clearEditText.setText("");
                    Refresh();
                }
                //取消光标，隐藏键盘
                clearEditText.clearFocus();
                // Making the box unfocusable drops the cursor; the search_iv branch turns focus
                // back on before requesting it.
                clearEditText.setFocusable(false);
                UiUtils.hideKeyboard(this);
                break;
            case R.id.search_iv:
                //点击搜索按钮
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // Focus has to be re-enabled here because cancel made the box unfocusable;
                // requestFocus on an unfocusable view does nothing.
                clearEditText.setFocusable(true);
                clearEditText.setFocusableInTouchMode(true);
                clearEditText.requestFocus();
                UiUtils.showKeyboard(this);
                break;
        }
    }

    //重新加载fragment
    private void Refresh() {
        // Both fragments are reset, not just the visible one, because both filter by the same
        // search text. Afterwards isCanLoadData is called on the one at currentFragmentPosition.
        for (BaseLazyLoadFragment f : fragmentList) {
            f.setLoaded(false);//标志位重新设置
        }
        //刷新
        fragmentList.get(currentFragmentPosition).isCanLoadData();
    }
}
