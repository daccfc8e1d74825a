/*
 * Shows a teacher's students as a pull-to-refresh expandable list, with one group per student and,
 * under each student, the record types the server returns. initData posts the user flow and paging
 * values. Its callback either replaces or extends the shared data list, rebuilds the child map
 * keyed by each student, decides whether pull-up paging stays available and tells MyAdapter to
 * redraw. MyAdapter draws rows from the data and child fields only, so both must be filled before
 * a group is expanded. Tapping a child row chooses a screen from the record type's id and passes
 * it the student's flow values.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.StuListEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StulistFragmentActivity extends BaseActivity {
    private PullToRefreshExpandableListView vListView;
    /**
     * Created in onCreate before the first request, because initData sends every list request
     * through this instance.
     */
    AQuery ac;
    private MyAdapter adapter;

    /**
     * Maps each student in data to the record types shown under that student. It is rebuilt on
     * every successful response, and every student receives the same getRecTypeList from that
     * response. Lookups use the same objects that data holds.
     */
    private Map<StuListEntity.DoctorListBean, List<StuListEntity.RecTypeListBean>> child;

    /**
     * The page numbers are 1-based. With pageSize 10, having loaded page 2 means pageSize *
     * pageIndex = 20 rows have been requested so far.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Holds the groups shown by MyAdapter. A refresh replaces this list with the server's list
     * object, and a page load appends the new rows to it.
     */
    private List<StuListEntity.DoctorListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stulist);

        ac = new AQuery(this);

        // The request is sent before initView creates vListView and adapter. This relies on the
        // asynchronous callback, which uses both, arriving after onCreate has finished.
        initData(-1);
        initView();
        setListener();
    }

    // A negative mode reloads the first page; any other value loads the next page.
    private void initData(final int mode) {
        // Any mode below zero starts over at page 1, whatever page was loaded before.
        if (mode < 0) {
            pageIndex = 1;
        } else {
            // The page number moves forward before the request is sent and is rolled back when
            // the request fails, so the next pull-up asks for the same page again.
            pageIndex++;
        }

        // studentName and biaoJi are always sent empty, so the server's list is not filtered by
        // those values.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("studentName", "");
        map.put("biaoJi", "");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);

        AjaxCallback<StuListEntity> callback = new AjaxCallback<StuListEntity>() {
            @Override
            public void callback(String url, StuListEntity responseData, AjaxStatus status) {
                // The refresh indicator is stopped first, so it ends on success and on failure
                // alike.
                vListView.onRefreshComplete();
                // Success needs three things: a parsed body, HTTP status 200 and a resultId of
                // 200. Anything else falls through to the error toast.
                if (responseData != null && status.getCode() == 200 && responseData.getResultId()==200) {
                    if (mode < 0) {
                        // On a reload, the list held in data becomes the response's own list.
                        // Later page loads append into that same list.
                        data = responseData.getDoctorList();
                    } else {
                        data.addAll(responseData.getDoctorList());
                    }
                    // The map is rebuilt over all of data, earlier pages included. Every student
                    // gets this response's record-type list.
                    child = new HashMap<>();
                    for (int i = 0; i < data.size(); i++) {

                        child.put(data.get(i), responseData.getRecTypeList());
                    }
                    // For example, with dataCount 25 and pageSize 10: at pageIndex 2, 25 > 20, so
                    // both pull directions stay enabled. At pageIndex 3, 25 > 30 is false, so only
                    // pull-down remains and no further page can be requested.
                    if (responseData.getDataCount() > pageSize * pageIndex) {
                        vListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        vListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Only page loads roll the counter back. A failed reload keeps pageIndex at 1
                    // and leaves data and child as they were.
                    if (mode >= 0) {
                        pageIndex--;
                    }
                    // When a body was parsed, the server's resultType text is shown. Otherwise a
                    // fixed message saying the data could not be fetched is shown.
                    if (responseData != null) {
                        Toast.makeText(StulistFragmentActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StulistFragmentActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // The request is a POST with a 10-second timeout, and its response is parsed into
        // StuListEntity.
        callback.url("https://server.example/pdapp/res/hbres/teacher/studentList").type(StuListEntity.class)
                .timeout(10000).params(map).method(AQuery.METHOD_POST);


        ac.transformer(t).ajax(app.createNoHead(callback));
    }

    protected void initView() {

        ((TextView) findViewById(R.id.title)).setText("学员列表");

        vListView = (PullToRefreshExpandableListView) findViewById(R.id.expandlistView);
        // Removes the default expand/collapse arrow from group rows.
        vListView.getRefreshableView().setGroupIndicator(null);

        // The adapter reads the fields data and child directly, so notifyDataSetChanged in the
        // callback is enough to show new pages.
        adapter = new MyAdapter();
        vListView.getRefreshableView().setAdapter(adapter);

        // OnRefreshListener2 handles the two pull directions separately. Pull-down reloads page 1
        // and pull-up asks for the next page. Which directions are offered is set by setMode in
        // the request callback.
        vListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                initData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                initData(1);
            }
        });

        vListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Looks up the tapped record type the same way getChild does and branches on its
                // id. An id that matches no case opens nothing.
                switch (child.get(data.get(groupPosition)).get(childPosition).getId()){
                    case "CaseRegistry":
                        // The five registry types all open RecDataListActivity with the same
                        // extras: the student's doctor, result and process flows, an empty biaoji,
                        // and the type as recType.
                        Intent intent = new Intent(StulistFragmentActivity.this,RecDataListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("docFlow",data.get(groupPosition).getDoctorFlow());
                        bundle.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle.putString("processFlow",data.get(groupPosition).getProcessFlow());
                        bundle.putString("biaoji","");
                        bundle.putString("recType","CaseRegistry");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "DiseaseRegistry":

                        Intent intent2 = new Intent(StulistFragmentActivity.this,RecDataListActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("docFlow",data.get(groupPosition).getDoctorFlow());
                        bundle2.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle2.putString("processFlow",data.get(groupPosition).getProcessFlow());
                        bundle2.putString("biaoji","");
                        bundle2.putString("recType","DiseaseRegistry");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case "SkillRegistry":
                        Intent intent5 = new Intent(StulistFragmentActivity.this,RecDataListActivity.class);
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("docFlow",data.get(groupPosition).getDoctorFlow());
                        bundle5.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle5.putString("processFlow",data.get(groupPosition).getProcessFlow());
                        bundle5.putString("recType","SkillRegistry");
                        bundle5.putString("biaoji","");
                        intent5.putExtras(bundle5);
                        startActivity(intent5);
                        break;
                    case "OperationRegistry":
                        Intent intent6 = new Intent(StulistFragmentActivity.this,RecDataListActivity.class);
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("docFlow",data.get(groupPosition).getDoctorFlow());
                        bundle6.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle6.putString("processFlow",data.get(groupPosition).getProcessFlow());
                        bundle6.putString("recType","OperationRegistry");
                        bundle6.putString("biaoji","");
                        intent6.putExtras(bundle6);
                        startActivity(intent6);
                        break;
                    case "CampaignNoItemRegistry":
                        Intent intent7 = new Intent(StulistFragmentActivity.this,RecDataListActivity.class);
                        Bundle bundle7 = new Bundle();
                        bundle7.putString("docFlow",data.get(groupPosition).getDoctorFlow());
                        bundle7.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle7.putString("processFlow",data.get(groupPosition).getProcessFlow());
                        bundle7.putString("recType","CampaignNoItemRegistry");
                        bundle7.putString("biaoji","");
                        intent7.putExtras(bundle7);
                        startActivity(intent7);
                        break;
                    case "DOPS":
                        // DOPS opens ClinicActivity instead. It passes the student's DOPS record
                        // flow as recFlow, and no doctor or process flow.
                        Intent intent8 = new Intent(StulistFragmentActivity.this,ClinicActivity.class);
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("resultFlow", data.get(groupPosition).getResultFlow());
                        bundle8.putString("recFlow", data.get(groupPosition).getDopsRecFlow());
                        bundle8.putString("recType", "DOPS");
                        intent8.putExtras(bundle8);
                        startActivity(intent8);
                        break;
                    case "Mini_CEX":
                        // Mini_CEX opens MiniActivity with the student's Mini-CEX record flow and
                        // result flow.
                        Intent intent9 = new Intent(StulistFragmentActivity.this,MiniActivity.class);
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("recFlow",data.get(groupPosition).getMiniCexRecFlow());
                        bundle9.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle9.putString("recType","Mini_CEX");
                        intent9.putExtras(bundle9);
                        startActivity(intent9);
                        break;
                    case "AfterSummary":
                        // AfterSummary opens ComFormActivity and, unlike the other branches, also
                        // passes the student's afterSumStatusId.
                        Intent intent10 = new Intent(StulistFragmentActivity.this,ComFormActivity.class);
                        Bundle bundle10 = new Bundle();
                        bundle10.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle10.putString("recType", "AfterSummary");
                        bundle10.putString("recFlow", data.get(groupPosition).getAfterSumRecFlow());
                        bundle10.putString("afterSumStatusId", data.get(groupPosition).getAfterSumStatusId());

                        intent10.putExtras(bundle10);
                        startActivity(intent10);
                        break;
                    case "AfterEvaluation":
                        // AfterEvaluation opens FormActivity with the student's after-evaluation
                        // record flow.
                        Intent intent11 = new Intent(StulistFragmentActivity.this,FormActivity.class);
                        Bundle bundle11 = new Bundle();
                        bundle11.putString("resultFlow",data.get(groupPosition).getResultFlow());
                        bundle11.putString("recType", "AfterEvaluation");
                        bundle11.putString("recFlow", data.get(groupPosition).getAfterEvaRecFlow());
                        intent11.putExtras(bundle11);
                        startActivity(intent11);
                        break;
                }

                // Returning false reports the click as not handled to the ExpandableListView, even
                // when a screen was started.
                return false;
            }
        });
    }


    protected void setListener() {

    }

    /**
     * Caches a group row's views in the row's tag, so a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        private TextView vName;
        private TextView vScore;
        private TextView vStar;
        private TextView vEnd;
        private ImageView vStatues;
        private TextView vHead;
    }

    /**
     * Caches a child row's name text and icon in the row's tag, in the same way as ViewHolder.
     */
    private static class ViewChildHolder {
        private TextView vbl_tv;
        private ImageView vbl_iv;
    }

    public class MyAdapter extends BaseExpandableListAdapter {
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        /**
         * Child ids are just their positions within the group, and group ids are group positions.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return child.get(data.get(groupPosition)).get(childPosition);
        }

        public boolean hasStableIds() {
            return true;
        }

        public int getChildrenCount(int groupPosition) {
            // Positions past the end of data report no children instead of indexing out of range.
            if(groupPosition >= data.size()){
                return 0;
            }else{
                StuListEntity.DoctorListBean entity = data.get(groupPosition);
                return child.get(entity).size();
            }
        }

        public int getGroupCount() {
            // A null data list counts as zero groups.
            return data == null? 0 :data.size();
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder groupHolder = null;
            // A null convertView means a new row is inflated and given a fresh holder. Otherwise
            // the holder attached to the recycled row is reused.
            if (convertView == null) {
                groupHolder = new ViewHolder();
                convertView = LayoutInflater.from(StulistFragmentActivity.this)
                        .inflate(R.layout.studentsexpand_item, null);

                groupHolder.vName = (TextView) convertView.findViewById(R.id.name_tv);
                groupHolder.vScore = (TextView) convertView.findViewById(R.id.score_tv);
                groupHolder.vStar = (TextView) convertView.findViewById(R.id.start_date_tv);
                groupHolder.vEnd = (TextView) convertView.findViewById(R.id.end_date_tv);
                groupHolder.vHead = (TextView) convertView.findViewById(R.id.head_iv);
                groupHolder.vStatues = (ImageView) convertView.findViewById(R.id.state_iv);

                convertView.setTag(groupHolder);
            } else {
                groupHolder = (ViewHolder) convertView.getTag();
            }

            groupHolder.vName.setText(data.get(groupPosition).getDoctorName());
            // The dates and score are shown with fixed Chinese prefixes for start time, end time
            // and assessment score.
            groupHolder.vStar.setText("开始时间：" + data.get(groupPosition).getSchStartDate());
            groupHolder.vEnd.setText("结束时间：" + data.get(groupPosition).getSchEndDate());
            groupHolder.vScore.setText("考核分数：" + data.get(groupPosition).getScore());
            // The status description chooses the state icon. The three texts matched mean
            // "rotating", "left the department" and "not yet entered".
            if ("轮转中".equals(data.get(groupPosition).getStatusDesc())) {
                groupHolder.vStatues.setImageResource(R.drawable.lunzhuang);
            } else if ("已出科".equals(data.get(groupPosition).getStatusDesc())) {
                groupHolder.vStatues.setImageResource(R.drawable.chuk);
            } else if ("未入科".equals(data.get(groupPosition).getStatusDesc())) {
                groupHolder.vStatues.setImageResource(R.drawable.wrk);
            }
            // The doctor type name is written into vHead, which is a TextView found under the
            // head_iv id.
            groupHolder.vHead.setText(data.get(groupPosition).getDoctorTypeName());

            return convertView;
        }

        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewChildHolder childholder = null;
            if (convertView == null) {
                childholder = new ViewChildHolder();
                convertView = LayoutInflater.from(StulistFragmentActivity.this)
                        .inflate(R.layout.studentchild_item, null);

                childholder.vbl_tv = (TextView) convertView.findViewById(R.id.bl_tv);
                childholder.vbl_iv = (ImageView) convertView.findViewById(R.id.bl_iv);

                convertView.setTag(childholder);
            } else {
                childholder = (ViewChildHolder) convertView.getTag();
            }

            // The row text is the record type's name, taken from the entry in child for this
            // student at this position.
            childholder.vbl_tv.setText(child.get(data.get(groupPosition)).get(childPosition).getName().toString());
            // The icon is chosen from the record type's id. Any id not listed falls back to the
            // same icon as CaseRegistry.
            switch (child.get(data.get(groupPosition)).get(childPosition).getId()){
                case "CaseRegistry":
                    childholder.vbl_iv.setImageResource(R.drawable.dbl);
                    break;
                case "DiseaseRegistry":
                    childholder.vbl_iv.setImageResource(R.drawable.bz);
                    break;
                case "SkillRegistry":
                    childholder.vbl_iv.setImageResource(R.drawable.czjn);
                    break;
                case "OperationRegistry":
                    childholder.vbl_iv.setImageResource(R.drawable.ss);
                    break;
                case "CampaignNoItemRegistry":
                    childholder.vbl_iv.setImageResource(R.drawable.hd);
                    break;
                case "DOPS":
                    childholder.vbl_iv.setImageResource(R.drawable.sylc);
                    break;
                case "Mini_CEX":
                    childholder.vbl_iv.setImageResource(R.drawable.symn);
                    break;
                case "AfterSummary":
                    childholder.vbl_iv.setImageResource(R.drawable.ckxj1);
                    break;
                case "AfterEvaluation":
                    childholder.vbl_iv.setImageResource(R.drawable.syck);
                    break;
                default:
                    childholder.vbl_iv.setImageResource(R.drawable.dbl);
                    break;
            }
            return convertView;
        }
    }

    private class StudentsExpandEntity{
        String typeName;
        int typeId;
        public String getName(){
            return typeName;
        }
        public void setName(String name){
            typeName = name;
        }
        public int getId(){
            return typeId;
        }
        public void setId(int id){
            typeId = id;
        }
    }
}
