/*
 * Second tab of ExerciseScoreActivity: a paged list of score details, filtered by the host's
 * search text. It also lets the teacher toggle whether a result is effective. Tapping an item's
 * save control opens ExerciseConfirmDialog with this fragment as its target. The dialog's reply
 * arrives in onActivityResult, which flips the flag between "Y" and "N" and posts it. On success,
 * only the affected row is updated in place.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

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
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.ScoreDetailEntity;
import com.dorvonor.cdzp.main.teacher_new.adapter.ScoreDetailAdapter;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * teacher
 * 练习活动评分界面
 * 评分详情
 */

public class ScoreDetailFragment extends BaseRecycleViewFragment {
    /**
     * Passed to setTargetFragment, and matched in onActivityResult to recognise the confirm
     * dialog's reply.
     */
    private final static int REQUEST_CODE_DIALOG = 1;
    private ExerciseScoreActivity activity;
    public static ScoreDetailFragment getInstance() {
        return new ScoreDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ExerciseScoreActivity. The reference supplies the search
        // text, the activity flow and the toast context.
        activity = (ExerciseScoreActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_score_detail;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // Starts empty, and getSuccessList supplies rows for each page.
        return new ScoreDetailAdapter(getContext(), null);
    }

    @Override
    public void requestData(final int pageIndex,final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter adapter) {
        // Unlike the averages tab, this request is paged: pageSize comes from the base class and
        // pageIndex from the caller. searchStr carries the current search box text.
        OkGo.<ScoreDetailEntity>post("https://api.example/pdapp/res/hbres/teacher/activityEvalList")
            .tag(this)
            .params("userFlow", SPUtil.getUserFlow())
            .params("roleId", SPUtil.getRoleId())
            .params("searchStr", activity.getSearchText())
            .params("activityFlow", activity.getActivityFlow())
            .params("pageSize", pageSize)
            .params("pageIndex", pageIndex)
            .execute(new RecycleViewCallBack<ScoreDetailEntity>(swipeRefreshLayout, adapter, pageIndex, this) {

                @Override
                protected List getSuccessList(Response<ScoreDetailEntity> response) {
                    // Stays null when the body is missing or resultId is not 200. In that case a
                    // toast shows the server's resultType or a fixed message.
                    List<ScoreDetailEntity.DatasBean> list = null;
                    if(response.body() == null || response.body().getResultId()!=200){
                        if (response.body() != null) {
                            Toast.makeText(activity, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        list = response.body().datas;
                    }
                    return list;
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
        // The row is looked up by its adapter position before the switch. Only the layout_save id
        // is acted on.
        final ScoreDetailEntity.DatasBean entity = (ScoreDetailEntity.DatasBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.layout_save:
                // The dialog gets the result id, the current flag and the row position. It must
                // send them back as the extras "resultFlow", "isEffective" and "position" read
                // below.
                ExerciseConfirmDialog confirmDialog = ExerciseConfirmDialog.getInstance(entity.resultFlow, entity.isEffective, position);
                // Setting the target fragment routes the dialog's result to this fragment's
                // onActivityResult with REQUEST_CODE_DIALOG.
                confirmDialog.setTargetFragment(this, REQUEST_CODE_DIALOG);
                confirmDialog.show(getFragmentManager(), TAG);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens without a result Intent.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_DIALOG:
                    String resultFlow = data.getStringExtra("resultFlow");
                    String isEffective = data.getStringExtra("isEffective");
                    // Defaults to -1 when the extra is missing.
                    final int position = data.getIntExtra("position", -1);
                    // The flag sent is the new state: "Y" becomes "N", and anything else,
                    // including null or "N", becomes "Y".
                    if ("Y".equals(isEffective)) {
                        isEffective = "N";
                    } else {
                        isEffective = "Y";
                    }
                    // A final copy, so the anonymous callback can write the new state into the
                    // row.
                    final String finalIsEffective = isEffective;
                    OkGo.<BaseData>post("https://api.example/pdapp/res/hbres/teacher/effectiveResult")
                        .tag(this)
                        .params("userFlow", SPUtil.getUserFlow())
                        .params("roleId", SPUtil.getRoleId())
                        .params("activityFlow", activity.getActivityFlow())
                        .params("resultFlow", resultFlow)
                        .params("isEffective", isEffective)
                        .execute(new DialogJsonCallback<BaseData>(getContext()) {

                            @Override
                            public void onSuccess(Response<BaseData> response) {
                                // On failure the row is left unchanged, so the list keeps showing
                                // the old flag.
                                if(response.body() == null || response.body().getResultId()!=200){
                                    if (response.body() != null) {
                                        Toast.makeText(getActivity(), response.body().getResultType(),
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "提交数据失败", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // On success the list is not reloaded. Only the row at the
                                    // position returned by the dialog gets the new flag and is
                                    // redrawn.
                                    Toast.makeText(App.getInstance(), "修改成功！", Toast.LENGTH_SHORT).show();
                                    ScoreDetailAdapter adapter = (ScoreDetailAdapter) getAdapter();
                                    ScoreDetailEntity.DatasBean entity = (ScoreDetailEntity.DatasBean) adapter.getData().get(position);
                                    entity.isEffective = finalIsEffective;
                                    adapter.notifyItemChanged(position);

                                }
                            }

                        });

                    break;

            }
        }

    }
}
