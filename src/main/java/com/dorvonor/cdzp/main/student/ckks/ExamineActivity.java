/*
 * Lists the departments whose post-rotation exams the user can take, one page at a time, and
 * refreshes on every resume. Each row has two buttons. One starts an exam: joinExam is posted, and
 * the returned test URL opens in CKKSX5WebActivity, but only when the department allows it. The
 * other opens ErrorListActivity for that department. A question-mark icon in the title bar shows a
 * dialog with the exam rules.
 */
package com.dorvonor.cdzp.main.student.ckks;

import android.content.Context;
import android.content.DialogInterface;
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
import com.dorvonor.cdzp.bean.student.CKKSData;
import com.dorvonor.cdzp.bean.student.JoinExamData;
import com.dorvonor.cdzp.view.DialogUtil;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 出科考试列表
 */

public class ExamineActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ExamineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needDivider() {
        return false;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shows the title bar's right icon as a help button, whose taps go to onClick below.
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(R.drawable.ic_ask);
        ivRightIcon.setOnClickListener(this);
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ExamineAdapter(this, null);
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter adapter) {
        // Sends the user's flow with the page index and the base class's pageSize. getDepts
        // supplies the rows for that page.
        OkGo.<CKKSData>post("http://service.example/pdapp/res/hbres/student/allAfterDept")
                .params("userFlow", SPUtil.getUserFlow())
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new RecycleViewCallBack<CKKSData>(swipeRefreshLayout, adapter, pageIndex,this) {
                    @Override
                    protected List getSuccessList(Response<CKKSData> response) {
                        return response.body().getDepts();
                    }
                });
    }

    @Override
    public int setPageTitle() {
        return R.string.title_examine;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CKKSData.DeptsBean bean = ((ExamineAdapter) adapter).getData().get(position);
        // ExamineAdapter registers both tv_examine and tv_error as child views, so these two cases
        // cover every click it reports.
        switch (view.getId()) {
            case R.id.tv_examine:
                // Only the exact value "Y" allows an exam; null or any other value shows the "not
                // started or attempts used up" toast.
                if ("Y".equals(bean.getCanJoinExam())) {
                    loadExamWebUrl(bean);
                } else {
                    Toast.makeText(this, "该科室还未开始轮转或已达到最大考试次数，无法进行出科考试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_error:
                // The department's processFlow and name become the extras ErrorListActivity reads.
                ErrorListActivity.startActivity(this, bean.getProcessFlow(), bean.getSchDeptName());
                break;
        }
    }

    private void loadExamWebUrl(CKKSData.DeptsBean bean) {
        // Posts five flows taken from the row.
        OkGo.<JoinExamData>post("http://service.example/pdapp/res/hbres/student/joinExam")
                .params("userFlow", SPUtil.getUserFlow())
                .params("schDeptFlow", bean.getSchDeptFlow())
                .params("resultFlow", bean.getResultFlow())
                .params("processFlow", bean.getProcessFlow())
                .params("deptFlow", bean.getDeptFlow())
                .execute(new DialogJsonCallback<JoinExamData>(this) {
                    @Override
                    public void onSuccess(Response<JoinExamData> response) {
                        // A null body gives a generic toast, and a non-200 resultId shows the
                        // server's resultType. Only a 200 result opens the exam page, titled as a
                        // start.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(ExamineActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ExamineActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String url = response.body().getTestUrl();
                            CKKSX5WebActivity.startActivity(ExamineActivity.this, url, "开始考试");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after creation and each return from the
        // exam or error pages, so scores and button states come from the server.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The dialog lists three rules about scores and error viewing, and its single button only
        // dismisses it.
        DialogUtil.shoTipDialog(this,
                "提示",
                "1.出科考成绩只展示最高分\n2.若出科考核表被带教审核后成绩将不再更新\n3.查看错题只能查看最新的考试错题",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
