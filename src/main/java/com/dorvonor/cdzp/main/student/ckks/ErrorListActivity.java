/*
 * Lists the wrong-answer records for one department's exam, identified by the processFlow and
 * deptName extras that startActivity packs and init reads back. requestData fetches viewError and
 * hands the parsed list to RecycleViewCallBack, which fills the adapter and the refresh layout.
 * Tapping a row's error button asks viewErrorDetail for a test URL and opens it in
 * CKKSX5WebActivity.
 */
package com.dorvonor.cdzp.main.student.ckks;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.student.ErrorListEntity;
import com.dorvonor.cdzp.bean.student.JoinExamData;
import com.dorvonor.ezp.R;

import java.util.List;

/**
 * 错题查看
 */
public class ErrorListActivity extends BaseRecyclerViewActivity {
    private String processFlow;
    private String deptName;

    /**
     * The only place the two extras are set; init expects these exact keys.
     */
    public static void startActivity(Activity activity, String processFlow, String deptName) {
        Intent intent = new Intent(activity, ErrorListActivity.class);
        intent.putExtra("processFlow", processFlow);
        intent.putExtra("deptName", deptName);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        processFlow = getIntent().getStringExtra("processFlow");
        deptName = getIntent().getStringExtra("deptName");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Prefixes the department name to the page title, so a missing extra shows up in the text
        // as "null".
        tvTitle.setText(deptName + "错题查看");
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ErrorListAdapter(null);
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter adapter) {
        // Sends processFlow only; pageIndex goes to the callback but not to the server.
        OkGo.<ErrorListEntity>get("http://service.example/pdapp/res/hbres/student/viewError")
                .tag(this)
                .params("processFlow", processFlow)
                .execute(new RecycleViewCallBack<ErrorListEntity>(swipeRefreshLayout, adapter, pageIndex, this) {
                    @Override
                    protected List getSuccessList(Response<ErrorListEntity> response) {
                        return response.body().datas;
                    }
                });
    }

    @Override
    public int setPageTitle() {
        return R.string.exam_error;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This handler does not check the view id. ErrorListAdapter registers only tv_error as a
        // child view, so clicks arrive from that button.
        ErrorListEntity.ErrorListBean errorListBean = ((ErrorListAdapter) adapter).getData().get(position);
        OkGo.<JoinExamData>get("http://service.example/pdapp/res/hbres/student/viewErrorDetail")
                .tag(this)
                .params("resultsId", errorListBean.resultsId)
                .params("processFlow", processFlow)
                .execute(new DialogJsonCallback<JoinExamData>(this) {
                    @Override
                    public void onSuccess(Response<JoinExamData> response) {
                        // The three outcomes are: null body gives a generic toast, a non-200
                        // resultId shows the server's resultType, and 200 opens the returned
                        // testUrl.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body() != null) {
                                Toast.makeText(ErrorListActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ErrorListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String url = response.body().getTestUrl();
                            CKKSX5WebActivity.startActivity(ErrorListActivity.this, url, "错题查看");
                        }
                    }
                });
    }

}
