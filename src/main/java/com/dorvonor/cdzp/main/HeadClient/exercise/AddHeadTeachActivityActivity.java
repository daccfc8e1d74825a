/*
 * Shows the images attached to one activity in a three-column grid and lets the user add them one
 * at a time. initData posts the activity id with the stored user and role to load the image list,
 * puts an empty placeholder at index 0 while editing is on, and hands the list to the adapter;
 * pull-to-refresh repeats the load. Tapping the placeholder offers camera or album, and the picked
 * image is compressed, sent as a string to the upload endpoint, then the list is reloaded. Tapping
 * another cell opens TeacherExerciseBigImgActivity, whose returned list replaces the grid. Once
 * anything has changed, leaving the screen sets result 222 for the caller.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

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
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseNewActivity;
import com.dorvonor.cdzp.base.SimpleJsonCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.CommonDetailData;
import com.dorvonor.cdzp.main.teacher_new.adapter.AddCaseAdapter;
import com.dorvonor.cdzp.main.teacher_new.exercise.TeacherExerciseBigImgActivity;
import com.dorvonor.cdzp.view.SelectDialog;
import com.dorvonor.ezp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import top.zibin.luban.OnCompressListener;

public class AddHeadTeachActivityActivity extends BaseNewActivity implements SwipeRefreshLayout
        .OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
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
    private AddCaseAdapter adapter;
    private String activityFlow;
    /**
     * The list last shown in the grid, holding the index-0 placeholder whenever isNeedEdit is
     * true; it is passed as it stands to the full-image screen.
     */
    private ArrayList<CommonDetailData.UploadImageEntity> images;
    private ArrayList<ImageItem> imageItems;
    private ProgressDialog progressDialog;
    /**
     * Never reassigned in this class, so the placeholder insertion and the position offset in
     * onItemClick are always in effect.
     */
    private boolean isNeedEdit = true;
    /**
     * Set after a successful upload or a returned image list, and read only in onBackPressed to
     * decide whether to report result 222.
     */
    private boolean isRefreshResult = false;

    /**
     * Starts the screen with request code 2; the caller receives result 222 in its
     * onActivityResult when images changed here.
     */
    public static void startActivity(Activity context, String activityFlow) {
        Intent intent = new Intent(context, AddHeadTeachActivityActivity.class);
        intent.putExtra("activityFlow", activityFlow);
        context.startActivityForResult(intent, 2);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addcase;
    }

    @Override
    protected void init() {
        // Read from the extra written by startActivity; it stays null if the screen is started
        // another way, and is then sent as null with both requests.
        activityFlow = getIntent().getStringExtra("activityFlow");

    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Three columns, so the placeholder occupies the top-left cell.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setHasFixedSize(true);
        // Starts with no data; setNewData in initData fills it.
        adapter = new AddCaseAdapter(null, this, true);
        adapter.bindToRecyclerView(recycleView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Shows the spinner for programmatic loads too, not only for pull-to-refresh.
        swipeRefreshLayout.setRefreshing(true);
        OkGo.<CommonDetailData.Commondetailentity>post(Url.BASEURL + "/kzr/viewActivityImage")
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("activityFlow", activityFlow)
                .execute(new SimpleJsonCallBack<CommonDetailData.Commondetailentity>() {
                    @Override
                    public void onSuccess(Response<CommonDetailData.Commondetailentity> response) {
                        // Replaces the field with the server list, so any earlier placeholder is
                        // dropped before a new one is inserted below, and placeholders never pile
                        // up across reloads.
                        images = response.body().images;
                        if (isNeedEdit) {
                            // first cell is the "add image" placeholder
                            CommonDetailData.UploadImageEntity temp = new CommonDetailData
                                    .UploadImageEntity();
                            // Inserted at index 0, so server image i sits at grid position i + 1;
                            // for example, the first server image is at position 1.
                            images.add(0, temp);
                        }
                        adapter.setNewData(images);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after the request completes either way, so the
                        // spinner also stops on failure.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, because super finishes the activity and the result must already be in
        // place; without this the caller gets the default canceled result.
        if (isRefreshResult) {
            setResult(222);
        }
        super.onBackPressed();
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, list);
        // Skips showing when the activity is finishing, but still returns the dialog object.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Request 100 is used for both the camera launch and the album launch in onItemClick.
            if (requestCode == 100 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //添加图片返回
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker
                        .EXTRA_RESULT_ITEMS);
                if (imageItems != null) {
                    // Only the first item is used; the picker's select limit was set to 1 before
                    // launch.
                    ImageItem item = imageItems.get(0);
                    addImage(item);
                }
            } else if (requestCode == 1003 && resultCode == 1005) {
                ArrayList<CommonDetailData.UploadImageEntity> list = data
                        .getParcelableArrayListExtra("images");
                if (isNeedEdit) {
                    CommonDetailData.UploadImageEntity temp = new CommonDetailData
                            .UploadImageEntity();
                    // The returned list comes without the placeholder, so one is added back at
                    // index 0 to keep the position offset that onItemClick relies on.
                    list.add(0, temp);
                }
                adapter.setNewData(list);
                this.images = list;
                isRefreshResult = true;
            }
        }
    }

    private void addImage(ImageItem imageItem) {
        Log.i("test", imageItem.name + imageItem.size + imageItem.path + imageItem.height + imageItem.width + imageItem.addTime);
        // The Luban listener runs onStart first, then either onSuccess with the compressed file or
        // onError.
        ImageUtils.toCompress(this, imageItem, new OnCompressListener() {
            @Override
            public void onStart() {
                // Created once and reused for later uploads.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(AddHeadTeachActivityActivity.this);
                }
                progressDialog.show();
            }

            @Override
            public void onSuccess(File file) {
                Log.i("test", file.getPath() + "-----" + file.length() + "-------" + file.getName());
                // The compressed file is converted to a string by ImageUtils.bitmapToString and
                // sent as uploadFileData in the form body.
                String base64 = ImageUtils.bitmapToString(file.getAbsolutePath());
                OkGo.<BaseData>post(Url.BASEURL + "/kzr/addActivityImage")
                        .tag(this)
                        .params("userFlow", SPUtil.getUserFlow())
                        .params("roleId", SPUtil.getRoleId())
                        .params("uploadFileData", base64)
                        .params("fileName", getRandomFileName())
                        .params("activityFlow", activityFlow)
                        .execute(new SimpleJsonCallBack<BaseData>() {
                            @Override
                            public void onSuccess(Response<BaseData> response) {
                                Toast.makeText(AddHeadTeachActivityActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                isRefreshResult = true;
                                // Reloads the grid so the new image appears with its server data
                                // and the placeholder is rebuilt.
                                initData();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Dismissed in onFinish, so it closes whether the upload succeeds
                                // or fails.
                                progressDialog.dismiss();
                            }
                        });

            }

            @Override
            public void onError(Throwable e) {
                // A compression failure closes the dialog with no upload and no message.
                progressDialog.dismiss();
            }

            public String getRandomFileName() {

                Random random = new Random();

                // nextDouble lies in [0, 1), so the product lies in [0, 90000) and truncates to
                // 0..89999; adding 10000 gives 10000..99999, for example 0.5 gives 45000 + 10000 =
                // 55000.
                int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;// 获取5位随机数

                Date date = new Date();
                long time = date.getTime();
                // int plus long is numeric addition carried out before the string is joined, so
                // rannum 55000 with a time of 1000 ms gives the name 56000.jpg.
                return rannum + time +
                        ".jpg";
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With editing on, position 0 is the placeholder and every image cell is shifted by one.
        if (isNeedEdit) {
            if (position == 0) {
                List<String> data = new ArrayList<>();
                data.add("拍照");
                data.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        switch (position) {
                            case 0:
                                // Both options limit the picker to one image and use request 100;
                                // only the first passes TAKE as true.
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent = new Intent(AddHeadTeachActivityActivity.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true);
                                startActivityForResult(intent, 100);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent2 = new Intent(AddHeadTeachActivityActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent2, 100);
                                break;
                        }
                    }
                }, data);

            } else {
                // Passes position - 1, the grid position with the placeholder cell taken out.
                TeacherExerciseBigImgActivity.startActivity(this, images, isNeedEdit, position - 1, activityFlow);
            }
        } else {
            // No placeholder in this branch, so the grid position is passed unchanged.
            TeacherExerciseBigImgActivity.startActivity(this, images, isNeedEdit, position,
                    activityFlow);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the full load, which rebuilds the list and its placeholder.
        initData();
    }
}
