/*
 * Shows a paged, pull-to-refresh list of data records for one doctor, department and function. The
 * records come from the DATALIST endpoint and are drawn with columns that the server describes.
 * Arguments read in onCreate fix the query; onActivityCreated builds the views and loads page 1,
 * and pulling down or up calls getPageData to reload or append. Each successful response sets the
 * add button, an optional category progress header, the column heads and the rows, then refreshes
 * the adapter. Tapping a row opens EditActivity for it, and an OK result from there reloads from
 * page 1.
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

public class AlreadyScoreFragment extends BaseFragment {
    private AQuery fragmentQuery;
    private ListView actualListView;
    private ListView actualListView2;
    private PullToRefreshListView listView;
    /**
     * Query values taken from the fragment arguments and sent with every request; any that are
     * null end up as empty parameters.
     */
    private String doctorFlow, deptFlow, funcFlow, funcTypeId;

    /**
     * Page number of the most recent request, counting from 1.
     */
    private int pageIndex;
    /**
     * Used both as the request's page size and to decide whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * URL-encoded form of obj, rebuilt at the start of every request.
     */
    private String searchData;
    private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
    private ActivityAdapter activityAdapter;
    private boolean save, del, add;
    private String title;
    /**
     * Rows as maps from head id to value. A reload replaces the list, and a later page appends to
     * it.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * Column descriptors from the latest successful response; each row renders one label/value
     * line per entry.
     */
    private List<HeadBean> headList = new ArrayList<HeadBean>();
    /**
     * Null when the latest successful response had no category. When set, it adds a header and
     * shifts click positions by one more.
     */
    private CategoryProgressEntity categoryProgressEntity;
    /**
     * Kept so the previous category header can be removed before a new one is added.
     */
    private View headerView;
    /**
     * Search criteria sent with every page request; changing it takes effect on the next
     * getPageData call.
     */
    private JSONObject obj = new JSONObject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the query fields stay null and the save and del flags stay false.
        if (getArguments() != null) {
            Bundle data = getArguments();
            doctorFlow = data.getString("doctorFlow");
            deptFlow = data.getString("deptFlow");
            funcFlow = data.getString("funcFlow");
            funcTypeId = data.getString("funcTypeId");
            save = data.getBoolean("save", false);
            del = data.getBoolean("del", false);
            add = data.getBoolean("add", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teachactivity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the root view, which exists only after onCreateView, so this cannot move to
        // onCreate.
        fragmentQuery = new AQuery(getView());
        activityAdapter = new ActivityAdapter();
        // Views must be looked up before the first load, because the response callback uses
        // listView and actualListView2.
        initView();
        getPageData(-1);
    }


    protected void initView() {
        listView = (PullToRefreshListView) (fragmentQuery.id(R.id.listView).getView());
        // Click handling and the adapter go on the inner ListView that PullToRefreshListView
        // wraps.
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

            // Holds the row that was clicked last.
            private Map<String, String> dataListEntity;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "listView.onItemClick()");
                // positions are shifted by the list's own header and, if present, the category header
                if (categoryProgressEntity != null) {
                    // With the category header present, position 2 maps to dataList index 0, and
                    // positions 0 and 1 are headers whose clicks are ignored.
                    if (position < 2) return;
                    dataListEntity = dataList.get(position - 2);
                } else {
                    dataListEntity = dataList.get(position - 1);
                }

                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("doctorFlow", doctorFlow);
                intent.putExtra("deptFlow", deptFlow);
                intent.putExtra("title", "教学活动");
                // The editor always receives this fixed function type, not the fragment's own
                // funcTypeId.
                intent.putExtra("funcTypeId", "dataInput1N");
                intent.putExtra("dataFlow", dataListEntity.get("dataFlow"));
                intent.putExtra("funcFlow", funcFlow);
                if (categoryProgressEntity != null) {
                    intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
                }
                intent.putExtra("save", save);
                intent.putExtra("del", del);
                // Request code 0 is not checked later; onActivityResult reacts only to the result
                // code.
                startActivityForResult(intent, 0);
            }
        });

        actualListView2.setAdapter(activityAdapter);

        fragmentQuery.id(R.id.add_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * mode < 0 resets to page 1 and replaces the list; any other value advances one page and
     * appends. pageIndex is incremented before the request and rolled back if a page request
     * fails.
     */
    public void getPageData(int mode) {
        if (mode < 0) {
            this.pageIndex = 1;
        } else {
            this.pageIndex++;
        }

        try {
            // Encoding lets the JSON's braces and quotes go into the query string. If encoding
            // throws, searchData keeps its previous value.
            searchData = URLEncoder.encode(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // String.format writes a null argument as the text null, and the replace removes every
        // such occurrence, so missing values become empty parameters.
        String url = String.format(Url.DATALIST + "?userFlow=%s&deptFlow=%s&funcTypeId=%s&roleId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s&doctorFlow=%s", app.getUserInfoEntity().getUserFlow(), deptFlow, funcTypeId, app.getUserInfoEntity().getRoleId(), String.valueOf(pageIndex), String.valueOf(pageSize), funcFlow, searchData, doctorFlow).replace("null", "");
        AjaxCallback<DataListListData> callback = new AjaxCallback<DataListListData>() {
            @Override
            public void callback(String url, DataListListData responseData, AjaxStatus status) {
                // Returns before touching any view when the fragment is no longer attached;
                // pageIndex is then left as it is.
                if (getActivity() == null) {
                    return;
                }
                // Stops the refresh indicator whatever the outcome.
                listView.onRefreshComplete();
                // A failed page request undoes the increment; for example, pulling up from page 2
                // sets pageIndex to 3, and a failure sets it back to 2.
                if (mode >= 0 && !(responseData != null && status.getCode() == 200 && responseData.getResultId() == 200)) {
                    pageIndex--;
                }
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    categoryProgressEntity = responseData.getCategory();
                    DataListListData.Action action = responseData.getAction();
                    // The add button is shown only when the response has a non-empty add label,
                    // and that label becomes its text.
                    if (action == null || TextUtils.isEmpty(action.getAdd())) {
                        fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
                    } else {
                        fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
                        fragmentQuery.id(R.id.add_btn).text(action.getAdd());
                    }
                    if (categoryProgressEntity != null) {
                        // Removes the header added by an earlier load, so only one category header
                        // stays and the two-position click offset remains correct.
                        actualListView2.removeHeaderView(headerView);
                        headerView = getActivity().getLayoutInflater().inflate(R.layout.categoryprogress_headview, null);
                        actualListView2.addHeaderView(headerView);
                        AQuery q = new AQuery(headerView);

                        q.id(R.id.neededNum_txt).text(String.valueOf(responseData.getCategory().getNeededNum()));
                        q.id(R.id.finishedNum_txt).text(String.valueOf(responseData.getCategory().getFinishedNum()));
                        q.id(R.id.auditedNum_txt).text(String.valueOf(responseData.getCategory().getAuditedNum()));
                    }

                    //把所有返回的列表赋值为全局的，可用于查询等用


                    if (responseData.getSearch() != null) {
                        List<SearchEntity> listSearch = responseData.getSearch();
                        // Publishes the server's search fields on the default EventBus for any
                        // subscriber.
                        EventBus.getDefault().post(listSearch);
                    }
                    // The column heads are replaced even when a page is appended, so all rows
                    // render with the newest heads.
                    headList = responseData.getHead();
                    if (mode < 0) {
                        // A reload swaps in the response's list; a later page appends to the
                        // existing one.
                        dataList = responseData.getDatas();
                    } else {
                        dataList.addAll(responseData.getDatas());
                    }
                    // More pages exist while the total exceeds the rows requested so far: 25 rows
                    // at page 2 gives 25 > 20 and enables pull-up, while page 3 gives 30 and
                    // allows only pull-down.
                    if (responseData.getDataCount() > pageSize * pageIndex) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    activityAdapter.notifyDataSetChanged();
                } else if (responseData != null) {
                    // Shows the server's resultType text when a response was parsed but reported a
                    // failure.
                    Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    // A fixed message covers the case where no response could be parsed at all.
                    Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        callback.url(url).type(DataListListData.class);
        // Sends the request asynchronously through AQuery; the callback above runs with the
        // response parsed as DataListListData.
        fragmentQuery.transformer(t).ajax(app.createNoHead(callback));
    }

    public JSONObject getObj() {
        return obj;
    }

    public void setObj(JSONObject obj) {
        // Replaces the criteria without reloading; the caller must call getPageData to apply them.
        this.obj = obj;
    }

    /**
     * Reads dataList and headList directly, so notifyDataSetChanged must follow any change to
     * either list.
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
            AQuery q = new AQuery(convertView);
            // Recycled views may still show images from an earlier row, so all four are hidden
            // every time.
            q.id(R.id.fj_image).visibility(View.GONE);
            q.id(R.id.thxg_image).visibility(View.GONE);
            q.id(R.id.wsh_image).visibility(View.GONE);
            q.id(R.id.ysh_image).visibility(View.GONE);
            Map<String, String> dataListEntity = dataList.get(position);
            LinearLayout itemLayer = (LinearLayout) q.id(R.id.item_layer).getView();
            // Clears the lines left from the previous row before building one line per head.
            itemLayer.removeAllViews();
            for (HeadBean headEntity : headList) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.datalist_item, null);
                TextView titleView = (TextView) v.findViewById(R.id.item_title);
                TextView valueView = (TextView) v.findViewById(R.id.item_value);
                titleView.setText(headEntity.getLabel());
                // The value is looked up in the row's map under the head's id.
                valueView.setText(dataListEntity.get(headEntity.getHeadId()));
                itemLayer.addView(v);
            }
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK reloads from page 1; any other result leaves the list unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                getPageData(-1);
                break;
            default:
                break;
        }
    }
}
