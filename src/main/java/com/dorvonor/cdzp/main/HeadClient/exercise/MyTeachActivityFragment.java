/*
 * Lists the current user's teaching activities for one month, given as "time" through getInstance
 * arguments and sent as yearMonth, on top of BaseRecycleViewFragment's paged list handling.
 * setAdapter builds the list adapter with a header holding an activity count and a grid of
 * activity types; each successful page response rebuilds both and stores codeType and
 * activityCodeTime for the QR dialog. Child clicks on a row open its detail, student list or score
 * screen, show its QR codes, or delete it after a confirmation dialog.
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
import com.lzy.okgo.request.PostRequest;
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

public class MyTeachActivityFragment extends BaseRecycleViewFragment {

    private TextView tv_current_teach_activity_num;

    private MyGridView typeGrid;

    /**
     * Year-month string read from the arguments in init; the fragment must be made through
     * getInstance, since getArguments() is dereferenced without a null check.
     */
    public String time;

    /**
     * Both come from the latest list response and keep their defaults until one arrives; they are
     * passed to QRCodeFragment.
     */
    private int activityCodeTime;
    private String codeType;


    public static MyTeachActivityFragment getInstance(String time) {
        MyTeachActivityFragment myTeachActivityFragment = new MyTeachActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        myTeachActivityFragment.setArguments(bundle);
        return myTeachActivityFragment;
    }


    @Override
    protected void init() {
        super.init();
        time = getArguments().getString("time");
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts empty; setHeaderAndEmpty(true) keeps the count and type grid visible
        // even while the list has no rows.
        HeadTeachActivityAdapter teachActivityAdapter = new HeadTeachActivityAdapter(null);
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_departmentteach, null, false);

        tv_current_teach_activity_num = (TextView) headerView.findViewById(R.id.tv_current_teach_activity_num);
        typeGrid = (MyGridView) headerView.findViewById(R.id.type);
        teachActivityAdapter.addHeaderView(headerView);
        teachActivityAdapter.setHeaderAndEmpty(true);

        return teachActivityAdapter;
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        // Requests one page of the user's own activities (isOwner "Y") for the chosen month, using
        // the base class's pageSize.
        OkGo.<TeacherExerciseEntity>post(Url.BASEURL + "/kzr/activityList")
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("isOwner", "Y")
                .params("yearMonth", time)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .execute(new RecycleViewCallBack<TeacherExerciseEntity>(refreshLayout, adapter, pageIndex, this) {

                    @Override
                    protected List getSuccessList(Response<TeacherExerciseEntity> response) {
                        // Runs for each successful page, so the header and type grid always
                        // reflect the latest response; the returned datas become the rows the
                        // callback adds.
                        activityCodeTime = response.body().activityCodeTime;
                        codeType = response.body().codeType;

                        List<TeacherExerciseEntity.ActivityTypeBean> typeList = response.body().activityType;
                        // For example, a dataCount of 5 shows "当月教学活动(5)".
                        tv_current_teach_activity_num.setText("当月教学活动" + "(" + response.body().getDataCount() + ")");

                        TeacherTypeAdapter myAdapter = new TeacherTypeAdapter(getActivity(), typeList);
                        typeGrid.setAdapter(myAdapter);

                        return response.body().datas;
                    }


                });

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // position indexes the adapter's data list and picks the row whose button was tapped.
        List<TeacherExerciseEntity.DatasBean> data = getAdapter().getData();
        final TeacherExerciseEntity.DatasBean datasBean = data.get(position);

        switch (view.getId()) {

            case R.id.rootView:
                HeadTeachActivityDetailActivity.startActitity(getActivity(), datasBean.activityFlow);
                break;
            case R.id.bt_del:
                DialogUtil.shoTipDialog(getContext(), "提示", "确定要删除吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkGo.<BaseData>post(Url.BASEURL + "/kzr/delActivity")
                                .tag(this)
                                .params("userFlow", SPUtil.getUserFlow())
                                .params("roleId", SPUtil.getRoleId())
                                .params("activityFlow", datasBean.activityFlow)
                                .execute(new DialogJsonCallback<BaseData>(getContext()) {
                                    @Override
                                    public void onSuccess(Response<BaseData> response) {
                                        // The row leaves the list only after the server reports
                                        // success, using the position captured when the button was
                                        // tapped.
                                        adapter.remove(position);
                                    }
                                });
                    }
                });

                break;

            case R.id.tv_show_qr_code:
                // The QR dialog combines the page-level codeType and activityCodeTime with the two
                // QR codes of this row.
                QRCodeFragment qrCodeFragment = QRCodeFragment.getInstance(codeType, activityCodeTime, datasBean.qrCode1, datasBean.qrCode2);
                qrCodeFragment.show(getChildFragmentManager(), "qrcodefragment");
                break;
            case R.id.tv_show_stu:
                ActivityStuListActivity.startActivity(getActivity(), datasBean.activityFlow);
                break;
            case R.id.tv_show_score:
                HeadTeachActivityScoreActivity.startActivity(getContext(), datasBean.activityFlow);
                break;


        }
    }

}
