/*
 * Shows the teacher's teaching exercises as a paged, pull-to-refresh list and routes the taps on
 * each row. requestData posts the user, role, page index and page size; on a good response it
 * returns the row list and also stores codeType and activityCodeTime from the response, which the
 * QR-code dialog later reads. Row taps open the detail screen, the student list, the scores or the
 * QR-code dialog, or delete the exercise after a confirm dialog. The title-bar add button and the
 * row tap both open the detail screen with REQUEST_CODE_ADD, and onActivityResult reloads the list
 * when that screen returns an intent.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.app.util.DividerUtil;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.TeacherExerciseEntity;
import com.dorvonor.cdzp.main.teacher_new.adapter.TeachingExerciseAdapter;
import com.dorvonor.cdzp.view.DialogUtil;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 教学练习列表
 */

public class TeachingExerciseActivity extends BaseRecyclerViewActivity {
    /**
     * Shared by the add button and the row tap, so a return from either path triggers the same
     * reload.
     */
    public static final int REQUEST_CODE_ADD = 1;
    /**
     * Taken from the latest list response and handed unchanged to QRCodeFragment; stays 0 until a
     * load succeeds.
     */
    private int activityCodeTime;
    private String codeType;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeachingExerciseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean needDivider() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Software rendering is set on the list before the dashed divider decoration is added.
        recycleView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        recycleView.addItemDecoration(DividerUtil.getDashDivider(this));
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty activity flow, unlike the row tap, which passes that row's flow.
                TeachingExerciseDetailActivity.startActivityForResult(TeachingExerciseActivity.this, "", REQUEST_CODE_ADD);
            }
        });
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // Starts with no rows; data arrives through requestData.
        return new TeachingExerciseAdapter(null);
    }

    @Override
    public void requestData(int page, SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        OkGo.<TeacherExerciseEntity>post("http://api.example/pdapp/res/hbres/teacher/activityList").tag(this)
                .params("userFlow", ((App) getApplication()).getUserInfoEntity().getUserFlow())
                .params("roleId", ((App) getApplication()).getUserInfoEntity().getRoleId())
                .params("pageIndex", page)
                .params("pageSize", pageSize)
                .execute(new RecycleViewCallBack<TeacherExerciseEntity>(refreshLayout, adapter, page,this) {
                    @Override
                    protected List getSuccessList(Response<TeacherExerciseEntity> response) {
                        List<TeacherExerciseEntity.DatasBean> data = null;
                        // A missing body or a resultId other than 200 shows the server's message,
                        // or a fixed one when there is no body, and returns null instead of rows.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(TeachingExerciseActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TeachingExerciseActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // These two values come from the page-level response, so each
                            // successful load overwrites what the QR-code dialog will show.
                            activityCodeTime=response.body().activityCodeTime;
                            codeType=response.body().codeType;
                            data = response.body().datas;
                        }
                        return data;
                    }
                });
    }

    @Override
    public int setPageTitle() {
        return R.string.title_teaching_exercise;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The row is looked up once up front, so each branch below, including the delayed delete
        // callback, reads its fields from it.
        List<TeacherExerciseEntity.DatasBean> teaching = getAdapter().getData();
        final TeacherExerciseEntity.DatasBean finalData = teaching.get(position);
        final TeacherExerciseEntity.DatasBean data = ((TeachingExerciseAdapter) adapter).getData().get(position);
        switch (view.getId()) {
            case R.id.bt_del:
                // Nothing is sent until the user confirms in the dialog.
                DialogUtil.shoTipDialog(this, "提示", "确定要删除吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkGo.<BaseData>post("http://api.example/pdapp/res/hbres/teacher/delActivity").tag(this)
                                .params("userFlow", SPUtil.getUserFlow())
                                .params("roleId",SPUtil.getRoleId())
                                .params("activityFlow",finalData.activityFlow)
                                .execute(new DialogJsonCallback<BaseData>(TeachingExerciseActivity.this) {

                                    @Override
                                    public void onSuccess(Response<BaseData> response) {
                                        BaseData body = response.body();
                                        // The row stays in the list unless the server reports
                                        // resultId 200.
                                        if (body == null || body.getResultId()!=200){
                                            if (body!=null){
                                                Toast.makeText(TeachingExerciseActivity.this, body.getResultType(), Toast.LENGTH_SHORT).show();
                                            }else {
                                                Toast.makeText(TeachingExerciseActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            // Removes only the tapped row locally; the list is not
                                            // reloaded from the server.
                                            adapter.remove(position);
                                        }
                                    }


                                });
                    }
                });
                break;
            case R.id.rootView://查看详情
                TeachingExerciseDetailActivity.startActivityForResult(this, teaching.get(position).activityFlow, REQUEST_CODE_ADD);
                break;
            case R.id.tv_show_stu://查看学生
                ActivityStuListActivity.startActivity(this, teaching.get(position).activityFlow);
                break;
            case R.id.tv_show_score://查看成绩
                ExerciseScoreActivity.startActivity(this, data.activityFlow);
                break;
            case R.id.tv_show_qr_code://点击显示二维码
                // Combines the page-level code type and time from the last load with the row's two
                // QR codes.
                QRCodeFragment qrcodeFragment=QRCodeFragment.getInstance(codeType,activityCodeTime,teaching.get(position).qrCode1,teaching.get(position).qrCode2);
                qrcodeFragment.show(getSupportFragmentManager(),"qrcodefragment");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result intent are checked, not the result code, so
        // any return that carries an intent reloads the list from the first page.
        if (requestCode == REQUEST_CODE_ADD && data != null) {
            //刷新数据
            onRefresh();
        }
    }


}
