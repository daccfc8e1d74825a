/*
 * Shows a teacher the record categories still waiting for audit, with each row's pending count and
 * an icon, and opens a review screen when a row is tapped. The launching intent's extras supply
 * the identifiers. initdata reads them and requests the list from the server, and its callback
 * swaps the received data into the adapter. The same request repeats on pull-down and on every
 * resume. A tap forwards the identifiers to one of three screens, chosen by the row's type id.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.teacher.FiveDataBean;
import com.dorvonor.ezp.R;

import java.util.List;

public class FiveDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private PullToRefreshListView lv;
    private AQuery ac;

    /**
     * Copied from the launching intent on every initdata call; they build the request and are
     * passed on unchanged to the screen a tap opens, with recFlow and afterSumStatusId forwarded
     * only for the AfterSummary type.
     */
    private String docFlow;
    private String resultFlow;
    private String processFlow;
    private String dataType;
    private String statusId;
    private String recFlow;
    private String afterSumStatusId;

    /**
     * Set from each successful response and read by onItemClick; the adapter is handed this same
     * list object, so rows in both agree apart from the header offset.
     */
    private List<FiveDataBean.FiveDatas> list;
    private MyAdatper myAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfivedata);
        ac = new AQuery(this);
        // initdata must run before initview because the title chosen there depends on dataType,
        // which initdata reads. The request started here answers later on the UI thread, after
        // initview has created lv and myAdatper, which its callback uses.
        initdata();
        initview();
    }

    private void initview() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("数据审核列表");
        // With dataType null or any other value, the default title set just above stays.
        if (dataType != null) {
            switch (dataType) {
                case"after":
                    title.setText("出科分类表");
                    break;
                case"fiveData":
                    title.setText("数据审核列表");
                    break;
                default:
                    break;
            }
        }



        lv = (PullToRefreshListView) findViewById(R.id.listView);
        // list is still null at this point, so the adapter shows zero rows until the first
        // response arrives.
        myAdatper = new MyAdatper(list);
        lv.setAdapter(myAdatper);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata();
            }

            // Pulling up loads nothing more; only pull-down reloads the whole list.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        lv.setOnItemClickListener(this);
    }

    /**
     * Re-reads the extras and fetches the list on each call; getExtras must not return null, so
     * the activity has to be started with a bundle.
     */
    private void initdata() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        docFlow = bundle.getString("docFlow");
        resultFlow = bundle.getString("resultFlow");
        processFlow = bundle.getString("processFlow");
        dataType = bundle.getString("dataType");
        statusId = bundle.getString("statusId");
        recFlow = bundle.getString("recFlow");
        afterSumStatusId = bundle.getString("afterSumStatusId");



        // The five values are inserted as they are, so a null extra becomes the text null in the
        // query.
        String url = String.format("http://mobile.example/pdapp/res/hbres/teacher/dataNoAudit?userFlow=%s&docFlow=%s&resultFlow=%s&processFlow=%s" +
                        "&dataType=%s",
                app.getUserInfoEntity().getUserFlow(), docFlow, resultFlow, processFlow,dataType);
        AjaxCallback<FiveDataBean> callback = (new AjaxCallback<FiveDataBean>() {
            @Override
            public void callback(String url, FiveDataBean responseData, AjaxStatus status) {
                // Called first so the refresh indicator stops whether the request succeeded or
                // failed.
                lv.onRefreshComplete();
                // Success needs a parsed body, HTTP 200 and a resultId of 200; otherwise the
                // current rows stay and a toast shows the server's resultType, or a generic
                // message when there is no body.
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    list = responseData.getDatas();
                    myAdatper.setList(list);
                    myAdatper.notifyDataSetChanged();
                } else {
                    if (responseData != null) {
                        Toast.makeText(FiveDataActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(FiveDataActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        callback.url(url).type(FiveDataBean.class);
        ((AQuery)ac.transformer(t)).ajax(app.createNoHead(callback));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh header occupies position 0
        FiveDataBean.FiveDatas fiveDatas = list.get(position-1);
        String rectypeid = fiveDatas.getRecTypeId();
        // AfterSummary opens ComFormActivity and also passes recFlow and afterSumStatusId,
        // AfterEvaluation opens FormActivity, and every other type id opens RecDataListActivity
        // with the flag biaoji set to Y.
        if ("AfterSummary".equals(rectypeid)){
            Bundle bundle = new Bundle();
            bundle.putString("docFlow",docFlow);
            bundle.putString("resultFlow",resultFlow);
            bundle.putString("processFlow",processFlow);
            bundle.putString("recType",rectypeid);
            bundle.putString("statusId",statusId);
            bundle.putString("recFlow",recFlow);
            bundle.putString("afterSumStatusId",afterSumStatusId);
            Intent intent = new Intent(this,ComFormActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if ("AfterEvaluation".equals(rectypeid)){
            Bundle bundle = new Bundle();
            bundle.putString("docFlow",docFlow);
            bundle.putString("resultFlow",resultFlow);
            bundle.putString("processFlow",processFlow);
            bundle.putString("recType",rectypeid);
            bundle.putString("statusId",statusId);
            Intent intent = new Intent(this,FormActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("docFlow",docFlow);
            bundle.putString("resultFlow",resultFlow);
            bundle.putString("processFlow",processFlow);
            bundle.putString("recType",rectypeid);
            bundle.putString("statusId",statusId);
            bundle.putString("biaoji","Y");
            Intent intent = new Intent(this,RecDataListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground, so counts changed in a screen
        // opened from here show up again; on first start this follows onCreate's own load, giving
        // two requests.
        initdata();
    }

    /**
     * Keeps its own reference to the rows; setList must be followed by notifyDataSetChanged for
     * the ListView to redraw, as the callback does.
     */
    private class MyAdatper extends BaseAdapter {

        List<FiveDataBean.FiveDatas> list;

        public void setList(List<FiveDataBean.FiveDatas> list) {
            this.list = list;
        }

        public MyAdatper(List<FiveDataBean.FiveDatas> fiveDatas) {
            list = fiveDatas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which is the state before the first response.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A newly inflated row gets its ViewHolder stored as its tag; recycled views skip
            // inflation and the lookups and reuse that holder.
            if (null == convertView) {
                final ViewHolder holder = new ViewHolder();
                convertView = View.inflate(FiveDataActivity.this, R.layout.fivedata_item, null);
                holder.ivDbl = (ImageView) convertView.findViewById(R.id.iv_dbl);
                holder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            FiveDataBean.FiveDatas fiveDatas = list.get(position);
            holder.tvData.setText(fiveDatas.getRecTypeName());
            holder.tvNum.setText(fiveDatas.getNotAuditNum());
            // Picks an icon for each known type id; for any other id no branch runs, and the image
            // view keeps whatever it already shows.
            if("OperationRegistry".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.ss);
            }else if("CampaignNoItemRegistry".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.hd);
            }else if("DiseaseRegistry".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.bz);
            }else if("CaseRegistry".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.dbl);
            }else if("SkillRegistry".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.czjn);
            }else if("AfterSummary".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.ckxj1);
            }else if("AfterEvaluation".equals(fiveDatas.getRecTypeId())){
                holder.ivDbl.setImageResource(R.drawable.syck);
            }
            return convertView;
        }
    }

    /**
     * Caches the three child views of one row so getView does not look them up again.
     */
    private static class ViewHolder {
        TextView tvData;
        TextView tvNum;
        ImageView ivDbl;
    }
}
