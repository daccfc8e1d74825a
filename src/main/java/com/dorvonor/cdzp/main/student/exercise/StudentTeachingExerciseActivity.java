/*
 * Hosts two pages, newest activities and activity evaluation, in a ViewPager kept in step with the
 * ExerciseCustomCheckButton tabs. Each tab's type toggle opens a full-screen popup grid of
 * departments, built from the depts list of the matching fragment. Picking a cell stores its index
 * in typeCurrentPosLeft or typeCurrentPosRight and calls lazyLoad on that fragment;
 * LatestExerciseFragment reads the index back when it builds its request. The popups are only
 * built after getFragmentList has filled fragmentList and the fragment has loaded its depts.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.cdzp.base.CommonTitleActivity;
import com.dorvonor.cdzp.view.CustomPopupWindow;
import com.dorvonor.cdzp.view.ExerciseCustomCheckButton;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:
 * 教学活动
 */
public class StudentTeachingExerciseActivity extends CommonTitleActivity implements
        ExerciseCustomCheckButton.OnSelectedListener
        , ViewPager.OnPageChangeListener {

    @BindView(R.id.customCheckButton)
    protected ExerciseCustomCheckButton customCheckButton;

    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    @BindView(R.id.iv_right_icon)
    protected ImageView ivRightIcon;

    private CustomPopupWindow typePopupWindowLeft;
    private CustomPopupWindow typePopupWindowRight;

    /**
     * LatestExerciseFragment.requestData reads this value to index its depts. 0 selects the
     * synthetic current-rotation entry.
     */
    public int typeCurrentPosLeft = 0;
    public int typeCurrentPosRight = 0;

    SelectGridAdapter typeAdapterLeft;
    SelectGridAdapter typeAdapterRight;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StudentTeachingExerciseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        customCheckButton.setTabTitle("最新活动", "活动评价");

        viewPager.addOnPageChangeListener(this);
        // getFragmentList also fills fragmentList, which the popup methods use at index 0 for the
        // left side and index 1 for the right.
        viewPager.setAdapter(new StudentFragmentPagerAdapter(this, getFragmentList()));
    }

    @Override
    protected void initListener() {
        customCheckButton.setOnSelectedListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSelected(int position) {
        // false switches pages without animation. The resulting onPageSelected call sets the same
        // tab again.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes between pages.
        customCheckButton.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected int setPageTitle() {
        return R.string.title_teaching_exercise;
    }

    @Override
    public void onLeftTypeShow(boolean isLeftTypeShow) {
        // The call returns silently until the first page has loaded depts, so the toggle does
        // nothing before then.
        if (fragmentList.get(0) == null
                || ((LatestExerciseFragment) fragmentList.get(0)).depts == null) {
            return;
        }
        // The popup and its adapter are built once and reused. The adapter keeps the depts list it
        // was given at this moment.
        if (typePopupWindowLeft == null) {
            typePopupWindowLeft = new CustomPopupWindow.Builder(this)
                    .setContentView(R.layout.popup_type_activity)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .builder();

            RecyclerView typeRecycleView = (RecyclerView) typePopupWindowLeft.findViewById(R.id.recycleView);
            // The departments are laid out three per row.
            typeRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
            typeRecycleView.setHasFixedSize(true);

            // A tap on the popup's root layout closes it.
            typePopupWindowLeft.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typePopupWindowLeft.dismiss();
                }
            });

            // Every way of closing the popup, whether a root tap, an item pick or the toggle,
            // resets the button's left-type state here.
            typePopupWindowLeft.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    customCheckButton.setLeftTypeShow(false);
                }
            });

            typeAdapterLeft = new SelectGridAdapter(this, ((LatestExerciseFragment) fragmentList.get(0)).depts);
            typeAdapterLeft.bindToRecyclerView(typeRecycleView);
            typeAdapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The index is stored before lazyLoad, so a request built during the reload
                    // reads the new choice.
                    typeCurrentPosLeft = position;
                    customCheckButton.setLeftTypeShow(false);
                    fragmentList.get(0).lazyLoad();
                    typePopupWindowLeft.dismiss();
                }
            });
        }
        if (isLeftTypeShow) {
            // -1 would mean no highlighted cell, so the adapter keeps its current highlight.
            if (typeCurrentPosLeft != -1) {
                typeAdapterLeft.setCurrentSelectedPos(typeCurrentPosLeft);
            }
            typePopupWindowLeft.showAsDropDown(customCheckButton, true, 0, 10);
        } else {
            typePopupWindowLeft.dismiss();
        }
    }

    @Override
    public void onRightTypeShow(boolean isRightTypeShow) {
        // This method follows onLeftTypeShow for the evaluation page at index 1, with its own
        // popup, adapter and typeCurrentPosRight.
        if (fragmentList.get(1) == null || ((ExerciseEvaluateFragment) fragmentList.get(1)).depts == null) {
            return;
        }

        if (typePopupWindowRight == null) {
            typePopupWindowRight = new CustomPopupWindow.Builder(this)
                    .setContentView(R.layout.popup_type_activity)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .builder();

            RecyclerView typeRecycleView = (RecyclerView) typePopupWindowRight.findViewById(R.id.recycleView);
            typeRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
            typeRecycleView.setHasFixedSize(true);

            typePopupWindowRight.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typePopupWindowRight.dismiss();
                }
            });

            typePopupWindowRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    customCheckButton.setRightTypeShow(false);
                }
            });

            typeAdapterRight = new SelectGridAdapter(this, ((ExerciseEvaluateFragment) fragmentList.get(1)).depts);
            typeAdapterRight.bindToRecyclerView(typeRecycleView);
            typeAdapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The index is stored before lazyLoad on the evaluation page, as on the left
                    // side.
                    typeCurrentPosRight = position;
                    customCheckButton.setRightTypeShow(false);
                    fragmentList.get(1).lazyLoad();
                    typePopupWindowRight.dismiss();
                }
            });
        }

        if (isRightTypeShow) {
            if (typeCurrentPosRight != -1) {
                typeAdapterRight.setCurrentSelectedPos(typeCurrentPosRight);
            }
            typePopupWindowRight.showAsDropDown(customCheckButton, true, 0, 10);
        } else {
            typePopupWindowRight.dismiss();
        }
    }

    /**
     * Null until getFragmentList runs. The casts in the popup methods depend on index 0 being
     * LatestExerciseFragment and index 1 being ExerciseEvaluateFragment.
     */
    List<BaseLazyLoadFragment> fragmentList;

    /**
     * Every call creates new fragment instances and replaces fragmentList, so it should run once,
     * when the pager adapter is set.
     */
    public List<BaseLazyLoadFragment> getFragmentList() {
        fragmentList = new ArrayList<>();
        fragmentList.add(LatestExerciseFragment.getInstance());
        fragmentList.add(ExerciseEvaluateFragment.getInstance());
        return fragmentList;
    }

}
