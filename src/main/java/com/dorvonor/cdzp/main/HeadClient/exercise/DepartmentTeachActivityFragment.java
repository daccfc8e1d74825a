/*
 * Lists one month's teaching activities for a department head, with a header that shows the
 * month's activity count and a grid of activity types. The month given to getInstance is kept in
 * the fragment arguments, read back in init and sent as yearMonth with each paged request. Each
 * successful page refreshes the header and saves the QR code settings that the QR code dialog
 * later needs, so that dialog uses whatever the most recent response returned. Row buttons open
 * the student list, the scores, the detail or the QR code, or delete the activity after
 * confirmation.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.MyGridView;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.TeacherExerciseEntity;
import com.dorvonor.cdzp.main.teacher_new.exercise.ActivityStuListActivity;
import com.dorvonor.cdzp.main.teacher_new.exercise.QRCodeFragment;
import com.dorvonor.cdzp.view.DialogUtil;
import com.dorvonor.ezp.R;

import java.util.List;

public class DepartmentTeachActivityFragment extends BaseRecycleViewFragment {
    /**
     * Month sent as the yearMonth parameter, set from the fragment arguments in init.
     */
    public String time;
    /**
     * QR code settings taken from the latest list response; they stay 0 and null until a response
     * arrives and are passed to QRCodeFragment when a QR button is tapped.
     */
    private int activityCodeTime;
    private String codeType;
    private TextView tv_current_teach_activity_num;
    private MyGridView typeGrid;

    /**
     * The month travels in a Bundle, so it is restored with the fragment's arguments when the
     * system recreates the fragment.
     */
    public static DepartmentTeachActivityFragment getInstance(String time) {
        DepartmentTeachActivityFragment departmentTeachActivityFragment = new DepartmentTeachActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        departmentTeachActivityFragment.setArguments(bundle);
        return departmentTeachActivityFragment;
    }

    @Override
    protected void init() {
        super.init();
        time = getArguments().getString("time");
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        HeadTeachActivityAdapter headteachactivityadapter = new HeadTeachActivityAdapter(null);
        // The header's count label and type grid are kept in fields so that getSuccessList can
        // fill them once data arrives.
        View headerview = getActivity().getLayoutInflater().inflate(R.layout.header_departmentteach, null, false);
        tv_current_teach_activity_num = headerview.findViewById(R.id.tv_current_teach_activity_num);
        typeGrid = headerview.findViewById(R.id.type);
        headteachactivityadapter.addHeaderView(headerview);
        // Keeps the header visible even when the list is empty.
        headteachactivityadapter.setHeaderAndEmpty(true);
        return headteachactivityadapter;
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        // isOwner is fixed to N, and pageIndex with pageSize pages the list; RecycleViewCallBack
        // gets the refresh layout and adapter so it can place each page.
        OkGo.<TeacherExerciseEntity>post(Url.BASEURL + "/kzr/activityList").tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("isOwner", "N")
                .params("yearMonth", time)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .execute(new RecycleViewCallBack<TeacherExerciseEntity>(swipeRefreshLayout, adapter, pageIndex, this) {

                    @Override
                    protected List<TeacherExerciseEntity.DatasBean> getSuccessList(Response<TeacherExerciseEntity> response) {
                        // Besides returning the rows, this runs for every successful page: it
                        // saves the QR settings, rewrites the header count from getDataCount and
                        // builds a new type grid adapter from activityType.
                        activityCodeTime = response.body().activityCodeTime;
                        codeType = response.body().codeType;

                        List<TeacherExerciseEntity.ActivityTypeBean> activityTypes = response.body().activityType;
                        tv_current_teach_activity_num.setText("当月教学活动(" + response.body().getDataCount() + ")");
                        TeacherTypeAdapter myAdapter = new TeacherTypeAdapter(getActivity(), activityTypes);
                        typeGrid.setAdapter(myAdapter);
                        return response.body().datas;
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, so bean is the activity whose row button was
        // tapped.
        List<TeacherExerciseEntity.DatasBean> data = getAdapter().getData();
        TeacherExerciseEntity.DatasBean bean = data.get(position);

        switch (view.getId()) {
            case R.id.tv_show_stu: {
                ActivityStuListActivity.startActivity(getActivity(), bean.activityFlow);
                break;
            }
            case R.id.tv_show_score: {
                HeadTeachActivityScoreActivity.startActivity(getContext(), bean.activityFlow);
                break;
            }
            case R.id.bt_del: {
                // Deletion only starts when the confirm button of the tip dialog is pressed; on
                // server success the row is removed locally with adapter.remove instead of
                // reloading the list.
                DialogUtil.shoTipDialog(getContext(), "提示", "确定要删除吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkGo.<BaseData>post(Url.BASEURL + "/kzr/delActivity").tag(this)
                                .params("userFlow", SPUtil.getUserFlow())
                                .params("roleId", SPUtil.getRoleId())
                                .params("activityFlow", bean.activityFlow)
                                .execute(new DialogJsonCallback<BaseData>(getContext()) {
                                    @Override
                                    public void onSuccess(Response<BaseData> response) {
                                        adapter.remove(position);
                                    }
                                });
                    }
                });

                break;
            }
            case R.id.tv_show_qr_code: {
                // Uses the codeType and activityCodeTime saved by the last getSuccessList,
                // together with the row's two QR code values.
                QRCodeFragment qrcodeFragment = QRCodeFragment.getInstance(codeType, activityCodeTime, bean.qrCode1, bean.qrCode2);
                qrcodeFragment.show(getChildFragmentManager(), "qrcodefragment");
                break;
            }
            case R.id.rootView: {
                HeadTeachActivityDetailActivity.startActitity(getActivity(), bean.activityFlow);
                break;
            }
        }
    }
}
