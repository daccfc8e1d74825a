/*
 * Shows a pull-to-refresh expandable list in which each group is a teacher with an average score
 * and each child is a trainee with a score, loaded page by page from the teacherGradeList
 * endpoint. onCreateView inflates the layout and wires the list and adapter in initview, then
 * requests the first page with mode -1 and an empty name filter. initdata posts the user flow, the
 * name filter, the page index and the page size. Its callback replaces the shared list on a
 * refresh or appends to it on a load-more, then turns pull-up on or off by comparing the server's
 * total count with the rows loaded so far. The adapter reads the list field directly, and tapping
 * a child opens DJPJActivity with that record's recFlow.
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
import com.dorvonor.cdzp.main.HeadClient.activity.DJPJActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.TeacherGradeListData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DJPJFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; initview finds its widgets through it, so initview must
     * run after the inflate.
     */
    View v;
    /**
     * Last filter passed to initdata; the pull listeners send it again, so refreshing and loading
     * more keep the same filter.
     */
    private String teaName;
    private AQuery ac;
    private PullToRefreshExpandableListView lv;
    private MyAdapter myAdapter;
    /**
     * Groups shown by the adapter; null until the first successful response, which the adapter
     * treats as empty.
     */
    private List<TeacherGradeListData.DatasBean> list;
    private Integer pageSize=10;
    /**
     * One-based page of the latest request: reset to 1 on a refresh and raised by one on each
     * load-more.
     */
    private Integer pageIndex=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_djpj, container, false);
        ac = new AQuery(getActivity());
        initview();
        initdata(-1,"");
        return v;
    }

    /**
     * A mode below zero reloads from page 1 and replaces the list; any other value requests the
     * next page and appends to it.
     */
    public void initdata(final int mode, String teaName) {
        if(mode < 0){
            pageIndex = 1;
        }else{
            // The index is advanced before the request and rolled back if it fails, so a failed
            // load-more retries that page on the next pull.
            pageIndex ++;
        }
        this.teaName = teaName;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("teaName", teaName);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        AjaxCallback<TeacherGradeListData> callback = new AjaxCallback<TeacherGradeListData>() {
            @Override
            public void callback(String url, TeacherGradeListData object, AjaxStatus status) {
                // The refresh indicator is stopped before the result is checked, so it also stops
                // on failure.
                lv.onRefreshComplete();
                // This is the exact negation of the success test below, limited to load-more, so
                // only a failed next-page request undoes the increment.
                if (mode >= 0 && !(object != null && object.getResultId() == 200 && status.getCode() == 200)) {
                    pageIndex--;
                }
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    if(mode < 0){
                        // A refresh adopts the server's list object, and later load-more pages are
                        // appended into that same object.
                        list = object.getDatas();
                    }else{
                        // Appending needs list to have been set by an earlier successful page-one
                        // load.
                        list.addAll(object.getDatas());
                    }
                    // Example with dataCount 25 and pageSize 10: after page 2, 25 > 20 keeps
                    // pull-up on (BOTH); after page 3, 25 > 30 fails, so only pull-down remains.
                    if (object.getDataCount() > pageSize * pageIndex) {
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    myAdapter.notifyDataSetChanged();
                } else if (object != null) {
                    // The server answered but reported an error, so its resultType text is shown
                    // and the list stays unchanged.
                    Toast.makeText(getActivity(), object.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Posts with a 10-second timeout and shows a loading dialog while the request is pending.
        callback.url(Url.BASEURL + "/kzr/teacherGradeList")
                //定义返回的类型

                .type(TeacherGradeListData.class)
                //请求方法 POST
                .method(AQuery.METHOD_POST)
                //传参
                .params(params)
                //超时时间，毫秒
                .timeout(10000)
                //创建一个loading
                .progress(Utils.createDialog(getActivity(), "加载中。。。", R.style.dialog));
        ((AQuery) ac.transformer(t)).ajax(callback);
    }

    private void initview() {
        lv = (PullToRefreshExpandableListView) v.findViewById(R.id.lv);
        lv.getRefreshableView().setGroupIndicator(null);//去除默认指示器
        myAdapter = new MyAdapter();
        lv.getRefreshableView().setAdapter(myAdapter);
        //下拉刷新与上拉加载监听
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                initdata(-1, teaName);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                initdata(1, teaName);
            }
        });

        lv.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions are adapter positions, so they index list and
                // gradeList with no header offset.
                TeacherGradeListData.DatasBean datasBean = list.get(groupPosition);
                TeacherGradeListData.DatasBean.GradeListBean gradeListBean = datasBean.getGradeList().get(childPosition);
                Intent intent=new Intent(getActivity(), DJPJActivity.class);
                intent.putExtra("recFlow",gradeListBean.getRecFlow());
                intent.putExtra("gradeType","TeacherGrade");
                startActivity(intent);
                // Returning false reports the click as not consumed to the ExpandableListView.
                return false;
            }
        });
    }

    /**
     * Every method reads the list field on each call, so notifyDataSetChanged after the field is
     * replaced or extended is enough to redraw.
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reports no children when the list or the group entry is null.
            return list != null && list.get(groupPosition) != null ? list.get(groupPosition).getGradeList().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getGradeList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are all 0, and hasStableIds is false, so rows cannot be matched
            // across data changes by id.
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
            // A holder is created only when a new row is inflated; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_djpjtea, null);
                holder.TeaName = (TextView) convertView.findViewById(R.id.tea_name);
                holder.AvlGrade = (TextView) convertView.findViewById(R.id.tea_grade);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            TeacherGradeListData.DatasBean datasBean = list.get(groupPosition);
            holder.TeaName.setText("带教老师:" + datasBean.getUserName());
            holder.AvlGrade.setText("均分:" + datasBean.getAvg());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ChildViewHolder holder = new ChildViewHolder();
                // Child rows follow the same holder pattern with their own layout and holder type.
                convertView = View.inflate(getContext(), R.layout.item_djpjstu, null);
                holder.StuName = (TextView) convertView.findViewById(R.id.stuname);
                holder.StuGrade = (TextView) convertView.findViewById(R.id.stugrade);
                convertView.setTag(holder);
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            TeacherGradeListData.DatasBean.GradeListBean gradeListBean = list.get(groupPosition).getGradeList().get(childPosition);
            holder.StuName.setText("学员:" + gradeListBean.getDocName());
            holder.StuGrade.setText("得分:" + gradeListBean.getGradeScore());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches the name and average text views of a group row.
     */
    private static class ViewHolder {
        TextView TeaName;
        TextView AvlGrade;
    }

    /**
     * Caches the trainee name and score text views of a child row.
     */
    private static class ChildViewHolder {
        TextView StuName;
        TextView StuGrade;
    }

}
