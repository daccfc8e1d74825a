/*
 * Loads a paged list of students and their evaluation records from the server with an AQuery POST,
 * and shows it in a pull-to-refresh expandable list. Each student is a group and each of their
 * evaluations is a child row. list, pageIndex and seachStr are shared by the request callback, the
 * pull gestures and the adapter. Pulling down reloads page one, and pulling up appends the next
 * page. Tapping a child row opens KPDetailActivity for that record, unless its status still marks
 * it as not yet evaluated.
 */
package com.dorvonor.cdzp.main.HeadClient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.fragment.student.BaseFragment;
import com.dorvonor.cdzp.main.HeadClient.activity.KPDetailActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.EvalStudentListData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYPJFragment extends BaseFragment {

    private View v;
    private AQuery ac;
    private MyAdapter myAdapter;
    private PullToRefreshExpandableListView lv;
    /**
     * Rows per request; it is also used to decide whether more pages remain.
     */
    private Integer pageSize = 10;
    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load-more increments it.
     */
    private Integer pageIndex = 1;
    /**
     * Null until the first successful response; the adapter treats null as empty.
     */
    private List<EvalStudentListData.DatasBean> list;
    /**
     * Last search term, reused by both pull gestures so refreshing keeps the current filter.
     */
    private String seachStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // v must be inflated before initview runs, because initview looks up the list inside it.
        v = inflater.inflate(R.layout.fragment_xypj, container, false);
        ac = new AQuery(getActivity());
        initview();
        // First load uses refresh mode with an empty search term.
        initdata(-1, "");
        return v;
    }

    /**
     * 获取学生待评估列表
     *
     * @param mode       -1初始化或刷新模式，1加载更多
     * @param seachCount 搜索内容
     */

    public void initdata(final int mode, final String seachCount) {
        String url = "/kzr/evalStudentList";

        if (mode < 0) {
            pageIndex = 1;
        } else {
            // pageIndex is raised before the request is sent and is rolled back in the callback if
            // the request fails, so a failed load-more asks for the same page on the next pull-up.
            pageIndex++;
        }
        // Stored before the request is sent, so later pulls reuse this term even if the request
        // fails.
        seachStr = seachCount;
        Map<String, Object> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("seachStr", seachCount);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        AjaxCallback<EvalStudentListData> cb = new AjaxCallback<EvalStudentListData>() {

            @Override
            public void callback(String url, EvalStudentListData object, AjaxStatus status) {
                // Called before the result is checked, so the refresh spinner stops on success and
                // failure alike.
                lv.onRefreshComplete();
                // Success needs a parsed body, a resultId of 200 and an HTTP status of 200;
                // anything else goes to the error branch.
                if (object != null && object.getResultId().intValue() == 200 && status.getCode() == 200) {
                    if (mode < 0) {
                        // Refresh replaces the whole list with the first page, while load-more
                        // appends to what is already shown.
                        list = object.getDatas();
                    } else {
                        list.addAll(object.getDatas());
                    }
                    // Pull-up stays enabled only while more rows remain. For example, with
                    // dataCount 25 and pageSize 10, page 2 gives 25 > 20, so mode is BOTH. Page 3
                    // gives 25 > 30, which is false, so only pull-down remains.
                    if (object.getDataCount() > pageSize * pageIndex) {
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    if (mode >= 0) {
                        pageIndex--;
                    }
                    // When a body was parsed, the server's resultType text is shown as the
                    // message; otherwise a fixed failure text is shown.
                    if (object != null) {
                        Toast.makeText(getActivity(), object.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // POST with a 10-second timeout; the loading dialog is shown while the request runs.
        cb.url(Url.BASEURL + url).type(EvalStudentListData.class).method(AQuery.METHOD_POST).params(params).timeout(
                10000).progress(Utils.createDialog(getActivity(), "加载中。。。", R.style.dialog));
        ac.transformer(t);
        ac.ajax(cb);
    }

    private void initview() {
        lv = (PullToRefreshExpandableListView) v.findViewById(R.id.lv);
        // Removes the default expand/collapse arrow from group rows.
        lv.getRefreshableView().setGroupIndicator(null);
        myAdapter = new MyAdapter();
        lv.getRefreshableView().setAdapter(myAdapter);
        // OnRefreshListener2 gives separate callbacks for each pull direction, mapping pull-down
        // to mode -1 and pull-up to mode 1.
        lv.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ExpandableListView> refreshView) {
                        initdata(-1, seachStr);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ExpandableListView> refreshView) {
                        initdata(1, seachStr);
                    }
                });
        lv.getRefreshableView().setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Positions come straight from the adapter, which indexes the same list.
                        EvalStudentListData.DatasBean datasBean = list.get(groupPosition);
                        EvalStudentListData.DatasBean.EvalsBean evalsBean = datasBean.getEvals().get(childPosition);
                        // Rows with this status have no evaluation to show, so a toast is
                        // displayed and the click is consumed by returning true.
                        if ("待考评".equals(evalsBean.getStatusName())) {
                            Toast.makeText(getContext(), "带教老师暂未考评", Toast.LENGTH_SHORT).show();
                            return true;
                        } else {
                            // The detail screen gets the student's docFlow plus the record,
                            // process and month of the tapped evaluation.
                            Intent intent = new Intent(getActivity(), KPDetailActivity.class);
                            intent.putExtra("doctorFlow", datasBean.getDocFlow());
                            intent.putExtra("recordFlow", evalsBean.getRecordFlow());
                            intent.putExtra("processFlow", evalsBean.getProcessFlow());
                            intent.putExtra("evalMonth", evalsBean.getEvalMonth());
                            startActivity(intent);
                            return false;
                        }
                    }
                }
        );
    }

    /**
     * Reads the list field directly on every call, so notifyDataSetChanged after list is replaced
     * or extended is enough to redraw.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null list or a null group entry counts as zero children.
            return (list != null && list.get(groupPosition) != null) ? list.get(groupPosition).getEvals().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).
                    getEvals().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All group and child ids are 0; hasStableIds returns false, so the list does not rely
            // on them.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder pattern: a row layout is inflated only when no recycled view is offered,
            // and its TextViews are cached in the tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_xypj, null);
                holder.StuName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.StuNianji = (TextView) convertView.findViewById(R.id.tv_nianji);
                holder.ZhuanYe = (TextView) convertView.findViewById(R.id.tv_zhuanye);
                holder.TeaName = (TextView) convertView.findViewById(R.id.tv_laoshi);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            EvalStudentListData.DatasBean datasBean = list.get(groupPosition);
            // Each field gets a fixed label prefix, since the layout shows only the raw values.
            holder.StuName.setText("姓名:" + datasBean.getUserName());
            holder.StuNianji.setText("年级:" + datasBean.getSessionNumber());
            holder.ZhuanYe.setText("专业:" + datasBean.getSpeName());
            holder.TeaName.setText("带教老师:" + datasBean.getTeacherUserName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_ydkp, null);
                holder.Time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            }
            holder = (ChildViewHolder) convertView.getTag();
            EvalStudentListData.DatasBean.EvalsBean evalsBean = list.get(groupPosition).getEvals().get(childPosition);
            // Shows the evaluation period as "(start~end)" from the record's start and end times.
            holder.Time.setText("(" + evalsBean.getStartTime() + "~" + evalsBean.getEndTime() + ")");
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true, or the child click listener set in initview would never fire.
            return true;
        }
    }

    /**
     * Caches the four TextViews of a student row.
     */
    private static class ViewHolder {
        TextView StuName;
        TextView StuNianji;
        TextView ZhuanYe;
        TextView TeaName;
    }

    /**
     * Caches the single time TextView of an evaluation row.
     */
    private static class ChildViewHolder {
        TextView Time;
    }
}
