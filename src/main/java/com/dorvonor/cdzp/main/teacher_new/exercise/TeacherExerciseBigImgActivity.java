/*
 * Shows a set of uploaded images as swipeable full-screen pages, with a position counter in the
 * title, and optionally lets the user delete the image on screen. The static starter packs the
 * image list, a delete flag, a start index and the activity flow into the intent and starts this
 * screen for a result. init reads those extras and builds one BigImageFragment per image.
 * initViews wires the pager to that list and keeps the counter and selPosition in step with
 * swipes. Both back and a successful delete end through onBackPressed, which returns the current
 * list under result code 1005.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.CommonDetailData;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherExerciseBigImgActivity extends BaseNewActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private int position;
    private FragmentStatePagerAdapter adapter;
    private List<Fragment> fragmentList;
    private ArrayList<CommonDetailData.UploadImageEntity> images;
    private boolean isNeedEdit;
    private String activityFlow;
    /**
     * Index of the page on screen, used to pick which image the delete request targets; -1 means
     * nothing selected.
     */
    private int selPosition = -1;

    /**
     * Uses request code 1003, so the caller must start it from an Activity to receive the returned
     * list.
     */
    public static void startActivity(Activity activity, ArrayList<CommonDetailData.UploadImageEntity> data, boolean isNeedDel, int position, String activityFlow) {
        Intent intent = new Intent(activity, TeacherExerciseBigImgActivity.class);
        intent.putParcelableArrayListExtra("images", data);
        intent.putExtra("isNeedDel", isNeedDel);
        intent.putExtra("position", position);
        intent.putExtra("activityFlow", activityFlow);
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigimage;
    }

    @Override
    protected void init() {
        fragmentList=new ArrayList<>();
        images=getIntent().getParcelableArrayListExtra("images");
        position=getIntent().getIntExtra("position",0);
        // Seeded from the start index so a delete works even if the user never swipes.
        selPosition=position;
        isNeedEdit=getIntent().getBooleanExtra("isNeedDel",false);
        activityFlow=getIntent().getStringExtra("activityFlow");
        // In edit mode the first entry of the passed list is dropped before pages are built, so
        // page indexes and the counter count only the remaining entries.
        if (isNeedEdit){
            images.remove(0);
        }
        for (CommonDetailData.UploadImageEntity image : images) {
            fragmentList.add(BigImageFragment.newInStance(image.imageUrl));
        }
        // The delete icon in the title bar appears only in edit mode.
        if (!isNeedEdit){
            ivRightIcon.setVisibility(View.GONE);
        }else {
            ivRightIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        ivRightIcon.setImageResource(R.drawable.ic_vector_delete);
        // The counter is one-based: start index 2 with 5 images reads "3/5".
        tvTitle.setText(String.format("%1$s/%2$s",position+1,images.size()));
        adapter=new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return images==null?0:images.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager discard and re-create every page on
                // notifyDataSetChanged instead of keeping stale ones.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        // Keeps every page alive at once, so swiping back never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(images.size());
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selPosition=position;
                tvTitle.setText(String.format("%1$s/%2$s",position+1,images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right_icon:
                //删除图片
                if (selPosition!=-1){
                    OkGo.<BaseData>get("http://api.example/pdapp/res/hbres/teacher/deleteActivityImage")
                            .tag(this)
                            .params("userFlow", SPUtil.getUserFlow())
                            .params("activityFlow",activityFlow)
                            .params("imageFlow",images.get(selPosition).imageFlow)
                            .execute(new DialogJsonCallback<BaseData>(this) {
                                @Override
                                public void onSuccess(Response<BaseData> response) {
                                    // After removal the screen closes at once, and the shortened
                                    // list travels back to the caller through onBackPressed.
                                    images.remove(selPosition);
                                    adapter.notifyDataSetChanged();
                                    onBackPressed();
                                }
                            });
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit, with or without a delete, returns the current list under result code 1005,
        // so the caller can replace its own copy.
        Intent data=new Intent();
        data.putParcelableArrayListExtra("images",images);
        setResult(1005,data);
        super.onBackPressed();
    }
}
