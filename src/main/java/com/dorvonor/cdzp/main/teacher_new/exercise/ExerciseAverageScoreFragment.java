/*
 * First tab of ExerciseScoreActivity, showing the average evaluation scores for one practice
 * activity. requestData posts the user flow, the role id and the host activity's activity flow. It
 * loads the whole result set into the adapter in a single call. The host is captured in onAttach
 * and also serves as the context for error toasts. Refresh and load-more handling come from the
 * base class through RecycleViewCallBack.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.teacher.AverageScoreEntity;
import com.dorvonor.cdzp.main.teacher_new.adapter.AverageScoreAdapter;

/**
 * teacher
 * 练习活动评分界面
 * 平均分
 */

public class ExerciseAverageScoreFragment extends BaseRecycleViewFragment {
    private ExerciseScoreActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to ExerciseScoreActivity; any other
        // host throws ClassCastException. requestData needs the reference for getActivityFlow.
        activity = (ExerciseScoreActivity) context;
    }

    public static ExerciseAverageScoreFragment getInstance() {
        return new ExerciseAverageScoreFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts with no data, and requestData fills it later.
        return new AverageScoreAdapter(null);
    }

    @Override
    public void requestData(final int pageIndex,final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter
                            adapter) {
        // pageIndex is passed only to the callback and is not sent to the server. The endpoint
        // returns every row in one response.
        OkGo.<AverageScoreEntity>post("https://api.example/pdapp/res/hbres/teacher/activityEval")
            .params("userFlow", SPUtil.getUserFlow())
            .params("roleId", SPUtil.getRoleId())
            .params("activityFlow", activity.getActivityFlow())
            .tag(this)
            .execute(new RecycleViewCallBack<AverageScoreEntity>(swipeRefreshLayout, adapter, pageIndex, this) {

                @Override
                public void onSuccess(Response<AverageScoreEntity> response) {
                    // A missing body or any resultId other than 200 counts as failure. The
                    // server's resultType is shown when there is a body, otherwise a fixed
                    // message, and the list is left untouched.
                    if(response.body() == null || response.body().getResultId()!=200){
                        if (response.body() != null) {
                            Toast.makeText(activity, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        // The whole list is replaced. loadMoreEnd(true) then marks loading as
                        // finished, so no second page is requested.
                        getAdapter().setNewData(response.body().datas);
                        getAdapter().loadMoreEnd(true);
                    }
                }

            });

    }

    @Override
    public boolean isSetDivider() {
        return false;
    }
}
