/*
 * Hosts the scoring screen for one practice activity, with two tabs in a ViewPager linked to a
 * TabLayout: average scores and score details. The activity flow arrives as an Intent extra, and
 * both fragments read it through getActivityFlow. The title bar can swap to a search bar.
 * ScoreDetailFragment reads the search text through getSearchText, and
 * scoreDetailFragment.onRefresh is called when a search is submitted or a non-empty search is
 * cancelled. Changing tabs switches the search icon and can show a one-time guide dialog on the
 * details tab.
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

import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.cdzp.main.teacher_new.adapter.SimpleFragmentPagerAdapter;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师-练习活动评分
 */

public class ExerciseScoreActivity extends BaseNewActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.clearEditText)
    ClearEditText clearEditText;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private String activityFlow;
    private GuideDialog dialog;

    /**
     * The extra is read back in init. Without it, both fragments would send a null activityFlow.
     */
    public static void startActivity(Context activity, String activityFlow) {
        Intent intent = new Intent(activity, ExerciseScoreActivity.class);
        intent.putExtra("activityFlow", activityFlow);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        activityFlow = getIntent().getStringExtra("activityFlow");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_score;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        titleTv.setText(R.string.title_exercise_score);
        // Order matters: index 0 is the averages tab and index 1 the details tab. This must line
        // up with titles and with the positions that canSearch and showGuide check.
        List<BaseLazyLoadFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ExerciseAverageScoreFragment.getInstance());
        // Kept in a field so the search actions can call onRefresh on the same instance that the
        // pager shows.
        scoreDetailFragment = ScoreDetailFragment.getInstance();
        fragmentList.add(scoreDetailFragment);
        String[] titles = {"评价均分", "评分详情"};
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        // The tab listener and the page listener call the same two methods, so one tab change can
        // run them twice. showGuide uses its own checks to make sure the dialog appears only once.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showGuide(position);
                canSearch(position);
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
                showGuide(position);
                canSearch(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled and consumed (true). Other editor
                // actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The refresh requests the list again, and the fragment reads the current text
                    // through getSearchText.
                    scoreDetailFragment.onRefresh();
                    UiUtils.hideKeyboard(ExerciseScoreActivity.this);
                    flag = true;
                }
                return flag;
            }
        });
    }
    /**
     * Position 0 hides the search icon and position 1 shows it. Any other position leaves the icon
     * as it is.
     */
    private void canSearch(int position) {
        if (position == 0) {
            searchIv.setVisibility(View.GONE);
        }else if(position == 1){
            searchIv.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The preference defaults to true and is set to false right after the first show, so later
     * launches skip the guide. The null check stops a second dialog within the same activity
     * instance.
     */
    private void showGuide(int position) {
        if (position == 1) {
            boolean isFirst = SPUtil.getBoolean("is_first_score_detail", true);
            if (isFirst && dialog == null) {
                dialog = new GuideDialog();
                dialog.show(getSupportFragmentManager(), TAG);
                SPUtil.put("is_first_score_detail", false);
            }
        }

    }

    private ScoreDetailFragment scoreDetailFragment;

    public String getActivityFlow() {
        return activityFlow;
    }

    /**
     * ScoreDetailFragment sends this as searchStr.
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
                titleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // The list is refreshed only if a search term was entered. The text is cleared
                // first, so the reload fetches the list without a filter.
                String key = clearEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    clearEditText.setText("");
                    scoreDetailFragment.onRefresh();
                }
                clearEditText.clearFocus();
                // Turning off focusability stops the hidden field from taking focus or opening the
                // keyboard. The search_iv branch turns it back on.
                clearEditText.setFocusable(false);
                UiUtils.hideKeyboard(this);
                break;
            case R.id.search_iv:
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // Focus has to be restored before requestFocus and showKeyboard can put the cursor
                // in the field.
                clearEditText.setFocusable(true);
                clearEditText.setFocusableInTouchMode(true);
                clearEditText.requestFocus();
                UiUtils.showKeyboard(this);
                break;
        }
    }
}
