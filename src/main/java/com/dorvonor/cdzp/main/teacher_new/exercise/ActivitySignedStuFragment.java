/*
 * Shows the students who signed in to an activity, as the second tab of ActivityStuListActivity.
 * It uses the same endpoint and parameters as the registered-student tab, but with typeId "N".
 * Rows start collapsed. Tapping one flips its isExpand flag and redraws just that row, so the
 * adapter switches it to the layout with sign-in and sign-out times.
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
 * 学员列表（签到学员）
 */

public class ActivitySignedStuFragment extends BaseRecycleViewFragment{

    private ActivitySingedExpandAdapter adapter;

    public static ActivitySignedStuFragment getInstance() {
        return new ActivitySignedStuFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // true turns the fourth column into an 展开/收起 toggle and shows the more icons.
        adapter = new ActivitySingedExpandAdapter(null, getContext(),true);
        View headerview = getActivity().getLayoutInflater().inflate(R.layout.header_enter_act_stu, null);
        // The fourth header label is hidden because that column holds the toggle here. INVISIBLE
        // rather than GONE keeps its width, so the other header labels stay lined up with the row
        // columns.
        headerview.findViewById(R.id.tv_position4).setVisibility(View.INVISIBLE);
        adapter.addHeaderView(headerview);
        adapter.setHeaderFooterEmpty(false, false);
        return adapter;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        // Requires ActivityStuListActivity as host, whose shared search box text filters this list
        // as well.
        ActivityStuListActivity activity = (ActivityStuListActivity) getActivity();
        //角色id
        String roleId = SPUtil.getRoleId();
        //请求地址
        String url = Url.BASEURL;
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
                .params("typeId", "N")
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the data list, which does not include the header, so it picks the
        // tapped student directly.
        ActivityStuEntity.DatasBean entity = ((ActivitySingedExpandAdapter)adapter).getData().get(position);
        // The flag lives on the data bean, so the expanded state survives scrolling and rebinding
        // until the list data is replaced.
        entity.isExpand = !entity.isExpand;
        //列表带有头部，刷新位置需加1
        adapter.notifyItemChanged(position+1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
