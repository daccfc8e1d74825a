/*
 * Shows the students found by a teacher's name search as an expandable, pull-to-refreshable list,
 * one group per student, each with the same nine record categories as children. onCreate builds
 * the views and loads page 1. initData posts the search to the server, and its callback either
 * replaces or extends the data list, rebuilds the shared child map and decides whether pull-up
 * paging stays enabled. MyAdapter reads data and child to draw rows. The child-click listener
 * turns a child position into the screen and record type to open for that student.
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从教师学生列表搜索得到的学生列表
 */
public class SeachStuListActivity extends BaseActivity {

    /**
     * Pull-to-refresh wrapper; getRefreshableView() returns the inner ExpandableListView that
     * holds the adapter and listeners.
     */
    private PullToRefreshExpandableListView vListView;
    private MyAdapter adapter;
    /**
     * The nine child entries, rebuilt on each successful load; every group shares this one list
     * instance.
     */
    List<StudentsExpandEntity> listS = new ArrayList<>();
    /**
     * Maps each student bean to its child entries; it stays null until the first successful
     * response and is replaced on every later one.
     */
    private Map<StuListEntity.DoctorListBean, List<StudentsExpandEntity>> child;
    private TextView tv;

    private AQuery ac;
    /**
     * 1-based number of the last page requested; with pageSize it decides whether more pages
     * remain.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Students shown as groups, where group position equals list index; a refresh replaces it and
     * a load-more appends to it.
     */
    private List<StuListEntity.DoctorListBean> data = new ArrayList<StuListEntity.DoctorListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seachstulist);

        // AQuery bound to this activity, used to send the paged search request.
        ac = new AQuery(this);
        initview();
        // Negative mode, so the first load starts at page 1.
        initData(-1);
    }

    //mode小于0时从第一页重新加载，否则加载下一页
    private void initData(final int mode) {
        // A negative mode restarts from page 1. Any other value advances one page. pageIndex is
        // changed before the request is sent, and a failed load-more steps it back again.
        if (mode < 0) {
            pageIndex = 1;//清空
        } else {
            pageIndex += 1;
        }

        // The search text comes from the launching intent's "stuName" extra and is sent as
        // studentName with every page request.
        String stuName = getIntent().getStringExtra("stuName");

        Map<String, Object> map = new HashMap<>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("studentName", stuName);
        map.put("biaoJi", "");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // Runs when the request finishes, whether or not it succeeded.
        AjaxCallback<StuListEntity> url = new AjaxCallback<StuListEntity>() {
            @Override
            public void callback(String url, StuListEntity responseData, AjaxStatus status) {
                // Ends the refresh animation first so the spinner stops on success and failure
                // alike.
                vListView.onRefreshComplete();
                // Success needs all three: a parsed body, HTTP 200 on the transport, and a
                // resultId of 200 in the body.
                if (responseData != null && status.getCode() == HttpURLConnection.HTTP_OK && responseData.getResultId() == HttpURLConnection.HTTP_OK) {
                    // A refresh replaces the list, while a load-more appends so earlier pages keep
                    // their group positions.
                    if (mode < 0) {
                        data = responseData.getDoctorList();
                    } else {
                        data.addAll(responseData.getDoctorList());
                    }

                    // The map is rebuilt from scratch so that students from every loaded page, not
                    // only the new one, have child entries.
                    child = new HashMap<>();
                    listS = new ArrayList<>();
                    // The order of these adds fixes child positions 0 to 8, which the click
                    // listener depends on; each entry pairs a label with the drawable id drawn in
                    // getChildView.
                    StudentsExpandEntity expandentity = new StudentsExpandEntity();
                    expandentity.setName("大病历");
                    expandentity.setId(R.drawable.dbl);
                    listS.add(expandentity);

                    StudentsExpandEntity expandentity2 = new StudentsExpandEntity();
                    expandentity2.setName("病种");
                    expandentity2.setId(R.drawable.bz);
                    listS.add(expandentity2);

                    StudentsExpandEntity expandentity3 = new StudentsExpandEntity();
                    expandentity3.setName("操作技能");
                    expandentity3.setId(R.drawable.czjn);
                    listS.add(expandentity3);

                    StudentsExpandEntity expandentity4 = new StudentsExpandEntity();
                    expandentity4.setName("手术");
                    expandentity4.setId(R.drawable.ss);
                    listS.add(expandentity4);

                    StudentsExpandEntity expandentity5 = new StudentsExpandEntity();
                    expandentity5.setName("参加活动");
                    expandentity5.setId(R.drawable.hd);
                    listS.add(expandentity5);

                    StudentsExpandEntity expandentity6 = new StudentsExpandEntity();
                    expandentity6.setName("临床操作技能评估量化表（DOPS）");
                    expandentity6.setId(R.drawable.sylc);
                    listS.add(expandentity6);

                    StudentsExpandEntity expandentity7 = new StudentsExpandEntity();
                    expandentity7.setName("迷你临床演练评估量化表（MINI-CEX）");
                    expandentity7.setId(R.drawable.symn);
                    listS.add(expandentity7);

                    StudentsExpandEntity expandentity8 = new StudentsExpandEntity();
                    expandentity8.setName("出科小结");
                    expandentity8.setId(R.drawable.ckxj1);
                    listS.add(expandentity8);

                    StudentsExpandEntity expandentity9 = new StudentsExpandEntity();
                    expandentity9.setName("出科考核表");
                    expandentity9.setId(R.drawable.syck);
                    listS.add(expandentity9);

                    // Every student is mapped to the same listS, so all groups show identical
                    // children.
                    for (int i = 0; i < data.size(); i++) {
                        child.put(data.get(i), listS);
                    }

                    // More pages remain while the server's total exceeds what has been requested.
                    // With 25 results and pageIndex 2, 25 > 20 keeps pull-up on; at pageIndex 3,
                    // 25 > 30 fails and only pull-down remains.
                    if (responseData.getDataCount() > (pageSize * pageIndex)) {
                        vListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        vListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // Tells the list to redraw groups and children from the new data and child.
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load-more undoes its increment so the next pull-up asks for the
                    // same page again; a failed refresh leaves pageIndex at 1.
                    if (mode >= 0) {
                        pageIndex -= 1;
                    }
                    if (responseData != null) {
                        // The server's resultType text is shown when a body came back; a missing
                        // body gets the generic message instead.
                        Toast.makeText(SeachStuListActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SeachStuListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // A form-parameter POST with a 10-second timeout, whose response is parsed into
        // StuListEntity.
        url.url("http://api.training.example/pdapp/res/hbres/teacher/studentList").type(StuListEntity.class)
                .timeout(10000).params(map).method(AQuery.METHOD_POST);
        // Sent asynchronously; initData returns before the callback above runs.
        ac.transformer(t).ajax(app.createNoHead(url));
    }

    //页面元素初始化
    private void initview() {
        /**
         * 头部
         */
        tv = (TextView) findViewById(R.id.title);
        tv.setText("搜索学员列表");

        vListView = (PullToRefreshExpandableListView) findViewById(R.id.expandlistView);
        // Removes the default expand arrow from group rows.
        vListView.getRefreshableView().setGroupIndicator(null);

        adapter = new MyAdapter();
        vListView.getRefreshableView().setAdapter(adapter);
        // OnRefreshListener2 gives separate callbacks for each direction; pull-up can only fire
        // while the callback has set Mode.BOTH.
        vListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-down reloads from page 1 and drops the pages loaded earlier.
                initData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-up moves one page forward and appends the results.
                initData(1);
            }
        });
        vListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child positions follow the order of listS. Positions 0 to 4 all open
                // RecDataListActivity with the same three flow ids from the student's bean and
                // differ only in recType.
                if (childPosition == 0) {
                    Intent intent = new Intent(SeachStuListActivity.this, RecDataListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("docFlow", data.get(groupPosition).getDoctorFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("processFlow", data.get(groupPosition).getProcessFlow());
                    bundle.putString("biaoji", "");
                    bundle.putString("recType", "CaseRegistry");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (childPosition == 1) {
                    Intent intent = new Intent(SeachStuListActivity.this, RecDataListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("docFlow", data.get(groupPosition).getDoctorFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("processFlow", data.get(groupPosition).getProcessFlow());
                    bundle.putString("biaoji", "");
                    bundle.putString("recType", "DiseaseRegistry");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (childPosition == 2) {
                    Intent intent = new Intent(SeachStuListActivity.this, RecDataListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("docFlow", data.get(groupPosition).getDoctorFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("processFlow", data.get(groupPosition).getProcessFlow());
                    bundle.putString("biaoji", "");
                    bundle.putString("recType", "SkillRegistry");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (childPosition == 3) {
                    Intent intent = new Intent(SeachStuListActivity.this, RecDataListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("docFlow", data.get(groupPosition).getDoctorFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("processFlow", data.get(groupPosition).getProcessFlow());
                    bundle.putString("biaoji", "");
                    bundle.putString("recType", "OperationRegistry");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (childPosition == 4) {
                    Intent intent = new Intent(SeachStuListActivity.this, RecDataListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("docFlow", data.get(groupPosition).getDoctorFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("processFlow", data.get(groupPosition).getProcessFlow());
                    bundle.putString("biaoji", "");
                    bundle.putString("recType", "CampaignNoItemRegistry");

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Positions 5 to 8 each open their own form screen and pass the record flow held
                // for that form on the student's bean, plus the shared resultFlow.
                if (childPosition == 5) {
                    Intent intent = new Intent(SeachStuListActivity.this, ClinicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("recFlow", data.get(groupPosition).getDopsRecFlow());
                    bundle.putString("recType", "DOPS");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (childPosition == 6) {
                    Intent intent = new Intent(SeachStuListActivity.this, MiniActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("recFlow", data.get(groupPosition).getMiniCexRecFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("recType", "Mini_CEX");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Only this case also passes the student's afterSumStatusId.
                if (childPosition == 7) {
                    Intent intent = new Intent(SeachStuListActivity.this, ComFormActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("recType", "AfterSummary");
                    bundle.putString("recFlow", data.get(groupPosition).getAfterSumRecFlow());
                    bundle.putString("afterSumStatusId", data.get(groupPosition).getAfterSumStatusId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (childPosition == 8) {
                    Intent intent = new Intent(SeachStuListActivity.this, FormActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("recFlow", data.get(groupPosition).getAfterEvaRecFlow());
                    bundle.putString("resultFlow", data.get(groupPosition).getResultFlow());
                    bundle.putString("recType", "AfterEvaluation");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returns false, so the click is reported as not handled by this listener.
                return false;
            }


        });

    }

    //二级列表子项的Entity
    private class StudentsExpandEntity {
        String typeName;
        int typeId;

        public String getName() {
            return typeName;
        }

        public void setName(String name) {
            this.typeName = name;
        }

        public int getId() {
            return typeId;
        }

        public void setId(int id) {
            this.typeId = id;
        }
    }

    ;

    //二级列表的具体类目的ViewHolder
    private static class ViewChildHolder {
        private TextView vbl_tv;
        private ImageView vbl_iv;
    }

    //以一级列表为行头列表的的ViewHolder
    private static class ViewHolder {
        private TextView vHead;
        private ImageView vStatues;
        private TextView vName;
        private TextView vStar;
        private TextView vEnd;
        private TextView vScore;
    }

    //二级列表的Adapter
    public class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Looks up the group's bean, then its shared list, then the entry at childPosition.
            return child.get(data.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int count;
            // A group position past the end of data yields zero children instead of an index
            // lookup.
            if (groupPosition >= data.size()) {
                count = 0;
            } else {
                StuListEntity.DoctorListBean entity = data.get(groupPosition);
                List<StudentsExpandEntity> list = child.get(entity);
                count = list.size();
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // A null list counts as zero groups.
            return data == null ? 0 : data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the views only when no recycled row is offered; otherwise it
            // reuses the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SeachStuListActivity.this).inflate(R.layout.studentsexpand_item, null);
                holder.vName = (TextView) convertView.findViewById(R.id.name_tv);
                holder.vScore = (TextView) convertView.findViewById(R.id.score_tv);
                holder.vStar = (TextView) convertView.findViewById(R.id.start_date_tv);
                holder.vEnd = (TextView) convertView.findViewById(R.id.end_date_tv);
                holder.vHead = (TextView) convertView.findViewById(R.id.head_iv);
                holder.vStatues = (ImageView) convertView.findViewById(R.id.state_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.vName.setText(data.get(groupPosition).getDoctorName());
            holder.vStar.setText("开始时间：" + data.get(groupPosition).getSchStartDate());
            holder.vEnd.setText("结束时间：" + data.get(groupPosition).getSchEndDate());
            holder.vScore.setText("考核分数：" + data.get(groupPosition).getScore());
            // The status icon is chosen by exact match on the server's Chinese status text,
            // covering three known values.
            if ("轮转中".equals(data.get(groupPosition).getStatusDesc())) {
                holder.vStatues.setImageResource(R.drawable.lunzhuang);
            } else if ("已出科".equals(data.get(groupPosition).getStatusDesc())) {
                holder.vStatues.setImageResource(R.drawable.chuk);
            } else if ("未入科".equals(data.get(groupPosition).getStatusDesc())) {
                holder.vStatues.setImageResource(R.drawable.wrk);
            }

            // Shows the doctor type name in the row's head text view.
            holder.vHead.setText(data.get(groupPosition).getDoctorTypeName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, both for groups and for children.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewChildHolder holder;
            if (convertView == null) {
                holder = new ViewChildHolder();
                convertView = LayoutInflater.from(SeachStuListActivity.this).inflate(R.layout.studentchild_item, null);
                holder.vbl_tv = (TextView) convertView.findViewById(R.id.bl_tv);
                holder.vbl_iv = (ImageView) convertView.findViewById(R.id.bl_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewChildHolder) convertView.getTag();
            }
            // Reads the label and icon from the same shared entry that getChild returns for this
            // position.
            holder.vbl_tv.setText(child.get(data.get(groupPosition)).get(childPosition).getName().toString());
            holder.vbl_iv.setImageResource(child.get(data.get(groupPosition)).get(childPosition).getId());
            return convertView;
        }

    }
}
