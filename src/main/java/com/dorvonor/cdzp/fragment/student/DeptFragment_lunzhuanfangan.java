/*
 * Shows the student's rotation plan as a pull-to-refresh list of standard departments, each with a
 * nested list of the scheduled departments under it. getData pages through a standard department
 * endpoint with an empty search filter and a ten-second timeout. Its callback replaces or extends
 * depts, updates the pull mode and redraws. The outer adapter binds each group and builds a
 * ChildAdapter for that group's scheduled departments; taps on the add icon or on a child row open
 * ChargeActivity with the department's details. onResume reloads page 1, so returning from
 * ChargeActivity shows the updated plan.
 */
package com.dorvonor.cdzp.fragment.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.bean.student.StandardDeptData;
import com.dorvonor.cdzp.main.student.ChargeActivity;
import com.dorvonor.ezp.R;

import java.util.List;

public class DeptFragment_lunzhuanfangan extends BaseFragment {
    /**
     * Request codes passed to startActivityForResult for adding a department and for editing an
     * existing schedule entry; they let a result handler tell the two launches apart.
     */
    private static final int REQUEST_ADDDEPT = 6666,REQUEST_EDITDEPT = 8888;

    /**
     * The inflated view is kept across view recreations, so onCreateView returns the same instance
     * once it exists.
     */
    private View v;
    private PullToRefreshListView listView;
    private ListView actualListView;
    private MyAdapter adapter;
    /**
     * Null until the first successful page-1 load; the null checks in both adapters cover that
     * window.
     */
    private List<StandardDeptData.StandardDeptBean> depts;
    /**
     * Query over the root view, created in onActivityCreated before initView uses it.
     */
    private AQuery ac;
    private Integer pageSize = 10;
    /**
     * 1-based page number; it moves forward before each next-page request and moves back when that
     * request fails.
     */
    private Integer pageIndex = 1;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_dept, container, false);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ac = new AQuery(getView());
        initView();
        getData(-1);

    }
    /**
     * A negative mode reloads from page 1; any other mode asks for pageIndex + 1. Example: after
     * pages 1 and 2 have loaded, getData(1) requests page 3.
     */
    public void getData(int mode) {
        if (mode < 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // searchData is sent as an empty string, so no status filter is applied here.
        String url = String.format("http://app.example/pdapp/res/hbres/student/standardDeptList?userFlow=%s&searchData=%s&pageIndex=%s&pageSize=%s",
                app.getUserInfoEntity().getUserFlow(), "", String.valueOf(pageIndex), String.valueOf(pageSize));
        // Copied into a final local so that the anonymous callback can read it.
        final int finalMode = mode;
        AjaxCallback<StandardDeptData> callback = new AjaxCallback<StandardDeptData>() {
            @Override
            public void callback(String url, StandardDeptData object, AjaxStatus status) {
                listView.onRefreshComplete();
                if (object != null && status.getCode() == 200 && object.getResultId() == 200){
                    if (finalMode < 0) {
                        // A reload swaps in the new list; the adapter reads the field on each
                        // call, so no copy is needed.
                        depts = object.getDepts();
                    } else {
                        // Appending relies on depts having been set by an earlier page-1 load.
                        depts.addAll(object.getDepts());
                    }

                    // Pull-up stays on while the server total exceeds the rows loaded so far. With
                    // dataCount 15 and pageSize 10, page 1 gives 15 > 10, so BOTH; page 2 gives 15
                    // > 20, which is false, so only pull-down remains.
                    if (object.getDataCount() > pageSize * pageIndex) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // Rolled back before the activity check, so the page counter stays consistent
                    // even when no toast can be shown.
                    if (finalMode >= 0) {
                        pageIndex--;
                    }
                    // A detached fragment has no activity to show a toast with, so the callback
                    // stops here.
                    if (getActivity() == null) {
                        return;
                    }
                    if (null != object) {
                        Toast.makeText(getActivity(), object.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "获取数据失败!",Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // 10*1000 milliseconds gives a ten-second request timeout.
        callback.url(url).type(StandardDeptData.class).timeout(10*1000);
        ac.transformer(t).ajax(app.createNoHead(callback));
    }
    /**
     * Sets up the list and its pull-to-refresh handling.
     */
    private void initView() {
        listView = (PullToRefreshListView) ac.id(R.id.listView).getView();
        actualListView = listView.getRefreshableView();
        adapter = new MyAdapter();
        actualListView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(1);
            }
        });
    }

    /**
     * Reloading on every resume refreshes the plan after ChargeActivity returns; the first resume
     * also follows the load started in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(-1);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports no rows until depts has been set by a successful load.
            return depts == null ? 0 : depts.size();
        }

        @Override
        public Object getItem(int position) {
            return depts == null ? null : depts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is built only when a row is inflated and is kept in the view's tag;
            // recycled rows reuse it.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_lunzhuanfangan, null);
                holder.deptName = (TextView) convertView.findViewById(R.id.tv_deptname);
                holder.deptTime = (TextView) convertView.findViewById(R.id.tv_depttime);
                holder.add = (ImageView) convertView.findViewById(R.id.tv_adddept);
                holder.childlv = (MyListView) convertView.findViewById(R.id.childlv);

                convertView.setTag(holder);

            }
            final StandardDeptData.StandardDeptBean standardDeptBean = depts.get(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The group header shows the name in square brackets and the rotation length in months
            // taken from schMonth.
            holder.deptName.setText("["+standardDeptBean.getStandardDeptName()+"]");
            Log.e("test", "空山新雨后"+standardDeptBean.getSchMonth());
            holder.deptTime.setText("轮转时间:" + standardDeptBean.getSchMonth() + "个月");
            // The add icon is shown only when the app's manual rotation flag is exactly "Y".
            holder.add.setVisibility("Y".equals(app.getManualRotationFlag()) ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind, so it captures the department bound now rather
            // than the one the recycled row showed before.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add mode passes only the standard department's name, flow and id, with
                    // REQUEST_ADDDEPT.
                    Intent intent = new Intent(getActivity(),ChargeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("standardDeptName", standardDeptBean.getStandardDeptName());
                    bundle.putString("standardDeptFlow", standardDeptBean.getStandardDeptFlow());
                    bundle.putString("standardDeptId", standardDeptBean.getStandardDeptId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent,REQUEST_ADDDEPT);
                }
            });
            // A fresh ChildAdapter is made per bind, so the nested list always shows the current
            // group's schedule entries; a null list shows no rows.
            final ChildAdapter childAdapter = new ChildAdapter(standardDeptBean.getSchdepts());
            holder.childlv.setAdapter(childAdapter);
            holder.childlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<StandardDeptData.StandardDeptBean.SchdeptsBean> schdepts = standardDeptBean.getSchdepts();
                    StandardDeptData.StandardDeptBean.SchdeptsBean schdeptsBean = schdepts.get(position);
                    String deptFlow = schdeptsBean.getDeptFlow();
                    String deptName = schdeptsBean.getDeptName();
                    String standardDeptName = schdeptsBean.getStandardDeptName();
                    String standardDeptFlow = schdeptsBean.getStandardDeptFlow();
                    String teacherName = schdeptsBean.getTeacherName();
                    String teacherFlow = schdeptsBean.getTeacherFlow();
                    String deptHeadName = schdeptsBean.getDeptHeadName();
                    String deptHeadFlow = schdeptsBean.getDeptHeadFlow();
                    String schStartDate = schdeptsBean.getSchStartDate();
                    String schEndDate = schdeptsBean.getSchEndDate();
                    String schDeptName = schdeptsBean.getSchDeptName();
                    String schDeptFlow = schdeptsBean.getSchDeptFlow();
                    // isExternal is true only for "Y"; isEdit is passed as the string "true"
                    // rather than as a boolean.
                    boolean isExternal = "Y".equals(schdeptsBean.getIsExternal());
                    String isEdit = "true";
                    Bundle bundle = new Bundle();
                    bundle.putString("deptFlow",deptFlow);
                    bundle.putString("deptName",deptName);
                    bundle.putString("standardDeptName",standardDeptName);
                    bundle.putString("standardDeptFlow",standardDeptFlow);
                    bundle.putString("standardDeptId",standardDeptBean.getStandardDeptId());
                    bundle.putString("schDeptName",schDeptName);
                    bundle.putString("schDeptFlow",schDeptFlow);
                    bundle.putString("teacherName",teacherName);
                    bundle.putString("teacherFlow",teacherFlow);
                    bundle.putString("deptHeadName",deptHeadName);
                    bundle.putString("deptHeadFlow",deptHeadFlow);
                    bundle.putString("schStartDate",schStartDate);
                    bundle.putString("schEndDate",schEndDate);
                    bundle.putString("isEdit",isEdit);
                    bundle.putBoolean("isExternal",isExternal);
                    // isOut is true only when the entry's statusId is "Exited".
                    boolean isOut = "Exited".equals(schdeptsBean.getStatusId());
                    bundle.putBoolean("isOut", isOut);
                    Intent intent = new Intent(getActivity(),ChargeActivity.class);
                    intent.putExtras(bundle);
                    // Edit mode carries the full schedule entry plus the parent's standard
                    // department id, with REQUEST_EDITDEPT.
                    startActivityForResult(intent,REQUEST_EDITDEPT);
                }
            });

            return convertView;
        }
    }

    /**
     * Shared by both adapters: group rows fill deptName, deptTime, add and childlv, while child
     * rows fill the other six fields.
     */
    private static class ViewHolder {

        TextView deptName;
        TextView deptTime;
        TextView tvTeacherName;
        TextView zhurenName;
        TextView lunzhuanTime;
        ImageView add;
        ImageView ivstasus;
        TextView bili;
        TextView childDeptName;
        MyListView childlv;
    }

    private class ChildAdapter extends BaseAdapter {

        /**
         * The entries of one group, given at construction; a null list counts as empty.
         */
        List<StandardDeptData.StandardDeptBean.SchdeptsBean> schdepts;

        public ChildAdapter(List<StandardDeptData.StandardDeptBean.SchdeptsBean> schdepts) {
            this.schdepts = schdepts;
        }

        @Override
        public int getCount() {
            return schdepts == null ? 0 : schdepts.size();
        }

        @Override
        public Object getItem(int position) {
            return schdepts == null ? null :schdepts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_deptchildlv, null);
                holder.childDeptName = (TextView) convertView.findViewById(R.id.tv_childdeptname);
                holder.ivstasus = (ImageView) convertView.findViewById(R.id.lv_stasus);
                holder.tvTeacherName = (TextView) convertView.findViewById(R.id.teacher_name);
                holder.zhurenName = (TextView) convertView.findViewById(R.id.zhuren_name);
                holder.lunzhuanTime = (TextView) convertView.findViewById(R.id.lunzhauntime);
                holder.bili = (TextView) convertView.findViewById(R.id.bili);
                convertView.setTag(holder);

            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            StandardDeptData.StandardDeptBean.SchdeptsBean schdeptsBean = schdepts.get(position);
            holder.childDeptName.setText(schdeptsBean.getSchDeptName());
            holder.tvTeacherName.setText("带教老师："+schdeptsBean.getTeacherName());
            holder.zhurenName.setText("科主任: "+schdeptsBean.getDeptHeadName());
            // Progress is shown with a percent sign appended, so 40 ends the text with "40%".
            holder.bili.setText("完成比例: "+schdeptsBean.getProgress() + "%");
            // The status text picks the icon and the dates. The not-yet-entered status shows the
            // scheduled schStartDate to schEndDate, while the in-rotation and exited statuses show
            // startDate to endDate. Any other status sets neither, so the row keeps whatever its
            // layout or an earlier binding put there.
            if ("未入科".equals(schdeptsBean.getStatusDesc())) {
                holder.ivstasus.setImageResource(R.drawable.tiwrk);
                holder.lunzhuanTime.setText("轮转时间:" + schdeptsBean.getSchStartDate() + "~" + schdeptsBean.getSchEndDate());
            } else if ("轮转中".equals(schdeptsBean.getStatusDesc())) {
                holder.ivstasus.setImageResource(R.drawable.ti_lzz);
                holder.lunzhuanTime.setText("轮转时间:" + schdeptsBean.getStartDate() + "~" + schdeptsBean.getEndDate());
            } else if ("已出科".equals(schdeptsBean.getStatusDesc())) {
                holder.ivstasus.setImageResource(R.drawable.yckgreen);
                holder.lunzhuanTime.setText("轮转时间:" + schdeptsBean.getStartDate() + "~" + schdeptsBean.getEndDate());
            }

            return convertView;
        }
    }
}
