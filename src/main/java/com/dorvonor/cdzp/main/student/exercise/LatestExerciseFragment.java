/*
 * Shows the paged list of newest teaching activities and lets the student sign up for an activity
 * or cancel a sign-up. Each list request reads the host activity's typeCurrentPosLeft to pick a
 * department filter. Each successful load stores the department list in depts with a synthetic
 * first entry, and the host activity reads that list to build its left department popup. Tapping
 * the sign button calls the join or cancel endpoint, chosen by the item's operId. On success it
 * flips operId and redraws that row.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.ExerciseEntity;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 描述:
 * 最新活动
 */
public class LatestExerciseFragment extends BaseRecycleViewFragment {

    /**
     * Null until the first successful load. After that, index 0 is the synthetic current-rotation
     * entry with an empty deptFlow, followed by the server's departments. The host activity builds
     * its popup grid from this list and indexes it with typeCurrentPosLeft.
     */
    public List<ExerciseEntity.DeptsBean> depts;

    /**
     * Each call creates a fresh fragment with no arguments.
     */
    public static LatestExerciseFragment getInstance() {
        return new LatestExerciseFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts with no data; RecycleViewCallBack fills it from getSuccessList.
        return new LatestExerciseAdapter(getContext(),null);
    }

    @Override
    public void requestData(int refreshType, SwipeRefreshLayout mSwipeRefreshLayout, BaseQuickAdapter adapter) {
        // The host must be StudentTeachingExerciseActivity because of the casts. refreshType is
        // sent as the page index. Example: typeCurrentPosLeft 0 sends isCurrent "Y" and deptFlow
        // "", from the synthetic entry or because depts is still null. Position 2 sends isCurrent
        // "N" and the deptFlow of the second server department.
        OkGo.<ExerciseEntity>post("http://app.example/pdapp/res/hbres/student/findActivityList")
                .params("userFlow", SPUtil.getUserFlow())
                .params("typeId", "isNew")
                .params("pageIndex", refreshType)
                .params("pageSize", pageSize)
                .params("isCurrent", ((StudentTeachingExerciseActivity) getActivity()).typeCurrentPosLeft == 0 ? "Y" : "N")
                .params("deptFlow", depts == null ? "" : depts.get(((StudentTeachingExerciseActivity) getActivity()).typeCurrentPosLeft).deptFlow)
                .tag(this)
                .execute(new RecycleViewCallBack<ExerciseEntity>(mSwipeRefreshLayout, adapter, refreshType, this) {

                    @Override
                    protected List getSuccessList(Response<ExerciseEntity> response) {
                        // depts is replaced on every successful response, including later pages,
                        // so the popup positions always refer to the latest list.
                        depts = response.body().depts;
                        // 在第一个位置添加当前轮转科室
                        if (depts != null) {
                            ExerciseEntity.DeptsBean deptsBean = new ExerciseEntity.DeptsBean();
                            deptsBean.deptFlow = "";
                            deptsBean.deptName = "当前轮转科室";
                            // Inserting at index 0 shifts the server entries by one, so popup
                            // position n maps directly to depts.get(n) in requestData.
                            depts.add(0, deptsBean);
                        }
                        // Only datas goes to the list; RecycleViewCallBack uses refreshType to
                        // decide how the adapter takes it.
                        return response.body().datas;
                    }
                });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The bean is captured final so both network callbacks change the same object the row
        // displays.
        final ExerciseEntity.DatasBean bean = (ExerciseEntity.DatasBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_sign:
                // operId decides the action: "Regiest" signs up and "CannelRegiest" cancels. Any
                // other value leaves the tap without effect.
                if ("Regiest".equals(bean.operId)) {
                    // 报名
                    OkGo.<BaseData>post("http://app.example/pdapp/res/hbres/student/joinActivity")
                            .params("userFlow", SPUtil.getUserFlow())
                            .params("activityFlow", bean.activityFlow)
                            .tag(this)
                            .execute(new DialogJsonCallback<BaseData>(getContext()) {
                                @Override
                                public void onSuccess(Response<BaseData> response) {
                                    if (response.body().getResultId() == 200) {
                                        Toast.makeText(getActivity(), "报名成功！", Toast.LENGTH_SHORT).show();
                                        // Switching to "CannelRegiest" makes the next tap on this
                                        // row cancel the sign-up.
                                        bean.operId = "CannelRegiest";
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        if (response.body() != null) {
                                            Toast.makeText(getActivity(), response.body().getResultType(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "提交数据失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                } else if ("CannelRegiest".equals(bean.operId)) {
                    // 取消报名
                    OkGo.<BaseData>post("http://app.example/pdapp/res/hbres/student/cannelRegiest")
                            .params("userFlow", SPUtil.getUserFlow())
                            .params("activityFlow", bean.activityFlow)
                            .tag(this)
                            .execute(new DialogJsonCallback<BaseData>(getContext()) {
                                @Override
                                public void onSuccess(Response<BaseData> response) {
                                    // The callback hands only result 200 to onSuccess; any other
                                    // result goes to onError, which shows the server's message.
                                    Toast.makeText(getActivity(), "取消报名成功", Toast.LENGTH_SHORT).show();
                                    // Switching back to "Regiest" makes the next tap sign up
                                    // again, and notifyItemChanged redraws only this row.
                                    bean.operId = "Regiest";
                                    adapter.notifyItemChanged(position);
                                }
                            });
                }
                break;
        }
    }

    @Override
    public boolean isSetDivider() {
        // The list is drawn without the base class's item divider.
        return false;
    }
}
