/*
 * Pages records from DATALIST using the user and role from SPUtil and the dept, func and cata
 * flows from the intent. Each response also brings the column heads and an action. convert builds
 * one line per head from the row map keyed by the head's id. Rows carry their own dataFlow to
 * EditActivity, and a RESULT_OK from there reloads the list and is passed on.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.student.DataListListData;
import com.dorvonor.cdzp.bean.teacher.RecListBean.HeadBean;
import com.dorvonor.ezp.R;

import java.util.List;
import java.util.Map;

/**
 * The records of one category, one label/value line per column the server names; the add icon
 * and a row open EditActivity.
 */
public class DataListActivity extends BaseRecyclerViewActivity {
    /**
     * Replaced by every successful response before its rows are returned, so convert uses the
     * heads of the latest load; null until the first one.
     */
    private List<HeadBean> headList;

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(getIntent().getStringExtra("title"));
        ivRightIcon.setImageResource(R.drawable.add_white);
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(null);
            }
        });
    }

    @Override
    protected int setPageTitle() {
        return R.string.app_name;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.list_datalist_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, Map<String, String> item) {
                LinearLayout itemLayer = helper.getView(R.id.item_layer);
                // Recycled rows still hold the lines of their previous record, so they are cleared
                // before rebuilding.
                itemLayer.removeAllViews();
                for (HeadBean headEntity : headList) {
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.datalist_item, null);
                    ((TextView) itemView.findViewById(R.id.item_title)).setText(headEntity.getLabel());
                    ((TextView) itemView.findViewById(R.id.item_value)).setText(item.get(headEntity.getHeadId()));
                    itemLayer.addView(itemView);
                }
            }
        };
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        Intent intent = getIntent();
        OkGo.<DataListListData>get(Url.DATALIST)
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("deptFlow", intent.getStringExtra("deptFlow"))
                .params("funcTypeId", intent.getStringExtra("funcTypeId"))
                .params("funcFlow", intent.getStringExtra("funcFlow"))
                .params("cataFlow", intent.getStringExtra("cataFlow"))
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .execute(new RecycleViewCallBack<DataListListData>(swipeRefreshLayout, adapter, pageIndex, this) {
                    @Override
                    protected List getSuccessList(Response<DataListListData> response) {
                        headList = response.body().getHead();
                        DataListListData.Action action = response.body().getAction();
                        // The add icon shows only when the server's action has a non-empty add
                        // entry.
                        ivRightIcon.setVisibility(action == null || TextUtils.isEmpty(action.getAdd()) ? View.GONE : View.VISIBLE);
                        return response.body().getDatas();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are plain string maps; their record id is under "dataFlow".
        edit(((Map<String, String>) adapter.getData().get(position)).get("dataFlow"));
    }

    /**
     * Copies every extra of this screen (title and flows) and adds dataFlow, which is null for a
     * new record.
     */
    private void edit(String dataFlow) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("dataFlow", dataFlow);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Passes RESULT_OK on so the screen that opened this list can refresh as well.
            setResult(RESULT_OK);
            onRefresh();
        }
    }
}
