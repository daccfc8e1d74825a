/*
 * Provides an abstract screen that shows a ViewPager of lazy-loading fragments under a title bar,
 * which can switch to a search field, and two dropdown filters: one for grade, and one for train
 * type with a department inside it. Subclasses supply the fragments, the title resource and, if
 * they wish, two tab titles. Dropdown options come from the search data that initViews reads
 * through SPUtil into a SearchDataUtil, so initViews must run before either popup opens. Each
 * committed filter change, search action or search cancel calls refresh, which marks every
 * fragment unloaded and reloads only the visible one. The public getters expose the committed
 * search text and filter values.
 */
package com.dorvonor.cdzp.base;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.app.util.DividerUtil;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.SearchDataUtil;
import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.cdzp.bean.teacher.SearchEntity;
import com.dorvonor.cdzp.main.student.exercise.StudentFragmentPagerAdapter;
import com.dorvonor.cdzp.main.teacher_new.adapter.DeptAdapter;
import com.dorvonor.cdzp.main.teacher_new.adapter.DoctorTypeAdapter;
import com.dorvonor.cdzp.main.teacher_new.attendance.GradeAdapter;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.cdzp.view.CustomCheckButton;
import com.dorvonor.cdzp.view.CustomPopupWindow;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonDropdownActivity extends BaseNewActivity implements CustomCheckButton.OnSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.clearEditText)
    ClearEditText clearEditText;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.tv_train_type)
    TextView tvTrainType;
    @BindView(R.id.iv_train_type)
    ImageView ivTrainType;
    @BindView(R.id.ll_train_type)
    LinearLayout llTrainType;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.customCheckButton)
    CustomCheckButton customCheckButton;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Both popups are built on their first open and reused after that, so their adapters and
     * listeners are set up only once.
     */
    private CustomPopupWindow gradePopupWindow;
    private GradeAdapter gradeAdapter;
    private DoctorTypeAdapter studentTypeAdapter;
    private DeptAdapter deptAdapter;
    private CustomPopupWindow trainTypePopupWindow;


    private List<BaseLazyLoadFragment> fragmentList;
    private List<SearchEntity.DatasBeanX> trainTypes;
    private SearchDataUtil searchUtils;
    private BaseQuickAdapter adapter;
    private String searchStr = "";
    /**
     * Holds the grade row last tapped; -1 means none has been chosen yet, so the adapter is left
     * with its own default highlight.
     */
    private int gradeCurrentPos = -1;
    /**
     * An empty string means no grade filter; the first row of the grade popup resets it to this.
     */
    private String currentGrade = "";
    private String currentTrainType = "";
    /**
     * The *Temp fields hold what the user is browsing in the train-type popup; they are copied
     * into the committed fields only when a department row is tapped.
     */
    private String currentTrainTypeTemp = "";
    private String upperLeverTypeTemp = "";
    private String upperLeverType = "";
    /**
     * Set from the browsed train type and recomputed from the committed type on reopen, so it
     * gives the label text for the committed selection.
     */
    private String currentTrainTypeName = "";
    private List<SearchEntity.DatasBeanX.DictsBean> currentDepts;
    private List<SearchEntity.DatasBeanX.DictsBean> currentDeptsTemp;
    private String currentDept = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commondropdown;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {
        // A title resource of 0 means no title, and the layout's own text stays.
        if (getTitleString() != 0) {
            titleTv.setText(getTitleString());
        }
        initDropdownTab();
        fragmentList = getFragmentList();
        // With no list or a single fragment the tab button is hidden; with more than one, titles
        // are applied only when getTabTitle returns at least two.
        if (fragmentList == null || fragmentList.size() == 1) {
            customCheckButton.setVisibility(View.GONE);
        } else {
            String[] tabTitle = getTabTitle();
            if (tabTitle != null && tabTitle.length > 1) {
                customCheckButton.setTabTitle(tabTitle[0], tabTitle[1]);
            }

        }
        // This listener keeps currentFragmentPosition in step with swipes, and refresh depends on
        // that field.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new StudentFragmentPagerAdapter(this, fragmentList));
    }


    /**
     * Options for both dropdowns are read once here, so data saved through SPUtil later is not
     * seen until the activity is recreated.
     */
    private void initDropdownTab() {
        List<SearchEntity> searchData = SPUtil.getSearchData();
        searchUtils = new SearchDataUtil(searchData);
    }

    @Override
    protected void initListener() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action reloads; returning true consumes it, and any
                // other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    UiUtils.hideKeyboard(CommonDropdownActivity.this);
                    result = true;
                }
                return result;
            }
        });


        customCheckButton.setOnSelectedListener(this);

    }

    @Override
    protected void initData() {

    }

    /**
     * May return null or a list of one to hide the tab button; refresh iterates this same list.
     */
    public abstract List<BaseLazyLoadFragment> getFragmentList();

    public abstract int getTitleString();

    @OnClick({R.id.back_iv, R.id.search_iv, R.id.cancel_tv, R.id.ll_grade, R.id.ll_train_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // The field is made focusable again here because cancelling the search sets it to
                // non-focusable.
                clearEditText.setFocusable(true);
                clearEditText.setFocusableInTouchMode(true);
                clearEditText.requestFocus();
                UiUtils.showKeyboard(this);
                break;
            case R.id.cancel_tv:
                titleLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Reloads only when text was entered, so cancelling an empty search does not
                // trigger a needless refresh.
                String searchText = UiUtils.getETStr(clearEditText);
                if (!TextUtils.isEmpty(searchText)) {
                    clearEditText.setText("");
                    refresh();
                }
                clearEditText.clearFocus();
                clearEditText.setFocusable(false);
                UiUtils.hideKeyboard(this);
                break;
            case R.id.ll_grade:
                // The click listener below keeps the grades list from the popup's first build,
                // because it is captured as a final local.
                final ArrayList<String> grades = searchUtils.getGrades();
                if (gradePopupWindow == null) {
                    gradePopupWindow = new CustomPopupWindow.Builder(this)
                            .setContentView(R.layout.popup_grade)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                            .builder();
                    RecyclerView gradeRecycleView = (RecyclerView) gradePopupWindow.findViewById(R.id.recycleView);
                    gradeRecycleView.setLayoutManager(new LinearLayoutManager(this));
                    gradeRecycleView.addItemDecoration(DividerUtil.getThinDivider(this, R.color.white));
                    gradePopupWindow.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gradePopupWindow.dismiss();
                        }
                    });
                    gradeAdapter = new GradeAdapter(this, grades);
                    gradeAdapter.bindToRecyclerView(gradeRecycleView);
                    gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            gradeCurrentPos = position;
                            // the first entry clears the grade filter
                            if (position == 0) {
                                if (!"".equals(currentGrade)) {
                                    currentGrade = "";
                                    tvGrade.setText("年级");
                                    refresh();
                                }
                            } else if (!grades.get(position).equals(currentGrade)) {
                                currentGrade = grades.get(position);
                                tvGrade.setText(grades.get(position));
                                refresh();
                            }
                            gradePopupWindow.dismiss();
                        }
                    });
                }
                // Restores the remembered highlight on each reopen, because the adapter is reused
                // across opens.
                if (gradeCurrentPos != -1) {
                    gradeAdapter.setCurrentSelectedPos(gradeCurrentPos);
                }
                gradePopupWindow.showAsDropDown(viewDivider, true, 0, 0);
                break;
            case R.id.ll_train_type:
                trainTypes = searchUtils.getTrainTypes();

                if (trainTypePopupWindow == null) {
                    trainTypePopupWindow = new CustomPopupWindow.Builder(this)
                            .setContentView(R.layout.popup_train_type)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                            .builder();
                    RecyclerView studentTypeRecycleView = (RecyclerView) trainTypePopupWindow.findViewById(R.id.rv_student_type);
                    studentTypeRecycleView.setLayoutManager(new LinearLayoutManager(this));
                    studentTypeRecycleView.addItemDecoration(DividerUtil.getThinDivider(this, R.color.white));
                    RecyclerView deptNameRecycleView = (RecyclerView) trainTypePopupWindow.findViewById(R.id.rv_dept_name);
                    deptNameRecycleView.setLayoutManager(new LinearLayoutManager(this));
                    deptNameRecycleView.addItemDecoration(DividerUtil.getThinDivider(this, R.color.white));
                    trainTypePopupWindow.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trainTypePopupWindow.dismiss();
                        }
                    });
                    studentTypeAdapter = new DoctorTypeAdapter(this, trainTypes);
                    studentTypeAdapter.bindToRecyclerView(studentTypeRecycleView);
                    currentDepts = searchUtils.getDept();
                    deptAdapter = new DeptAdapter(this, currentDepts);
                    // Answers true only when the type passed in equals the committed
                    // upperLeverType, not the one being browsed.
                    deptAdapter.setOnSelectListener(new DeptAdapter.onSelectListener() {
                        @Override
                        public boolean onSelect(String upperLeverType) {
                            return upperLeverType.equals(CommonDropdownActivity.this.upperLeverType);
                        }
                    });
                    deptNameRecycleView.setAdapter(deptAdapter);
                    // Tapping a train type changes only the temporary state and the department
                    // list shown; nothing is committed and no refresh happens until a department
                    // is chosen.
                    studentTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            SearchEntity.DatasBeanX datasBeanX = trainTypes.get(position);
                            currentTrainTypeTemp = datasBeanX.dictId;
                            currentDeptsTemp = datasBeanX.dicts;
                            upperLeverTypeTemp = datasBeanX.dictId;
                            deptAdapter.setUpperLeverType(datasBeanX.dictId);
                            deptAdapter.setNewData(datasBeanX.dicts);
                            currentTrainTypeName = datasBeanX.dictName;
                            studentTypeAdapter.setCurrentType(datasBeanX.dictId);
                        }
                    });
                    deptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            SearchEntity.DatasBeanX.DictsBean bean = deptAdapter.getData().get(position);
                            // Refreshes when the department differs or when the same department id
                            // is picked under a different train type, because ids are compared
                            // together with the type.
                            if (!currentDept.equals(bean.id) || !currentTrainType.equals(currentTrainTypeTemp)) {
                                currentTrainType = currentTrainTypeTemp;
                                currentDepts = currentDeptsTemp;
                                upperLeverType = upperLeverTypeTemp;
                                currentDept = bean.id;
                                // With both values empty the default label is shown; otherwise the
                                // label reads as the type name followed by the department name in
                                // parentheses, for example "A(x)".
                                if (TextUtils.isEmpty(currentTrainType) && TextUtils.isEmpty(currentDept)) {
                                    tvTrainType.setText("专业");
                                } else {
                                    tvTrainType.setText(currentTrainTypeName + "(" + bean.name + ")");
                                }
                                refresh();
                            }
                            trainTypePopupWindow.dismiss();
                        }
                    });
                } else {
                    // Throws away any browsing left from a popup that was closed without choosing
                    // a department, so each reopen starts from the committed selection.
                    currentTrainTypeTemp = currentTrainType;
                    currentDeptsTemp = currentDepts;
                    upperLeverTypeTemp = upperLeverType;
                    // Looks up the display name of the committed type in the adapter's data; if no
                    // entry matches, the name from the last browse stays.
                    for (SearchEntity.DatasBeanX type : studentTypeAdapter.getData()) {
                        if (currentTrainType.equals(type.dictId)) {
                            currentTrainTypeName = type.dictName;
                        }
                    }
                    studentTypeAdapter.setCurrentType(currentTrainType);
                    deptAdapter.setNewData(currentDepts);
                    deptAdapter.setUpperLeverType(upperLeverType);
                    deptAdapter.setCurrentType(currentDept);
                }
                trainTypePopupWindow.showAsDropDown(viewDivider, true, 0, 0);
                break;
        }
    }

    /**
     * Reads the field's text at call time, so callers see what is typed even before the search
     * action fires.
     */
    public String getCurrentSearchStr() {
        return UiUtils.getETStr(clearEditText);
    }


    /**
     * An empty string from any of these getters means that filter is not set.
     */
    public String getCurrentTrainType() {
        return currentTrainType;
    }

    public String getCurrentDept() {
        return currentDept;
    }

    public String getCurrentGrade() {
        return currentGrade;
    }

    /**
     * Marks every page stale so that any other page reloads its data when the user moves to it;
     * only the visible page is asked to load now.
     */
    private void refresh() {
        for (BaseLazyLoadFragment fragment : fragmentList) {
            fragment.setLoaded(false);
        }
        getCurrentFragment().isCanLoadData();
    }

    /**
     * Returns null by default; subclasses override it to give the two tab labels that initViews
     * uses.
     */
    public String[] getTabTitle() {
        return null;
    }

    /**
     * Starts at 0, matching the pager's first page, and changes only in onPageSelected.
     */
    private int currentFragmentPosition;

    private int getCurrentFragmentPosition() {
        return currentFragmentPosition;
    }

    private BaseLazyLoadFragment getCurrentFragment() {
        return fragmentList.get(currentFragmentPosition);
    }

    @Override
    public void onSelected(int position) {
        // Switches pages without animation; the resulting onPageSelected updates
        // currentFragmentPosition and sets the button state again.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentFragmentPosition = position;
        // Keeps the tab button in step when the page changes by swipe instead of by a tab tap.
        customCheckButton.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
