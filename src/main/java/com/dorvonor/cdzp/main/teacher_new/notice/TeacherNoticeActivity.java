/*
 * Shows a paged list of system notices for the signed-in user and opens a notice's detail page
 * when a row is tapped. Both the list request and the detail request pick their endpoint from the
 * stored role id. "Teacher" and "Head" each have their own path, and any other role falls back to
 * the student path. requestData posts the user flow, page index and page size, then hands the
 * returned list to RecycleViewCallBack together with the refresh layout and adapter. onItemClick
 * fetches the detail by the row's recordFlow, marks the row read locally and opens it in
 * CKKSX5WebActivity.
 */
package com.dorvonor.cdzp.main.teacher_new.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.student.NoticesDetailData;
import com.dorvonor.cdzp.bean.teacher.TeacherNoticeEntity;
import com.dorvonor.cdzp.main.student.ckks.CKKSX5WebActivity;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 教师通知
 */
public class TeacherNoticeActivity extends BaseRecyclerViewActivity {
    /**
     * Passes no extras, because this screen reads the user and role from SPUtil itself.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeacherNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts empty; rows are added only through the callback in requestData.
        return new TeacherNoticeAdapter(null);
    }

    @Override
    public void requestData(int pageIndex, final SwipeRefreshLayout mSwipeRefreshLayout, final BaseQuickAdapter mAdapter) {
        // 按角色选择接口：老师、科主任、其余为学生
        String url = "http://app.example/pdapp/res/hbres/student/getSysNotice";

        // The role id must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (SPUtil.getRoleId()) {
            case "Teacher":
                url = "http://app.example/pdapp/res/hbres/teacher/getSysNotice";
                break;
            case "Head":
                url = "http://app.example/pdapp/res/hbres/kzr/getSysNotice";
                break;
        }


        // The request is tagged with this activity so it can be cancelled by that tag.
        OkGo.<TeacherNoticeEntity>post(url)//
                .params("userFlow", SPUtil.getUserFlow())
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new RecycleViewCallBack<TeacherNoticeEntity>(mSwipeRefreshLayout, mAdapter, pageIndex, this) {

                    // Only the body's datas list is handed over; the callback was given pageIndex,
                    // the refresh layout and the adapter to place the rows.
                    @Override
                    protected List getSuccessList(Response<TeacherNoticeEntity> response) {
                        return response.body().datas;
                    }
                });
    }

    @Override
    public int setPageTitle() {
        return R.string.title_teacher_notice;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        super.onItemClick(adapter, view, position);
        // position is final because the success callback later uses it to redraw the same row.
        final TeacherNoticeEntity.DatasBean bean = (TeacherNoticeEntity.DatasBean) adapter.getData().get(position);
        // 按角色选择接口：老师、科主任、其余为学生
        String url = "http://app.example/pdapp/res/hbres/student/sysNoticeDetail";

        // Uses the same role rule as requestData, so the detail request hits the same role's path
        // as the list.
        switch (SPUtil.getRoleId()) {
            case "Teacher":
                url = "http://app.example/pdapp/res/hbres/teacher/sysNoticeDetail";
                break;
            case "Head":
                url = "http://app.example/pdapp/res/hbres/kzr/sysNoticeDetail";
                break;
        }

        OkGo.<NoticesDetailData>post(url)//
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("infoFlow", bean.recordFlow)
                .execute(new DialogJsonCallback<NoticesDetailData>(this) {
                    @Override
                    public void onSuccess(Response<NoticesDetailData> response) {
                        // A result counts as success only when the body is non-null and resultId
                        // is 200. Otherwise the user sees the server's resultType text, or a
                        // generic failure message when there is no body.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(TeacherNoticeActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TeacherNoticeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            NoticesDetailData entity = response.body();
                            // 未读的通知标记为已读
                            if ("N".equals(bean.isRead)) {
                                bean.isRead = "Y";
                                getAdapter().notifyItemChanged(position);
                            }
                            // The web screen receives the Android detail URL and the title from
                            // the response.
                            CKKSX5WebActivity.startActivity(TeacherNoticeActivity.this, entity.getAndroidDetailUrl(), entity.getTitle());
                        }
                    }
                });
    }

}
