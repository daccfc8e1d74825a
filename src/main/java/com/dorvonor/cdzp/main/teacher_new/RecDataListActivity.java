/*
 * Shows a paged, pull-to-refresh list of one record type for one doctor, and lets the reviewer
 * open a record's detail screen or approve all of them at once. onCreate reads the launch extras
 * and sets the title, and onResume loads the first page. Pulling up appends the next page through
 * the same initdata method. The load callback shares list, head and pageIndex with the adapter and
 * the click handler, so each later step reads what the last successful load stored. Each record
 * type is matched under two spellings, a long registry name and a short name, and every switch in
 * the file pairs them the same way.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.RecListBean;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据列表展示
 */
public class RecDataListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Show the required and completed case counts that each successful load returns.
     */
    private TextView tvyaoqiu, tvwancheng;
    private PullToRefreshListView lv;
    private MyAdapter myAdapter;
    /**
     * Rows currently shown. Null until the first successful load, then replaced on a refresh or
     * extended on a load-more; the adapter and onItemClick both index into it.
     */
    private List<RecListBean.RecList> list;
    /**
     * One-based page last requested; initdata moves it before sending and moves it back if a
     * load-more fails.
     */
    private int pageIndex = 1;// 页数
    /**
     * Used both as the request size and in the "more pages left" test against the server's total
     * count.
     */
    private int pageSize = 10;// 每页显示的个数
    /**
     * Sent as docFlow to the non-Head endpoint, as doctorFlow to the Head endpoint, and as docFlow
     * in the batch-audit POST.
     */
    private String docFlow;
    private String resultFlow;
    private String processFlow;
    private String recType;
    private String statusId;
    /**
     * Sent only to the non-Head list endpoint, as the biaoJi parameter.
     */
    private String biaoji;
    /**
     * Column labels from the last successful load; getView prefixes each row field with the label
     * at the matching index.
     */
    private List<RecListBean.HeadBean> head;
    private AQuery aq;
    private Button btyijian;
    /**
     * Copies the launch extras into fields, builds the views, and picks a title from recType. Data
     * is not loaded here; onResume does that. The bundle must be present, because its getters are
     * called without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recdatalist);
        aq = new AQuery(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        docFlow = bundle.getString("docFlow");
        resultFlow = bundle.getString("resultFlow");
        processFlow = bundle.getString("processFlow");
        recType = bundle.getString("recType");
        statusId = bundle.getString("statusId");
        biaoji=bundle.getString("biaoji");
        initview();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("数据审核");
        // A null or unlisted recType keeps the default "data audit" title set just above.
        if(recType!=null){
            // Each pair of cases, such as "CaseRegistry" and "mr", gets the same title, matching
            // the pairing used in getView and onItemClick.
            switch (recType) {
                case "CaseRegistry":
                    title.setText("大病历");
                    break;
                case "mr":
                    title.setText("大病历");
                    break;
                case "DiseaseRegistry":

                    title.setText("病种");
                    break;
                case "disease":

                    title.setText("病种");
                    break;
                case "CampaignNoItemRegistry":
                    title.setText("活动");
                    break;
                case "activity":
                    title.setText("活动");
                    break;
                case "OperationRegistry":
                    title.setText("手术");
                    break;
                case "operation":
                    title.setText("手术");
                    break;
                case "SkillRegistry":
                    title.setText("操作技能");
                    break;
                case "skill":
                    title.setText("操作技能");
                    break;
            }
        }
    }

    /**
     * Binds the views and wires pull-to-refresh, the batch-audit button and row clicks; it must
     * run after setContentView so the lookups find the views.
     */
    private void initview() {
        tvyaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tvwancheng = (TextView) findViewById(R.id.tv_wancheng);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // list is still null here; the adapter's null checks make it report zero rows until a load
        // calls setList.
        myAdapter = new MyAdapter(list);
        lv.setAdapter(myAdapter);
        // Pulling down reloads from page 1 (mode -1); pulling up requests the next page and
        // appends it (mode 1).
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata(1);
            }
        });
        btyijian= (Button) findViewById(R.id.bt_yijian);
        // Users whose role is "Head" get no batch-audit button. The listener is still attached,
        // but a GONE view cannot be clicked.
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
            btyijian.setVisibility(View.GONE);
        }
        btyijian.setOnClickListener(this);
        lv.setOnItemClickListener(this);
    }

    /**
     * Builds the list URL for the user's role, sends it asynchronously, and applies the result in
     * the callback. A negative mode means replace from page 1; any other value means append the
     * next page.
     */
    private void initdata(final int mode) {
        // The page number is changed before the request so the URL carries it. The failure branch
        // undoes the increment.
        if (mode < 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        String url;
        // "Head" users call a different endpoint under Url.BASEURL that takes doctorFlow and omits
        // resultFlow and biaoJi.
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
             url = String.format(Url.BASEURL+"/kzr/resRecList?" +
                            "userFlow=%s&recType=%s&doctorFlow=%s&processFlow=%s" +
                            "&pageIndex=%s&pageSize=%s",
                    app.getUserInfoEntity().getUserFlow(),
                    recType, docFlow,
                    processFlow, pageIndex,
                    pageSize);
        }else{
             // The format fills its eight %s slots in order: userFlow, docFlow, biaoJi,
             // resultFlow, processFlow, recType, pageIndex and pageSize.
             url = String.format("http://api.example/pdapp/res/hbres/teacher/recDataList?" +
                            "userFlow=%s&docFlow=%s&biaoJi=%s&resultFlow=%s&processFlow=%s" +
                            "&recType=%s&pageIndex=%s&pageSize=%s",
                    app.getUserInfoEntity().getUserFlow(),
                    docFlow,biaoji,
                    resultFlow,processFlow,
                    recType, pageIndex,
                    pageSize);
        }
        // Runs when the request finishes and updates list, head, the counts and the pull mode from
        // the parsed response.
        AjaxCallback<RecListBean> callback = new AjaxCallback<RecListBean>(){
            @Override
            public void callback(String url, RecListBean object, AjaxStatus status) {
                // Stops the refresh spinner before any branch, so it also stops on failure.
                lv.onRefreshComplete();
                // Success needs a parsed body, HTTP 200, and a resultId of 200 inside the body.
                if (object != null
                        && status.getCode() == 200
                        && object.getResultId() == 200) {
                    // A refresh swaps in the new page as the whole list. A load-more appends to
                    // the existing list object.
                    if (mode < 0) {
                        list = object.getDatas();
                    } else {
                        list.addAll(object.getDatas());
                    }
                    // Pull-up stays enabled only while the server reports rows beyond those
                    // fetched so far. With 23 rows and pageSize 10, page 2 gives 23 > 20, so both
                    // directions stay on. Page 3 gives 23 > 30, which is false, so only pull-down
                    // remains.
                    if (object.getDataCount() > pageSize * pageIndex) {
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    String yaoqiu = object.getReqNum();
                    String wancheng = object.getFinishNum();
                    tvyaoqiu.setText("要求例数:" + yaoqiu);
                    tvwancheng.setText("完成例数" + wancheng);
                    // Must be stored before notifyDataSetChanged, because getView reads head
                    // labels while redrawing.
                    head = object.getHead();
                    // Needed after a refresh, which points list at a new object the adapter would
                    // not otherwise see; after an append it hands over the same object again.
                    myAdapter.setList(list);
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Rolls back the increment from a failed load-more; for example, page 3 goes
                    // back to 2, so the next pull asks for page 3 again.
                    if (mode >= 0) {
                        pageIndex--;
                    }
                    if (object != null) {
                        Toast.makeText(RecDataListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RecDataListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // Declaring RecListBean as the result type means callback() receives a parsed object, or
        // null when parsing or the request fails.
        callback.url(url).type(RecListBean.class);
         aq.transformer(t).ajax(app.createNoHead(callback));


    }


    /**
     * Holds its own reference to the row list, so the activity must call setList whenever it
     * replaces list.
     */
    private class MyAdapter extends BaseAdapter {
        List<RecListBean.RecList> list;


        public MyAdapter(List<RecListBean.RecList> list) {
            this.list = list;
        }

        /**
         * Replaces the reference only; callers still call notifyDataSetChanged to redraw.
         */
        public void setList(List<RecListBean.RecList> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can be attached before any data
            // arrives.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick uses the position instead.
            return 0;
        }

        /**
         * Reuses a recycled row when one is given, and fills its three fields from the record and
         * the current head labels.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is built and tagged only for a newly inflated row. A recycled row already
            // carries one, so both paths read it back below.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(RecDataListActivity.this,
                        R.layout.comdatalist_item, null);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.name_tv);
                holder.tvBingLi = (TextView) convertView
                        .findViewById(R.id.huodong_tv);
                holder.tvDate = (TextView) convertView
                        .findViewById(R.id.date_tv);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            RecListBean.RecList recList = list.get(position);
            // Medical-record types ("CaseRegistry", "mr") use head labels 0 and 1 plus a fixed
            // date label. Every other type uses head labels 0 to 2, so head must hold three labels
            // for those types.
            switch (recType) {
                case "CaseRegistry":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getMr_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getMr_no());
                    holder.tvDate.setText("填写日期::"+recList.getOperTime());
                    break;
                case "mr":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getMr_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getMr_no());
                    holder.tvDate.setText("填写日期::"+recList.getOperTime());
                    break;
                case "DiseaseRegistry":

                    // For disease, operation and skill records, the second field shows that type's
                    // record-number getter. For activities it shows the activity way.
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getDisease_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getDisease_mrNo());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "disease":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getDisease_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getDisease_mrNo());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "CampaignNoItemRegistry":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getActivity_speaker());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getActivity_way());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "activity":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getActivity_speaker());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getActivity_way());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "OperationRegistry":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getOperation_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getOperation_mrNo());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "operation":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getOperation_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getOperation_mrNo());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "SkillRegistry":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getSkill_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getSkill_mrNo());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
                case "skill":
                    holder.tvName.setText(head.get(0).getLabel()+":"+recList.getSkill_pName());
                    holder.tvBingLi.setText(head.get(1).getLabel()+":"+recList.getSkill_mrNo());
                    holder.tvDate.setText(head.get(2).getLabel()+":"+recList.getOperTime());
                    break;
            }


            return convertView;
        }

    }

    /**
     * Caches the three text views of one row so getView does not look them up again on each
     * rebind.
     */
    private static class ViewHolder {
        TextView tvName;// 第一列字段
        TextView tvBingLi;// 第二列字段
        TextView tvDate;// 填写日期
    }

    /**
     * Only the batch-audit button is handled; clicking it asks for confirmation before sending
     * anything.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_yijian:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否要一键审核?");
                // A null listener lets the cancel button just close the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Form parameters for the batch audit: the current user, and the same
                        // recType, processFlow and docFlow that scope the list.
                        Map<String, Object> map = new HashMap<>();
                        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
                        map.put("recType",recType);
                        map.put("processFlow", processFlow);
                        map.put("docFlow",docFlow);
                        AjaxCallback<BaseData> callback=new AjaxCallback<BaseData>(){
                            @Override
                            public void callback(String url, BaseData object, AjaxStatus status) {
                                // Success uses the same three checks as the list load. On success
                                // the server's message is shown and the list reloads from page 1
                                // to show the new audit states.
                                if (object!=null&&object.getResultId()==200&&
                                        status.getCode()==200){
                                    Toast.makeText(RecDataListActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                                    initdata(-1);
                                }else {
                                    if (object != null) {
                                        Toast.makeText(RecDataListActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(RecDataListActivity.this, "一键审核失败!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        // Sent as a POST with the map as form fields, and parsed into BaseData for
                        // the checks above.
                        callback.url("http://api.example/pdapp/res/hbres/teacher/batchAudit").type(BaseData.class).params(map).method(AQuery.METHOD_POST);
                        aq.transformer(t).ajax(callback);
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Opens the detail screen that matches recType. Each branch passes the same extras: recType,
     * the record's dataFlow as recFlow, cataFlow, resultFlow, auditId and deptFlow.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent;
        Bundle bundle;
        // The click position is one higher than the list index, so tapping position 1 opens
        // list.get(0).
        RecListBean.RecList recList = list.get(position-1);
        String auditId=recList.getAuditId();
        // Each type pair opens one detail activity: medical records DBLDetailActivity, diseases
        // BZDetailActivity, activities HDDetailActivity, operations SSDetailActivity, skills
        // CZDetailActivity. An unlisted recType opens nothing.
        switch (recType) {
            case "CaseRegistry":
                intent = new Intent(RecDataListActivity.this, DBLDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "mr":
                intent = new Intent(RecDataListActivity.this, DBLDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "DiseaseRegistry":
                intent = new Intent(RecDataListActivity.this, BZDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "disease":
                intent = new Intent(RecDataListActivity.this, BZDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "CampaignNoItemRegistry":
                intent = new Intent(RecDataListActivity.this, HDDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "activity":
                intent = new Intent(RecDataListActivity.this, HDDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "OperationRegistry":
                intent = new Intent(RecDataListActivity.this, SSDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "operation":
                intent = new Intent(RecDataListActivity.this, SSDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "SkillRegistry":
                intent = new Intent(RecDataListActivity.this, CZDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "skill":
                intent = new Intent(RecDataListActivity.this, CZDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("recType", recType);
                bundle.putString("recFlow", recList.getDataFlow());
                bundle.putString("cataFlow", recList.getCataFlow());
                bundle.putString("resultFlow", resultFlow);
                bundle.putString("auditId",auditId);
                bundle.putString("deptFlow",recList.getDeptFlow());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs after onCreate and on every return to this screen, for example back from a detail
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 rather than keeping earlier pages, so any audit done on a detail
        // screen shows up in the list.
        initdata(-1);
    }
}
