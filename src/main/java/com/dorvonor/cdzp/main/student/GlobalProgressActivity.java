/*
 * Loads the department's functions from GLOBALPROGRESS with the user's flow. Each function shows
 * its name, its percent text and a donut. open() hands TeachActivity the function's own sub-list,
 * its flow and type, the department and any dataFlow extra. In notice mode the response callback
 * opens the matching function and closes this screen at once.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url_S;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.student.GlobalProgressEntity;
import com.dorvonor.cdzp.bean.student.GlobalProgressListData;
import com.dorvonor.cdzp.view.DonutProgress;
import com.dorvonor.ezp.R;

import java.io.Serializable;
import java.util.List;

/**
 * The functions of one department with their progress; a function opens its record lists in
 * TeachActivity. Opened from the to-do list ("notice"), it opens the to-do's function at once.
 */
public class GlobalProgressActivity extends BaseRecyclerViewActivity {
    /**
     * Read once in init() and used both for the request and for every open().
     */
    private String deptFlow;

    @Override
    protected void init() {
        deptFlow = getIntent().getStringExtra("deptFlow");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected int setPageTitle() {
        return R.string.app_name;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BaseQuickAdapter<GlobalProgressEntity, BaseViewHolder>(R.layout.item_rounddata, null) {
            @Override
            protected void convert(BaseViewHolder helper, GlobalProgressEntity item) {
                helper.setText(R.id.tv_typename, item.getFuncName())
                        .setText(R.id.tv_round_percent, item.getProgress() + "%");
                ((DonutProgress) helper.getView(R.id.donut_progress)).setProgress(Float.parseFloat(item.getProgress()));
            }
        };
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        OkGo.<GlobalProgressListData>post(Url_S.GLOBALPROGRESS)
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("deptFlow", deptFlow)
                .execute(new RecycleViewCallBack<GlobalProgressListData>(swipeRefreshLayout, adapter, pageIndex, this) {
                    @Override
                    protected List getSuccessList(Response<GlobalProgressListData> response) {
                        List<GlobalProgressEntity> funcList = response.body().getFuncList();
                        // Notice mode ends this screen after the first load instead of showing the
                        // list.
                        if (getIntent().getBooleanExtra("notice", false)) {
                            for (GlobalProgressEntity entity : funcList) {
                                // Every function with the matching flow is opened. If none
                                // matches, nothing opens but the screen still finishes.
                                if (entity.getFuncFlow().equals(getIntent().getStringExtra("funcFlow"))) {
                                    open(entity);
                                }
                            }
                            finish();
                        }
                        return funcList;
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        open((GlobalProgressEntity) adapter.getData().get(position));
    }

    private void open(GlobalProgressEntity entity) {
        Intent intent = new Intent(this, TeachActivity.class);
        // Cast so putExtra accepts it; the list object itself must be serializable at runtime.
        intent.putExtra("list", (Serializable) entity.getFuncList());
        intent.putExtra("deptFlow", deptFlow);
        intent.putExtra("funcFlow", entity.getFuncFlow());
        intent.putExtra("funcTypeId", entity.getFuncTypeId());
        // Forwards the to-do's dataFlow, which is null when not opened from a to-do.
        intent.putExtra("dataFlow", getIntent().getStringExtra("dataFlow"));
        startActivity(intent);
    }
}
