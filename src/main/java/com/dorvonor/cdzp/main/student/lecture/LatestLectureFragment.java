/*
 * Lists upcoming lectures page by page and turns each row's button into a sign-up or cancel action
 * against the server. A tap stores the row index in currentPosition and starts an asynchronous
 * request. On a resultId of 200 the callback rewrites that row's operId and rebinds only that row,
 * so the list is never reloaded. The row then cycles between sign-up ("" or another value) and
 * cancel ("NoScan"), while "IsSign" takes no action here.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.student.BaomingEntity;
import com.dorvonor.cdzp.bean.student.JiangZuoData;
import com.dorvonor.cdzp.bean.student.JiangZuoDatasEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class LatestLectureFragment extends BaseRecycleViewFragment {
    /**
     * Written by onItemChildClick and read by the sign and cancel callbacks; -1 means no row has
     * been tapped, and the callbacks then skip the row update.
     */
    private int currentPosition = -1;

    public static LatestLectureFragment getInstance() {
        return new LatestLectureFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new LatestLectureAdapter(getContext(), null);
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter adapter) {
        // Sends the stored user and role with the page index and the inherited pageSize. The
        // body's list is handed to the shared list callback as this page.
        OkGo.<JiangZuoData>post(Url.GET_NEW_LECTURES)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new RecycleViewCallBack<JiangZuoData>(swipeRefreshLayout, adapter, pageIndex,this) {

                    @Override
                    protected List getSuccessList(Response<JiangZuoData> response) {
                        return response.body().getDatas();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JiangZuoDatasEntity Bean = ((LatestLectureAdapter) adapter).getData().get(position);
        switch (view.getId()) {
            case R.id.tv_sign:
                // The tap does nothing for "IsSign", so currentPosition keeps its previous value.
                if ("IsSign".equals(Bean.operId)) {
                    // 已报名
                } else if ("NoScan".equals(Bean.operId)) {
                    // Setting the index after starting the request still works because the
                    // response is handled after this click method returns.
                    UNSign(Bean.lectureFlow);
                    currentPosition = position;
                } else {
                    sign(Bean.getLectureFlow());
                    currentPosition = position;
                }
                break;
        }
    }

    /**
     * Cancels sign-up. The row goes back to the sign-up state only when resultId is 200, as in
     * sign().
     */
    private void UNSign(String lectureFlow) {
        OkGo.<BaomingEntity>post(Url.BASEURL + "/lectureCannelRegist")
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("lectureFlow", lectureFlow)
                .tag(this)
                .execute(new DialogJsonCallback<BaomingEntity>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaomingEntity> response) {
                        // A missing body or any resultId other than 200 counts as failure. The
                        // server's resultType is shown when there is a body, and a fixed message
                        // otherwise; the row keeps its "NoScan" state.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(getActivity(), response.body().getResultType(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "取消报名失败", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        if(currentPosition != -1){
                            LatestLectureAdapter adapter = (LatestLectureAdapter) getAdapter();
                            JiangZuoDatasEntity data = adapter.getData().get(currentPosition);
                            // An empty operId falls into the adapter's default branch, so the row
                            // shows the sign-up label again and the next tap calls sign().
                            data.operId = "";
                            adapter.notifyItemChanged(currentPosition);
                        }
                        Toast.makeText(getActivity(), "取消报名成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sign(String lectureFlow) {
        OkGo.<BaomingEntity>post(Url.BASEURL + "/lectureRegist")
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("lectureFlow", lectureFlow)
                .tag(this)
                .execute(new DialogJsonCallback<BaomingEntity>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaomingEntity> response) {
                        // Success requires a body with resultId 200. "NoScan" then makes the row
                        // show the cancel label, so a second tap on the same row calls UNSign.
                        if (response.body() != null && response.body().getResultId() == 200) {
                            if(currentPosition != -1){
                                LatestLectureAdapter adapter = (LatestLectureAdapter) getAdapter();
                                JiangZuoDatasEntity data = adapter.getData().get(currentPosition);
                                data.operId = "NoScan";
                                adapter.notifyItemChanged(currentPosition);
                            }
                            // The dialog shows the server's message from the same response body.
                            showSignUpSuccessDialog(response.body().getMsg());
                        } else {
                            if (response.body() != null) {
                                Toast.makeText(getActivity(), response.body().getResultType(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "报名失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }


    private void showSignUpSuccessDialog(String message) {
        SignUpSuccessDialog dialog = SignUpSuccessDialog.getInstance(message);
        // Uses the activity's fragment manager, so getActivity() must still be attached when the
        // response arrives.
        dialog.show(getActivity().getSupportFragmentManager(), TAG);
    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

}
