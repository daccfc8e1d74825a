/*
 * Shows scores for one teaching activity in two tabs, an average-score tab and a score-detail tab,
 * under a title bar that can swap to a search bar. The activity flow id from the Intent and the
 * current search text are exposed through public getters. Switching to the detail tab shows the
 * search icon and, on the first visit ever, a guide dialog. A keyboard search action or clearing a
 * non-empty search refreshes the detail fragment.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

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
import com.dorvonor.cdzp.main.teacher_new.exercise.GuideDialog;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class HeadTeachActivityScoreActivity extends BaseNewActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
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

    /**
     * Read once from the Intent; getActivityFlow returns it.
     */
    private String activityFlow;

    public static void startActivity(Context context, String activityFlow) {
        Intent intent = new Intent(context, HeadTeachActivityScoreActivity.class);
        intent.putExtra("activityFlow", activityFlow);
        context.startActivity(intent);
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
    protected void initViews() {
        titleTv.setText(R.string.title_exercise_score);
        List<BaseLazyLoadFragment> fragmentList = new ArrayList<>();
        HeadExerciseAverageScoreFragment averageScoreFragment = HeadExerciseAverageScoreFragment.getInstance();
        fragmentList.add(averageScoreFragment);
        // Kept in a field because the search action and the cancel button refresh it later.
        scoreDetailFragment = HeadScoreDetailFragment.getInstance();
        fragmentList.add(scoreDetailFragment);
        // Titles follow the order of fragmentList: index 0 is the averages, index 1 the details.
        String titles[] = new String[]{"评价均分", "评分详情"};
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        // The tab and page listeners do the same work; tying the tabs to the pager can fire both
        // for one switch, which canSearch and showGuide tolerate.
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
                // Only the keyboard's search action reloads the detail list and hides the
                // keyboard; returning true marks that action as handled, while any other action
                // returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    scoreDetailFragment.onRefresh();
                    UiUtils.hideKeyboard(HeadTeachActivityScoreActivity.this);
                    flag = true;
                }
                return flag;
            }
        });
    }

    private HeadScoreDetailFragment scoreDetailFragment;

    /**
     * Tab 0 hides the search icon and tab 1 shows it; any other position leaves it as it is.
     */
    private void canSearch(int position) {
        if (position == 0) {
            searchIv.setVisibility(View.GONE);
        } else if (position == 1) {
            searchIv.setVisibility(View.VISIBLE);
        }
    }

    private GuideDialog dialog;

    private void showGuide(int position) {
        if (position == 1) {
            // The stored flag defaults to true and is set to false after the first showing, so the
            // guide appears once across launches.
            boolean isFirst = SPUtil.getBoolean("is_first_score_detail", true);
            // The null check stops a second dialog in this instance when both listeners fire for
            // the same switch.
            if (isFirst && dialog == null) {
                dialog = new GuideDialog();
                dialog.show(getSupportFragmentManager(), TAG);
                SPUtil.put("is_first_score_detail", false);
            }
        }
    }

    @Override
    protected void initData() {

    }

    public String getActivityFlow() {
        return activityFlow;
    }

    public String getSearchText() {
        // Returns the field's text as UiUtils.getETStr reads it, for use by whatever reads the
        // search filter.
        return UiUtils.getETStr(clearEditText);
    }

    @OnClick({R.id.back_iv, R.id.cancel_tv, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                // Cancel restores the title bar and reloads the details only if a search text was
                // entered, since an empty filter leaves nothing to undo.
                titleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                String text = clearEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    clearEditText.setText("");
                    scoreDetailFragment.onRefresh();
                }
                clearEditText.clearFocus();
                // Focus is disabled so the field cannot take input until the search icon makes it
                // focusable again.
                clearEditText.setFocusable(false);
                UiUtils.hideKeyboard(this);
                break;
            case R.id.search_iv:
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                clearEditText.setFocusable(true);
                clearEditText.setFocusableInTouchMode(true);
                clearEditText.requestFocus();
                UiUtils.showKeyboard(this);
                break;
        }
    }
}
