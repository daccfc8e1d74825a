/*
 * Lists the student's teaching activities that can be evaluated, page by page, filtered by the
 * department that the hosting StudentTeachingExerciseActivity has selected. A tap on a row's
 * button either cancels a registration or loads that activity's rating items and opens
 * EvaluateDialogFragment, read-only for ShowEvaluate and editable for Evaluate. The dialog returns
 * its JSON through onActivityResult, and submit posts it; after a successful save, the row
 * remembered in currentPosition is switched to ShowEvaluate and the dialog is dismissed.
 * currentPosition and evaluateDialogFragment are the state shared across these asynchronous steps.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.content.Intent;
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
import com.dorvonor.cdzp.bean.student.EvaluateDetailEntity;
import com.dorvonor.cdzp.bean.student.ExerciseEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class ExerciseEvaluateFragment extends BaseRecycleViewFragment {

    /**
     * Request code set on the dialog; onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_CODE_EVALUATE = 1;

    /**
     * Department choices from the latest page response, with a synthetic first entry prepended;
     * requestData indexes into it with the activity's selected position.
     */
    public List<ExerciseEntity.DeptsBean> depts;
    /**
     * Kept so that a successful save can close the dialog that produced it.
     */
    private EvaluateDialogFragment evaluateDialogFragment;
    /**
     * Adapter position of the row whose dialog was last opened; -1 until a row has been tapped.
     */
    private int currentPosition = -1;

    public static ExerciseEvaluateFragment getInstance() {
        return new ExerciseEvaluateFragment();
    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ExerciseEvaluateAdapter(getContext(), null);
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter baseQuickAdapter) {
        // Selected position 0 sends isCurrent "Y" and every other position sends "N"; deptFlow
        // takes the entry at the same position, so position 0 always pairs with the prepended
        // entry, and before the first response, while depts is still null, an empty deptFlow is
        // sent.
        OkGo.<ExerciseEntity>post("http://training.example/pdapp/res/hbres/student/findActivityList")
                .params("userFlow", SPUtil.getUserFlow())
                .params("typeId", "isEval")
                .params("isCurrent", ((StudentTeachingExerciseActivity) getActivity()).typeCurrentPosRight == 0 ? "Y" : "N")
                .params("deptFlow", depts == null ? "" : depts.get(((StudentTeachingExerciseActivity) getActivity()).typeCurrentPosRight).deptFlow)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new RecycleViewCallBack<ExerciseEntity>(swipeRefreshLayout, baseQuickAdapter, pageIndex, this) {
                    @Override
                    protected List getSuccessList(Response<ExerciseEntity> response) {
                        // Each page response replaces depts, so the prepended entry is added once
                        // per response rather than piling up across loads.
                        depts = response.body().depts;
                        if (depts != null) {
                            // the current rotation department always comes first
                            ExerciseEntity.DeptsBean current = new ExerciseEntity.DeptsBean();
                            current.deptFlow = "";
                            current.deptName = "当前轮转科室";
                            // Inserting at index 0 shifts every server department down by one,
                            // which keeps position 0 for the current rotation department and the
                            // rest in their server order.
                            depts.add(0, current);
                        }
                        return response.body().datas;
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is looked up by adapter position, and its operId decides which of the three
        // actions runs; other operIds do nothing.
        final ExerciseEntity.DatasBean bean = ((ExerciseEvaluateAdapter) adapter).getData().get(position);
        switch (view.getId()) {
            case R.id.tv_evaluate:
                if ("ShowEvaluate".equals(bean.operId)) {
                    showEvaluateDetail(bean.resultFlow, false);
                    // Recorded before the network reply arrives, because submit later uses it to
                    // update this row once the save succeeds.
                    currentPosition = position;

                } else if ("Evaluate".equals(bean.operId)) {
                    showEvaluateDetail(bean.resultFlow, true);
                    currentPosition = position;
                } else if ("CannelRegiest".equals(bean.operId)) {
                    // Cancelling a registration posts the activity's activityFlow and, on success,
                    // reloads the list so the row shows its new state from the server.
                    OkGo.<BaseData>post("http://training.example/pdapp/res/hbres/student/cannelRegiest")
                            .params("userFlow", SPUtil.getUserFlow())
                            .params("activityFlow", bean.activityFlow)
                            .tag(this)
                            .execute(new DialogJsonCallback<BaseData>(getContext()) {
                                @Override
                                public void onSuccess(Response<BaseData> response) {
                                    Toast.makeText(getActivity(), "取消报名成功", Toast.LENGTH_SHORT).show();
                                    onRefresh();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * The hasSubmit flag is only carried through to the dialog; the request itself is the same for
     * viewing and for evaluating.
     */
    private void showEvaluateDetail(final String resultFlow, final boolean hasSubmit) {
        OkGo.<EvaluateDetailEntity>post("http://training.example/pdapp/res/hbres/student/showDocEval")
                .params("userFlow", SPUtil.getUserFlow())
                .params("resultFlow", resultFlow)
                .tag(this)
                .execute(new DialogJsonCallback<EvaluateDetailEntity>(getContext()) {
                    @Override
                    public void onSuccess(Response<EvaluateDetailEntity> response) {
                        showEvaluateDetailDialog(response, resultFlow, hasSubmit);
                    }
                });
    }

    private void showEvaluateDetailDialog(Response<EvaluateDetailEntity> response, String resultFlow, boolean hasSubmit) {
        // The cast to ArrayList is needed because the dialog's factory stores the list with
        // putParcelableArrayList.
        ArrayList<EvaluateDetailEntity.DatasBean> datas = (ArrayList<EvaluateDetailEntity.DatasBean>) response.body().datas;

        // An empty or missing item list means no dialog is shown at all, without any message.
        if (datas == null || datas.size() == 0) {
            return;
        }

        evaluateDialogFragment = EvaluateDialogFragment.getInstance(datas, resultFlow, hasSubmit);
        // Making this fragment the target is what lets the dialog call onActivityResult here with
        // REQUEST_CODE_EVALUATE.
        evaluateDialogFragment.setTargetFragment(this, REQUEST_CODE_EVALUATE);
        evaluateDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; the dialog always sends 0, so the request code and a
        // non-null intent are the only conditions.
        if (requestCode == REQUEST_CODE_EVALUATE && data != null) {
            String resultFlow = data.getStringExtra("resultFlow");
            String evaluateStr = data.getStringExtra("evaluateStr");

            submit(resultFlow, evaluateStr);
        }
    }

    private void submit(String resultFlow, String evaluateStr) {
        OkGo.<BaseData>post("http://training.example/pdapp/res/hbres/student/saveEvalInfo")
                .params("userFlow", SPUtil.getUserFlow())
                .params("resultFlow", resultFlow)
                .params("evals", evaluateStr)
                .tag(this)
                .execute(new DialogJsonCallback<BaseData>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        // A missing body or any resultId other than 200 counts as failure: the
                        // server's resultType text is shown when there is a body, a fixed message
                        // when there is none, and the dialog stays open for another try.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(getActivity(), response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "提交数据失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Only the row recorded when the dialog was opened is updated locally,
                            // without reloading the list.
                            if (currentPosition != -1) {
                                ExerciseEvaluateAdapter adapter = (ExerciseEvaluateAdapter) getAdapter();
                                ExerciseEntity.DatasBean bean = adapter.getData().get(currentPosition);
                                // A row that already shows ShowEvaluate is left alone; an Evaluate
                                // row is switched so that its next tap opens the read-only dialog.
                                if (!"ShowEvaluate".equals(bean.operId)) {
                                    bean.operId = "ShowEvaluate";
                                    bean.operName = "查看评价";
                                    adapter.notifyItemChanged(currentPosition);
                                }
                            }

                            dismissEvaluateDetailDialog();
                        }

                    }
                });
    }

    private void dismissEvaluateDetailDialog() {
        // Null until a dialog has first been shown, so a successful save before that point has
        // nothing to dismiss.
        if (evaluateDialogFragment != null) {
            evaluateDialogFragment.dismiss();
        }
    }
}
