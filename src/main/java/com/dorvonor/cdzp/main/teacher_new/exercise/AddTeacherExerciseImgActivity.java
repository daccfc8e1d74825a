/*
 * Lets a teacher view and add photos for one activity in a three-column grid. initData fetches the
 * activity's images and, when isNeedEdit is set, puts an empty entry at index 0 that acts as the
 * add cell. Tapping that cell offers camera or album, and the single picked image is compressed,
 * turned into a base64 string and uploaded, after which the list is fetched again. Tapping any
 * other cell opens TeacherExerciseBigImgActivity, and a deletion result from it replaces the list.
 * When images changed, going back returns result code 222 to the caller, which started this screen
 * with request code 2.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.ImageUtils;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.cdzp.base.SimpleJsonCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.CommonDetailData;
import com.dorvonor.cdzp.main.teacher_new.adapter.AddCaseAdapter;
import com.dorvonor.cdzp.view.SelectDialog;
import com.dorvonor.ezp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import top.zibin.luban.OnCompressListener;

/**
 * 老师上传图片界面
 */
public class AddTeacherExerciseImgActivity extends BaseNewActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private boolean isNeedEdit = true;//第一个是否需要编辑？
    private String activityFlow;//活动flow

    private AddCaseAdapter adapter;
    private ArrayList<ImageItem> imageItems;
    private ProgressDialog progressDialog;
    //返回传递的数据
    private ArrayList<CommonDetailData.UploadImageEntity> images;
    private boolean isRefreshResult = false;//是否需要在返回时通知刷新主列表

    public static void startActivity(Activity activity, String activityFlow) {
        Intent intent = new Intent(activity, AddTeacherExerciseImgActivity.class);
        intent.putExtra("activityFlow", activityFlow);
        // Started for a result with request code 2. onBackPressed answers with 222 only after an
        // upload or a deletion.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addcase;
    }

    @Override
    protected void init() {
        //活动Flow
        activityFlow = getIntent().getStringExtra("activityFlow");
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setHasFixedSize(true);
        adapter = new AddCaseAdapter(null, this, true);
        adapter.bindToRecyclerView(recycleView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The spinner is turned on by hand because this runs on first load, from pull-to-refresh
        // and after an upload.
        swipeRefreshLayout.setRefreshing(true);
        OkGo.<CommonDetailData.Commondetailentity>post("https://app.example/pdapp/res/hbres/teacher/viewActivityImage")
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("activityFlow", activityFlow)
                .execute(new SimpleJsonCallBack<CommonDetailData.Commondetailentity>() {
                    @Override
                    public void onSuccess(Response<CommonDetailData.Commondetailentity> response) {
                        images = response.body().images;
                        // The empty entity is the add-photo cell. It has to be inserted again on
                        // every fetch because each fetch replaces the list.
                        if (isNeedEdit) {
                            CommonDetailData.UploadImageEntity entity = new CommonDetailData.UploadImageEntity();
                            images.add(0, entity);
                        }
                        adapter.setNewData(images);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after success and failure alike, so the spinner stops
                        // either way.
                        super.onFinish();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed rather than finish, so the result code is set the
                // same way as with the system back key.
                onBackPressed();
                break;
            case R.id.iv_right_icon:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isRefreshResult) {
            setResult(222);
        }
        super.onBackPressed();
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // Showing a dialog on a finishing activity can fail, so it is only shown while this
        // activity is still live. It is returned either way.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // 100 is the request code both picker choices use. Only a 1004 result carrying
            // extra_result_items counts as a newly picked image, and only its first item is
            // uploaded, matching the select limit of 1.
            if (requestCode == 100 && resultCode == 1004) {
                //添加图片返回
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems != null) {
                    ImageItem imageItem = imageItems.get(0);
                    addImage(imageItem);
                }
            } else if (requestCode == 1003 && resultCode == 1005) {
                //删除图片返回
                ArrayList<CommonDetailData.UploadImageEntity> images = data.getParcelableArrayListExtra("images");
                // This branch rebuilds the grid from the list the big-image screen returns, so the
                // placeholder must be added back first.
                if (isNeedEdit) {
                    //第一条需要编辑，这里刷新时不能消失掉
                    CommonDetailData.UploadImageEntity entity = new CommonDetailData.UploadImageEntity();
                    images.add(0, entity);
                }
                adapter.setNewData(images);

                // The field is updated too, so later taps hand the big-image screen the same list
                // the grid shows, placeholder included.
                this.images = images;
                isRefreshResult = true;
            }
        }
    }

    //添加图片
    private void addImage(ImageItem imageItem) {
        Log.i("test", imageItem.name + imageItem.size + imageItem.path + imageItem.height + imageItem.width + imageItem.addTime);
        //图片压缩成功后回调
        ImageUtils.toCompress(this, imageItem, new OnCompressListener() {
            @Override
            public void onStart() {
                // The dialog is created once and reused across uploads.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(AddTeacherExerciseImgActivity.this);
                }
                progressDialog.show();
            }

            //转化base64字符串，调用上传文件接口
            @Override
            public void onSuccess(File file) {
                Log.i("test", file.getPath() + "-----" + file.length() + "-------" + file.getName());
                // The compressed file is sent inline as a base64 string form field, not as a
                // multipart file.
                String base64 = ImageUtils.bitmapToString(file.getAbsolutePath());

                OkGo.<BaseData>post("https://app.example/pdapp/res/hbres/teacher/addActivityImage")
                        .tag(this)
                        .params("userFlow", SPUtil.getUserFlow())
                        .params("roleId", SPUtil.getRoleId())
                        .params("uploadFileData", base64)
                        .params("fileName", getRandomFileName())
                        .params("activityFlow", activityFlow)
                        .execute(new SimpleJsonCallBack<BaseData>() {
                            @Override
                            public void onSuccess(Response<BaseData> response) {
                                Toast.makeText(AddTeacherExerciseImgActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                isRefreshResult = true;
                                // Fetching again rebuilds the grid from the server, placeholder
                                // included, so the new photo appears.
                                initData();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Dismissed in onFinish so the dialog closes whether the upload
                                // succeeded or failed.
                                progressDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression never reaches the upload, so the dialog opened in onStart
                // is closed here.
                progressDialog.dismiss();
            }

            /**
             * 生成随机文件名：五位随机数与当前时间戳相加
             */
            public String getRandomFileName() {
                Random rand = new Random();
                // nextDouble is in [0, 1), so the product is below 90000 and randNum falls between
                // 10000 and 99999, always five digits.
                int randNum = (int) (rand.nextDouble() * 90000.0) + 10000;

                Date date = new Date();
                long timestamp = date.getTime();

                // randNum and timestamp are added as numbers before the string is joined, not
                // placed side by side. With randNum 12345 and timestamp 5000000 the name is
                // "5012345.jpg".
                return randNum + timestamp + ".jpg";
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With the placeholder present, cell 0 is the add button and every other cell is a real
        // image.
        if (isNeedEdit && position == 0) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");

            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            //拍照
                            ImagePicker.getInstance().setSelectLimit(1);
                            // Both choices limit the picker to one image and use request code 100,
                            // which onActivityResult checks for.
                            Intent intent = new Intent(AddTeacherExerciseImgActivity.this, ImageGridActivity.class);
                            // The TAKE extra makes the picker screen open the camera directly
                            // instead of the image grid.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, 100);
                            break;
                        case 1:
                            //相册
                            ImagePicker.getInstance().setSelectLimit(1);

                            Intent intent1 = new Intent(AddTeacherExerciseImgActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, 100);
                            break;
                    }
                }
            }, names);
        } else {
            // The index is shifted past the placeholder when it is present: tapping cell 3 passes
            // 2.
            TeacherExerciseBigImgActivity.startActivity(this, images, isNeedEdit, isNeedEdit ? position - 1 : position, activityFlow);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches the whole list again through the same path as the first load.
        initData();
    }
}
