/*
 * Shows the students registered for an activity as a paged list under a fixed column header, as
 * the first tab of ActivityStuListActivity. The base fragment asks for each page through
 * requestData. That method takes the activity flow and the current search text from the host
 * activity and posts them, with typeId "Y", to an endpoint chosen by role. The callback feeds the
 * returned datas list into the adapter built in setAdapter.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.teacher.ActivityStuEntity;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 学员列表（报名学员）
 */

public class ActivityEnterStuFragment extends BaseRecycleViewFragment {

    private ActivitySingedExpandAdapter adapter;

    public static ActivityEnterStuFragment getInstance() {
        return new ActivityEnterStuFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // Passing false makes the adapter show the registration time in the fourth column instead
        // of an expand toggle. The list starts with no data until the first request returns.
        adapter = new ActivitySingedExpandAdapter(null, getContext(),false);
        View headerview = getActivity().getLayoutInflater().inflate(R.layout.header_enter_act_stu, null);
        adapter.addHeaderView(headerview);
        // Keeps the header out of the empty state, so an empty list shows only the empty view.
        adapter.setHeaderFooterEmpty(false, false);
        return adapter;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        // The cast requires this fragment to be hosted by ActivityStuListActivity, which supplies
        // both the activity flow and the shared search text.
        ActivityStuListActivity activity = (ActivityStuListActivity) getActivity();
        //角色id
        String roleId = SPUtil.getRoleId();
        //请求地址
        String url = Url.BASEURL;
        // Any role other than "Teacher", including a null one, goes to the kzr path.
        if ("Teacher".equals(roleId)) {
            //老师
            url += "/teacher/activityStuList";
        } else {
            //科主任
            url += "/kzr/activityStuList";
        }
        OkGo.<ActivityStuEntity>post(url)//
                .tag(this)//
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", roleId)
                .params("activityFlow", activity.getActivityFlow())
                .params("typeId", "Y")
                .params("searchStr", activity.getSearchText())
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .execute(new RecycleViewCallBack<ActivityStuEntity>(swipeRefreshLayout, adapter, pageIndex,this) {
                    @Override
                    protected List getSuccessList(Response<ActivityStuEntity> response) {
                        return response.body().datas;
                    }
                });
    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
