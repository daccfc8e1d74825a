/*
 * Shows a paged list of records from a data-list request, with an optional category-progress
 * header, and opens an edit screen to view a record or add one. onCreate reads the arguments.
 * onActivityCreated builds the query helper and adapter, wires the views in initView, then loads
 * page one with getPageData(-1). Pulling down reloads page one and pulling up requests the next
 * page. The callback replaces or extends dataList and headList, and the adapter renders them as
 * one title/value row per head column. A RESULT_OK return from the edit screen reloads from page
 * one.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.bean.student.ActivityEntity;
import com.dorvonor.cdzp.bean.student.CategoryProgressEntity;
import com.dorvonor.cdzp.bean.student.DataListListData;
import com.dorvonor.cdzp.bean.teacher.RecListBean.HeadBean;
import com.dorvonor.cdzp.bean.student.SearchEntity;
import com.dorvonor.cdzp.main.student.EditActivity;
import com.dorvonor.ezp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NotEnterFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private ListView actualListView;
    private ListView actualListView2;
    /**
     * One-based page counter: set to 1 on a fresh load, incremented before a next-page request,
     * and decremented again if that request fails.
     */
    private int pageIndex;
    private int pageSize = 10;
    private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
    /**
     * One map per record, keyed by head id. A fresh load replaces the whole list and paging
     * appends to it; the adapter and the item click handler both index into it.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * Columns shown in each row: the label is the title and the head id is the key into each
     * record map.
     */
    private List<HeadBean> headList = new ArrayList<HeadBean>();
    /**
     * Taken from the latest successful response. When it is non-null it adds the progress header,
     * shifts click positions and enables adding.
     */
    private CategoryProgressEntity categoryProgressEntity;
    private ActivityAdapter activityAdapter;
    private AQuery fragmentQuery;
    private View headerView;

    private String doctorFlow;
    private String deptFlow;
    private String funcTypeId;
    private String funcFlow;
    private String title;
    private String dataFlow;

    //是否需要新增、保存、删除权限
    private boolean save;
    private boolean del;
    private boolean add;

    /**
     * Makes sure the edit screen for the argument dataFlow opens only on the first getPageData
     * call.
     */
    private boolean flag = true;

    /**
     * Search filter, serialized and URL-encoded into searchData on every request, so a setObj call
     * takes effect on the next load.
     */
    private JSONObject obj = new JSONObject();
    private String searchData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle data = getArguments();
            doctorFlow = data.getString("doctorFlow");
            deptFlow = data.getString("deptFlow");//科室主键
            funcFlow = data.getString("funcFlow");//功能标识id
            funcTypeId = data.getString("funcTypeId");//功能类型id
            dataFlow = data.getString("dataFlow");
            save = data.getBoolean("save", false);
            del = data.getBoolean("del", false);
            add = data.getBoolean("add", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teachactivity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the root view; it must exist before initView, which finds the list and the add
        // button through it.
        fragmentQuery = new AQuery(getView());
        activityAdapter = new ActivityAdapter();
        initView();
        getPageData(-1);
    }


    protected void initView() {

        listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
        actualListView2 = listView.getRefreshableView();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPageData(-1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPageData(1);
            }
        });
        actualListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Map<String, String> dataListEntity;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "listView.onItemClick()");
                // header rows shift the list position
                if (categoryProgressEntity != null) {
                    // With the category header the code treats positions 0 and 1 as headers, so
                    // clicks there are ignored; for example, position 5 maps to dataList index 3,
                    // while without the header it would map to index 4.
                    if (position < 2) {
                        return;
                    }
                    dataListEntity = dataList.get(position - 2);
                } else {
                    dataListEntity = dataList.get(position - 1);
                }
                // An existing record opens with a fixed title and funcTypeId rather than this
                // fragment's own, plus the save/del rights; request code 0 brings it back to
                // onActivityResult.
                Intent i = new Intent(getActivity(), EditActivity.class);

                i.putExtra("deptFlow", deptFlow);
                i.putExtra("doctorFlow", doctorFlow);
                i.putExtra("title", "教学活动");
                i.putExtra("funcTypeId", "dataInput1N");
                i.putExtra("dataFlow", dataListEntity.get("dataFlow"));
                i.putExtra("funcFlow", funcFlow);
                if (categoryProgressEntity != null) {
                    i.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
                }
                i.putExtra("save", save);
                i.putExtra("del", del);
                startActivityForResult(i, 0);
            }
        });
        actualListView2.setAdapter(activityAdapter);
        fragmentQuery.id(R.id.add_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new record needs the category's cataFlow, so adding is refused while no
                // category has been loaded.
                if (categoryProgressEntity == null) {
                    Toast.makeText(getActivity(), "没有分类,不能添加!", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(getActivity(), EditActivity.class);
                    i.putExtra("doctorFlow", doctorFlow);
                    i.putExtra("deptFlow", deptFlow);
                    i.putExtra("funcFlow", funcFlow);
                    i.putExtra("funcTypeId", funcTypeId);
                    if (categoryProgressEntity != null) {
                        i.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
                    }
                    i.putExtra("title", title);
                    startActivityForResult(i, 0);
                }
            }
        });
    }


    /**
     * A negative mode reloads from page one; any other value asks for the next page. For example,
     * after two loaded pages a pull-up sets pageIndex to 3.
     */
    public void getPageData(final int mode) {
        if (mode < 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        try {
            // If encoding throws, searchData keeps its previous value, which is null before the
            // first success.
            searchData = URLEncoder.encode(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null arguments format as the text "null", and the replace turns them into empty query
        // values.
        String url = String.format(Url.DATALIST + "?userFlow=%s&deptFlow=%s&funcTypeId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s&roleId=%s&doctorFlow=%s",
                app.getUserInfoEntity().getUserFlow(), deptFlow, funcTypeId, pageIndex + "", pageSize + "", funcFlow, searchData, app.getUserInfoEntity().getRoleId(), doctorFlow).replace("null", "");

        AjaxCallback<DataListListData> callback = new AjaxCallback<DataListListData>() {
            @Override
            public void callback(String url, DataListListData result, AjaxStatus ajaxStatus) {
                // The response can arrive after the fragment has left its activity; in that case
                // the views are not touched.
                if (getActivity() == null) {
                    return;
                }
                listView.onRefreshComplete();
                // The old header is dropped on every response, so a successful load adds at most
                // one, and a failed load leaves none.
                actualListView2.removeHeaderView(headerView);
                if (result != null && ajaxStatus.getCode() == 200 && result.getResultId() == 200) {
                    categoryProgressEntity = result.getCategory();
                    DataListListData.Action action = result.getAction();
                    // The add button is shown only when the server sends an add label, and that
                    // label becomes the button text.
                    if (action != null && !TextUtils.isEmpty(action.getAdd())) {
                        fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
                        fragmentQuery.id(R.id.add_btn).text(action.getAdd());
                    } else {
                        fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
                    }
                    if (categoryProgressEntity != null) {
                        headerView = getActivity().getLayoutInflater().inflate(R.layout.categoryprogress_headview, null);
                        actualListView2.addHeaderView(headerView);
                        AQuery aQuery = new AQuery(headerView);
                        aQuery.id(R.id.neededNum_txt).text(result.getCategory().getNeededNum() + "");
                        aQuery.id(R.id.finishedNum_txt).text(result.getCategory().getFinishedNum() + "");
                        aQuery.id(R.id.auditedNum_txt).text(result.getCategory().getAuditedNum() + "");
                    }
                    // Search options go out on the default EventBus to whatever subscribers are
                    // listening for this list type.
                    if (result.getSearch() != null) {
                        List<SearchEntity> listSearch = result.getSearch();
                        EventBus.getDefault().post(listSearch);
                    }
                    headList = result.getHead();
                    // A fresh load takes the server's list as the new backing list, and paging
                    // appends to the current one.
                    if (mode < 0) {
                        dataList = result.getDatas();
                    } else {
                        dataList.addAll(result.getDatas());
                    }
                    // More data remains while dataCount exceeds the rows loaded. With 25 records
                    // and pageSize 10, page 2 gives 25 > 20, so both directions stay on; page 3
                    // gives 25 > 30 false, so only pull-down remains.
                    if (result.getDataCount() > (pageSize * pageIndex)) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    activityAdapter.notifyDataSetChanged();
                } else {
                    // Undoing the increment makes the next pull-up request the same page again.
                    if (mode >= 0) {
                        pageIndex--;
                    }
                    if (result != null) {
                        Toast.makeText(getActivity(), result.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        callback.url(url).type(DataListListData.class);
        fragmentQuery.transformer(t).ajax(app.createNoHead(callback));

        // This runs right after the request is queued, before its callback, so cataFlow here can
        // only come from an earlier load.
        if (!TextUtils.isEmpty(dataFlow) && flag) {
            flag = false;
            Intent i = new Intent(getActivity(), EditActivity.class);

            i.putExtra("deptFlow", deptFlow);
            i.putExtra("title", "教学活动");
            i.putExtra("funcTypeId", "dataInput1N");
            i.putExtra("dataFlow", dataFlow);
            i.putExtra("funcFlow", funcFlow);
            if (categoryProgressEntity != null) {
                i.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
            }
            i.putExtra("save", save);
            i.putExtra("del", del);
            startActivityForResult(i, 0);
        }
    }

    public JSONObject getObj() {
        return obj;
    }

    public void setObj(JSONObject obj) {
        this.obj = obj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity enterTeachActivity = getActivity();
        // Only RESULT_OK triggers a reload from page one; every other result leaves the list as it
        // is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                getPageData(-1);
                break;
            default:
                break;
        }
    }


    /**
     * Reads dataList and headList through the fragment's fields, so notifyDataSetChanged after the
     * callback reassigns them is enough to show the new data.
     */
    private class ActivityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_datalist_item, null);

            }
            AQuery listViewQuery = new AQuery(convertView);
            // A recycled row may come from another record, so all four icons are hidden again on
            // every bind.
            listViewQuery.id(R.id.fj_image).visibility(View.GONE);
            listViewQuery.id(R.id.thxg_image).visibility(View.GONE);
            listViewQuery.id(R.id.wsh_image).visibility(View.GONE);
            listViewQuery.id(R.id.ysh_image).visibility(View.GONE);
            Map<String, String> dataListEntity = dataList.get(position);
            LinearLayout itemLayer = (LinearLayout) listViewQuery.id(R.id.item_layer).getView();
            // Clears the column rows left from the previous record before one row per head is
            // added again.
            itemLayer.removeAllViews();
            for (HeadBean headEntity : headList) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.datalist_item, null);
                TextView titleView = (TextView) itemView.findViewById(R.id.item_title);
                TextView valueView = (TextView) itemView.findViewById(R.id.item_value);
                titleView.setText(headEntity.getLabel());
                // The cell value is the record map's entry under the column's head id.
                valueView.setText(dataListEntity.get(headEntity.getHeadId()));
                itemLayer.addView(itemView);
            }
            return convertView;
        }
    }
}
