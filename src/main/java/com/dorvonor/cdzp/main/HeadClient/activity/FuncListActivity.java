/*
 * Shows a pull-to-refresh list of record categories for the doctorFlow and processFlow passed in,
 * and opens the matching detail screen when an entry is tapped. initData reads the identifiers
 * from the launching intent and posts them to the server. On success it replaces funcLists and
 * tells MyAdapter to redraw; when typeId is "cksh" it first prunes the list. MyAdapter draws each
 * entry with an icon looked up in picMap by recType. onCreate builds picMap and the views before
 * initData, because rendering uses picMap and the response callback calls lv and myAdapter.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.FUNCDATA;
import com.dorvonor.cdzp.main.teacher_new.ClinicActivity;
import com.dorvonor.cdzp.main.teacher_new.ComFormActivity;
import com.dorvonor.cdzp.main.teacher_new.FormActivity;
import com.dorvonor.cdzp.main.teacher_new.MiniActivity;
import com.dorvonor.cdzp.main.teacher_new.RecDataListActivity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuncListActivity extends BaseActivity{
    private AQuery ac;
    private MyAdapter myAdapter;
    private PullToRefreshListView lv;
    /**
     * Entries from the latest successful response, null until then; the adapter and the click
     * handler both index into it.
     */
    private List<FUNCDATA.FuncListsBean>funcLists;
    /**
     * The launching intent; the click handler builds local intents under the same name, so this
     * field always keeps the launching one.
     */
    private Intent intent;
    /**
     * Identifiers copied from the launching intent on every load; processFlow and doctorFlow are
     * sent to the server, and all but typeId are forwarded to the record list screen.
     */
    private String processFlow;
    private String doctorFlow;
    private String deptFlow;
    private String recordFlow;
    private String resultFlow;
    /**
     * Only the value "cksh" changes behaviour: it makes the callback prune the fetched list.
     */
    private String typeId;
    private Map<String,Integer>picMap;//所用图片集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funclist);
        ac=new AQuery(this);
        initpic();
        initview();
        initData();
    }
    private void initpic() {
        // Keys are the recType values the server sends; getView unboxes the id looked up here, so
        // each recType shown needs an entry.
        picMap=new HashMap<String,Integer>();
        picMap.put("mr",R.drawable.bl);
        picMap.put("disease",R.drawable.sybz);
        picMap.put("skill",R.drawable.cz);
        picMap.put("operation",R.drawable.ss);
        picMap.put("activity",R.drawable.hd);
        picMap.put("dops",R.drawable.sylc);
        picMap.put("mini_cex",R.drawable.symn);
        picMap.put("afterEvaluation",R.drawable.syck);
        picMap.put("afterSummary",R.drawable.ckxj1);
    }

    private void initData() {
        // Extras are read again on each call, so a refresh sends the same identifiers as the first
        // load.
        intent = getIntent();
        processFlow=intent.getStringExtra("processFlow");
        doctorFlow=intent.getStringExtra("doctorFlow");
        deptFlow=intent.getStringExtra("deptFlow");
        recordFlow=intent.getStringExtra("recordFlow");
        resultFlow=intent.getStringExtra("resultFlow");
        typeId=intent.getStringExtra("typeId");
        // Only userFlow, processFlow and doctorFlow go to the server; the other extras are kept
        // for navigation.
        Map<String,Object>params=new HashMap<>();
        params.put("userFlow",app.getUserInfoEntity().getUserFlow());
        params.put("processFlow",processFlow);
        params.put("doctorFlow",doctorFlow);
        AjaxCallback<FUNCDATA>callback=new AjaxCallback<FUNCDATA>(){
            @Override
            public void callback(String url, FUNCDATA object, AjaxStatus status) {
                // Stops the refresh indicator first, so it ends whatever the outcome of the
                // request.
                lv.onRefreshComplete();
                // Both the HTTP status and resultId must be 200; otherwise funcLists keeps its
                // previous entries and a toast shows the server's resultType or a generic failure
                // text.
                if(object!=null&&object.getResultId()==200&&status.getCode()==200){
                    funcLists=object.getFuncLists();
                    if("cksh".equals(typeId)){
                        // Walks from the end so each removal only shifts entries already visited;
                        // e.g. with three entries, removing index 2 leaves indexes 1 and 0 in
                        // place for the next checks.
                        for (int i = funcLists.size() - 1; i >= 0; i--) {
                            // Seven type names are dropped outright in this mode; each continue
                            // stops the checks once the entry at i is gone, since get(i) would
                            // then read a different element or run past the end.
                            if("大病历".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            if("病种".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            if("操作技能".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            if("手术".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            if("参加活动".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            if("临床操作技能评估量化表".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            if("迷你临床演练评估量化表".equals(funcLists.get(i).getTypeName())){
                                funcLists.remove(funcLists.get(i));
                                continue;
                            }
                            // The two exit forms stay only when the entry is audited (status not
                            // "notAudit") and has no head audit status yet; an entry whose type
                            // name is not listed here is kept unchanged.
                            if("出科考核表".equals(funcLists.get(i).getTypeName())){
                                if("notAudit".equals(funcLists.get(i).getStatusId())||!TextUtils.isEmpty(funcLists.get(i).getHeadAuditStatusId())){
                                    funcLists.remove(funcLists.get(i));
                                    continue;
                                }
                            }
                            if("出科小结".equals(funcLists.get(i).getTypeName())){
                                if("notAudit".equals(funcLists.get(i).getStatusId())||!TextUtils.isEmpty(funcLists.get(i).getHeadAuditStatusId())){
                                    funcLists.remove(funcLists.get(i));
                                    continue;
                                }
                            }
                        }
                    }
                    // Redraws from the replaced or pruned list, since getCount reads funcLists
                    // directly.
                    myAdapter.notifyDataSetChanged();
                } else if (object != null) {
                    Toast.makeText(FuncListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FuncListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        callback.url(Url.BASEURL + "/kzr/funcList").type(FUNCDATA.class).method(AQuery.METHOD_POST).params(params).timeout(10 * 1000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(t);
        ac.ajax(callback);
    }
    private void initview() {
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title_txt)).setText("培训数据");
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        myAdapter=new MyAdapter();
        lv.setAdapter(myAdapter);
        // Both pull directions reload the whole list the same way; no paging is done.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions from the pull-to-refresh list count its header row, so i - 1 is the
                // index into funcLists.
                FUNCDATA.FuncListsBean funcListsBean = funcLists.get(i - 1);
                //病历
                if ("mr".equals(funcListsBean.getRecType())) {
                    // The five categories mr, disease, skill, operation and activity all open
                    // RecDataListActivity with the same extras; doctorFlow travels under the key
                    // "docFlow", and recType tells that screen which category to list.
                    Intent intent=new Intent(FuncListActivity.this, RecDataListActivity.class);
                    intent.putExtra("deptFlow",deptFlow);
                    intent.putExtra("processFlow",processFlow);
                    intent.putExtra("docFlow",doctorFlow);
                    intent.putExtra("recordFlow",recordFlow);
                    intent.putExtra("resultFlow",resultFlow);
                    intent.putExtra("recType",funcListsBean.getRecType());
                    startActivity(intent);

                }
                //病种
                if ("disease".equals(funcListsBean.getRecType())) {
                    Intent intent=new Intent(FuncListActivity.this, RecDataListActivity.class);
                    intent.putExtra("deptFlow",deptFlow);
                    intent.putExtra("processFlow",processFlow);
                    intent.putExtra("docFlow",doctorFlow);
                    intent.putExtra("recordFlow",recordFlow);
                    intent.putExtra("resultFlow",resultFlow);
                    intent.putExtra("recType",funcListsBean.getRecType());
                    startActivity(intent);
                }
                //技能
                if ("skill".equals(funcListsBean.getRecType())) {
                    Intent intent=new Intent(FuncListActivity.this, RecDataListActivity.class);
                    intent.putExtra("deptFlow",deptFlow);
                    intent.putExtra("processFlow",processFlow);
                    intent.putExtra("docFlow",doctorFlow);
                    intent.putExtra("recordFlow",recordFlow);
                    intent.putExtra("resultFlow",resultFlow);
                    intent.putExtra("recType",funcListsBean.getRecType());
                    startActivity(intent);
                }
                //手术
                if ("operation".equals(funcListsBean.getRecType())) {
                    Intent intent=new Intent(FuncListActivity.this, RecDataListActivity.class);
                    intent.putExtra("deptFlow",deptFlow);
                    intent.putExtra("processFlow",processFlow);
                    intent.putExtra("docFlow",doctorFlow);
                    intent.putExtra("recordFlow",recordFlow);
                    intent.putExtra("resultFlow",resultFlow);
                    intent.putExtra("recType",funcListsBean.getRecType());
                    startActivity(intent);
                }
                //活动
                if ("activity".equals(funcListsBean.getRecType())) {
                    Intent intent=new Intent(FuncListActivity.this, RecDataListActivity.class);
                    intent.putExtra("deptFlow",deptFlow);
                    intent.putExtra("processFlow",processFlow);
                    intent.putExtra("docFlow",doctorFlow);
                    intent.putExtra("recordFlow",recordFlow);
                    intent.putExtra("resultFlow",resultFlow);
                    intent.putExtra("recType",funcListsBean.getRecType());
                    startActivity(intent);
                }
                //DOPS
                if ("dops".equals(funcListsBean.getRecType())) {
                    Intent intent0;
                    Bundle bundle;
                    if ("notAudit".equals(funcListsBean.getStatusId())) {
                        Toast.makeText(FuncListActivity.this, "DOPS表暂未审核", Toast.LENGTH_SHORT).show();
                    } else {
                        // dops and mini_cex entries open only when audited; the entry's recTypeId,
                        // not its recType, is passed under "recType", together with its recFlow
                        // and resultFlow.
                        intent0 = new Intent(FuncListActivity.this, ClinicActivity.class);
                        bundle = new Bundle();
                        bundle.putString("recType", funcListsBean.getRecTypeId());
                        bundle.putString("recFlow",funcListsBean.getRecFlow());
                        bundle.putString("resultFlow",funcListsBean.getResultFlow());
                        intent0.putExtras(bundle);
                        startActivity(intent0);
                    }
                }
                //mini-cex
                if ("mini_cex".equals(funcListsBean.getRecType())) {
                    Intent intent0;
                    Bundle bundle;
                    if ("notAudit".equals(funcListsBean.getStatusId())) {
                        Toast.makeText(FuncListActivity.this, "MINI-CEX表暂未审核", Toast.LENGTH_SHORT).show();
                    } else {
                        // Same bundle as for dops, sent to MiniActivity.
                        intent0 = new Intent(FuncListActivity.this, MiniActivity.class);
                        bundle = new Bundle();
                        bundle.putString("recType", funcListsBean.getRecTypeId());
                        bundle.putString("recFlow",funcListsBean.getRecFlow());
                        bundle.putString("resultFlow",funcListsBean.getResultFlow());
                        intent0.putExtras(bundle);
                        startActivity(intent0);
                    }
                }

                //出科考核表
                if ("afterEvaluation".equals(funcListsBean.getRecType())) {
                    if ("notAudit".equals(funcListsBean.getStatusId())) {
                        Toast.makeText(FuncListActivity.this, "学员暂未上传出科考核表", Toast.LENGTH_SHORT).show();
                    } else {
                        // Besides the record ids, the form screen receives headAuditStatusId, the
                        // same field that the "cksh" pruning checks.
                        Intent intent = new Intent(FuncListActivity.this, FormActivity.class);
                        intent.putExtra("recType", funcListsBean.getRecTypeId());
                        intent.putExtra("recFlow",funcListsBean.getRecFlow());
                        intent.putExtra("resultFlow",funcListsBean.getResultFlow());
                        intent.putExtra("headAuditStatusId",funcListsBean.getHeadAuditStatusId());
                        startActivity(intent);
                    }
                }
                //出科小结
                if ("afterSummary".equals(funcListsBean.getRecType())) {
                    if ("notAudit".equals(funcListsBean.getStatusId())) {
                        Toast.makeText(FuncListActivity.this, "学员暂未上传出科小结表", Toast.LENGTH_SHORT).show();
                    } else {
                        // The summary goes to ComFormActivity with the same four extras as the
                        // evaluation form.
                        Intent intent = new Intent(FuncListActivity.this, ComFormActivity.class);
                        intent.putExtra("resultFlow",funcListsBean.getResultFlow());
                        intent.putExtra("recFlow",funcListsBean.getRecFlow());
                        intent.putExtra("recType",funcListsBean.getRecTypeId());
                        intent.putExtra("headAuditStatusId",funcListsBean.getHeadAuditStatusId());
                        startActivity(intent);
                    }
                }
            }
        });
    }
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns zero while funcLists is still null, so the list starts empty until the first
            // successful response.
            return funcLists==null?0:funcLists.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            FUNCDATA.FuncListsBean funcListsBean = funcLists.get(i);
            // Only new rows are inflated; a recycled row gets its views back from the ViewHolder
            // stored in its tag.
            if(view==null){
                holder=new ViewHolder();
                view=View.inflate(FuncListActivity.this,R.layout.item_funclist,null);
                holder.iv= (ImageView) view.findViewById(R.id.bl_iv);
                holder.tv= (TextView) view.findViewById(R.id.tv);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }
            // The icon is chosen by recType through picMap, and the label is the server's
            // typeName.
            holder.iv.setImageResource(picMap.get(funcListsBean.getRecType()));
            holder.tv.setText(funcListsBean.getTypeName());
            return view;
        }
    }
    /**
     * Holds a row's icon and label views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
