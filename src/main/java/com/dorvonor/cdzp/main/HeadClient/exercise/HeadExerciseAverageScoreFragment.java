/*
 * Shows the average scores of one teaching activity, loaded in a single request with no paging. It
 * must be hosted by HeadTeachActivityScoreActivity, whose activity flow selects the activity being
 * scored.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.teacher.AverageScoreEntity;
import com.dorvonor.cdzp.main.teacher_new.adapter.AverageScoreAdapter;

/**
 * 领导端查看教学活动（平均分）
 */

public class HeadExerciseAverageScoreFragment extends BaseRecycleViewFragment {
    private HeadTeachActivityScoreActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity; requestData relies
        // on this reference for getActivityFlow.
        activity = (HeadTeachActivityScoreActivity) context;

    }

    public static HeadExerciseAverageScoreFragment getInstance() {
        return new HeadExerciseAverageScoreFragment();
    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new AverageScoreAdapter(null);
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        // No pageIndex or pageSize is sent, so the request is not paged.
        OkGo.<AverageScoreEntity>post(Url.BASEURL + "/kzr/activityEval")
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("activityFlow", activity.getActivityFlow())
                .tag(this)
                .execute(new RecycleViewCallBack<AverageScoreEntity>(swipeRefreshLayout, adapter, pageIndex, this) {

                    @Override
                    public void onSuccess(Response<AverageScoreEntity> response) {
                        // Replaces the list with the whole response, then loadMoreEnd(true) ends
                        // loading more and hides the load-more footer, since all rows arrive in
                        // one response.
                        getAdapter().setNewData(response.body().datas);
                        getAdapter().loadMoreEnd(true);
                    }
                });
    }
}
