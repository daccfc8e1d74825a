/*
 * Lists the departments returned by the deptList endpoint in a pull-to-refresh list and opens
 * KSPJActivity with the tapped department's deptFlow. onCreateView inflates the layout, initview
 * wires the adapter and the click and refresh listeners, then initdata sends the request. There is
 * no paging: both pull directions call initdata, which reloads the whole list and replaces depts.
 * The adapter reads depts directly and shows nothing until the first successful response.
 */
package com.dorvonor.cdzp.main.HeadClient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dorvonor.cdzp.fragment.student.BaseFragment;
import com.dorvonor.cdzp.main.HeadClient.activity.KSPJActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DEPTLISTDATA;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptListFrament extends BaseFragment {
    private AQuery ac;
    View v;
    private PullToRefreshListView lv;
    private MyAdapter myAdapter;
    /**
     * Replaced as a whole on each success; a failed request leaves the rows already shown in
     * place.
     */
    private List<DEPTLISTDATA.DeptsBean> depts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.frament_deptlist, container, false);
        ac = new AQuery(getContext());
        initview();
        initdata();
        return v;
    }

    private void initview() {
        lv = (PullToRefreshListView) v.findViewById(R.id.lv);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
        // The listener receives ListView positions, where the first department row arrives as
        // position 1 and maps to depts index 0.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头部占一个位置
                DEPTLISTDATA.DeptsBean deptsBean = depts.get(position-1);
                String deptFlow = deptsBean.getDeptFlow();
                Intent intent=new Intent(getActivity(), KSPJActivity.class);
                intent.putExtra("deptFlow",deptFlow);
                startActivity(intent);
            }
        });

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up repeats the same full reload as pull-down, because the request carries
                // no page parameters.
                initdata();
            }
        });
    }

    /**
     * Sends only the user's userFlow, so each call returns the complete department list.
     */
    private void initdata() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        AjaxCallback<DEPTLISTDATA> callback = new AjaxCallback<DEPTLISTDATA>() {
            @Override
            public void callback(String url, DEPTLISTDATA object, AjaxStatus status) {
                // Stops the refresh indicator whatever the outcome.
                lv.onRefreshComplete();
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    depts = object.getDepts();
                    myAdapter.notifyDataSetChanged();
                } else if (object != null) {
                    Toast.makeText(getContext(), object.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Posts with a 10-second timeout and a loading dialog.
        callback.url(Url.BASEURL + "/kzr/deptList")
                //定义返回的类型

                .type(DEPTLISTDATA.class)
                //请求方法 POST
                .method(AQuery.METHOD_POST)
                //传参
                .params(params)
                //超时时间，毫秒
                .timeout(10000)
                //创建一个loading
                .progress(Utils.createDialog(getContext(), "加载中", R.style.dialog));
        ((AQuery) ac.transformer(t)).ajax(callback);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return depts == null ? 0 : depts.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not exposed here, and the click handler reads depts itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not reused, so no view
            // holder is needed.
            View v = View.inflate(getContext(), R.layout.item_deptlist, null);
            TextView dept_name = (TextView) v.findViewById(R.id.dept_name);
            DEPTLISTDATA.DeptsBean deptsBean = depts.get(position);
            dept_name.setText(deptsBean.getDeptName());
            return v;
        }
    }
}
