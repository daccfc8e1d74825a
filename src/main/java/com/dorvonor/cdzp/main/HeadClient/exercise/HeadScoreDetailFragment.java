/*
 * Lists the individual score records of one teaching activity for a head user, paged and filtered
 * by the search text that the host HeadTeachActivityScoreActivity supplies. Tapping a row's save
 * area opens ExerciseConfirmDialog with this fragment as its target. The dialog's answer comes
 * back through onActivityResult, which flips the record's effective flag on the server and then
 * updates that one row in place. The record id, its current flag and its row position are carried
 * into the dialog and returned in the result intent.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.ScoreDetailEntity;
import com.dorvonor.cdzp.main.teacher_new.adapter.ScoreDetailAdapter;
import com.dorvonor.cdzp.main.teacher_new.exercise.ExerciseConfirmDialog;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 领导端查看教学活动（评分明细）
 */

public class HeadScoreDetailFragment extends BaseRecycleViewFragment {
    /**
     * Request code that ties the confirm dialog's result back to this fragment in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_DIALOG = 1;
    private HeadTeachActivityScoreActivity activity;

    public static HeadScoreDetailFragment getInstance() {
        return new HeadScoreDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be HeadTeachActivityScoreActivity or the cast throws; its search text and
        // activity flow feed every request below.
        activity = (HeadTeachActivityScoreActivity) context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_score_detail;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ScoreDetailAdapter(getContext(), null);
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        // searchStr is read from the host on each call, so a new search takes effect on the next
        // refresh or page load.
        OkGo.<ScoreDetailEntity>post(Url.BASEURL + "/kzr/activityEvalList")
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("searchStr", activity.getSearchText())
                .params("activityFlow", activity.getActivityFlow())
                .params("pageSize", pageSize)
                .params("pageIndex", pageIndex)
                .tag(this)
                .execute(new RecycleViewCallBack<ScoreDetailEntity>(swipeRefreshLayout, adapter, pageIndex, this) {

                    @Override
                    protected List<ScoreDetailEntity.DatasBean> getSuccessList(Response<ScoreDetailEntity> response) {
                        return response.body().datas;
                    }
                });
    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        ScoreDetailAdapter scoreDetailAdapter = (ScoreDetailAdapter) adapter;
        ScoreDetailEntity.DatasBean entity = scoreDetailAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.layout_save: {
                // The record's current isEffective and its row position go into the dialog so they
                // come back with the result.
                ExerciseConfirmDialog confirmDialog = ExerciseConfirmDialog.getInstance(entity.resultFlow, entity.isEffective, position);
                // setTargetFragment makes the dialog's result arrive in this fragment's
                // onActivityResult under REQUEST_CODE_DIALOG.
                confirmDialog.setTargetFragment(this, REQUEST_CODE_DIALOG);
                confirmDialog.show(getFragmentManager(), TAG);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or any other request code is ignored.
        if (data != null && requestCode == REQUEST_CODE_DIALOG) {
            String resultFlow = data.getStringExtra("resultFlow");
            String isEffective = data.getStringExtra("isEffective");
            // position is -1 when the extra is missing.
            int position = data.getIntExtra("position", -1);
            // Toggles the flag to send: a current Y becomes N, while N, null or any other value
            // becomes Y.
            isEffective = "Y".equals(isEffective) ? "N" : "Y";

            // This copy is effectively final, as the anonymous callback requires, because
            // isEffective was reassigned above.
            String finalIsEffective = isEffective;
            OkGo.<BaseData>post(Url.BASEURL + "/kzr/effectiveResult")
                    .params("userFlow", SPUtil.getUserFlow())
                    .params("roleId", SPUtil.getRoleId())
                    .params("activityFlow", activity.getActivityFlow())
                    .params("resultFlow", resultFlow)
                    .params("isEffective", isEffective)
                    .tag(this)
                    .execute(new DialogJsonCallback<BaseData>(getContext()) {
                        @Override
                        public void onSuccess(Response<BaseData> response) {
                            // An empty body or a result id other than 200 counts as failure: the
                            // server's result type is shown when a body exists, otherwise a fixed
                            // failure message.
                            if (response.body() == null || response.body().getResultId() != 200) {
                                if (response.body() != null) {
                                    Toast.makeText(getActivity(), response.body().getResultType(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "提交数据失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(App.getInstance(), "修改成功！", Toast.LENGTH_SHORT).show();
                                // On success only that one row gets the new flag and is redrawn,
                                // without reloading the list.
                                ScoreDetailAdapter adapter = (ScoreDetailAdapter) getAdapter();
                                ScoreDetailEntity.DatasBean entity = adapter.getData().get(position);
                                entity.isEffective = finalIsEffective;
                                adapter.notifyItemChanged(position);

                            }
                        }
                    });
        }
    }
}
