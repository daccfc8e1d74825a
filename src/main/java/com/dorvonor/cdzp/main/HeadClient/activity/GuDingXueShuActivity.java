/*
 * Shows a department's fixed schedule of academic and work activities as a list. onCreate binds
 * the ListView to an adapter that has no data yet. It then posts the current user's userFlow and
 * the deptFlow from the starting intent to kzr/inProcessInfo. On success the callback stores the
 * returned days list and notifies the adapter, which renders each day's time, content and place.
 * Until that response arrives, or if it fails, days stays null and the list shows nothing.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.RukeEntity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuDingXueShuActivity extends BaseActivity {

    private ListView lv;
    private MyAdapter myAdapter;
    private List<RukeEntity.InfoBean.DaysBean> days;
    private RukeEntity.InfoBean info;
    private String deptFlow;
    private AQuery ac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fudingxueshu);
        ac = new AQuery(this);
        initview();
        // initview must run before initdata, because the response callback calls
        // notifyDataSetChanged on myAdapter, and myAdapter is created in initview.
        initdata();

    }

    private void initdata() {
        Intent intent = getIntent();
        // Precondition: the starting intent must carry an extras bundle. getExtras() is
        // dereferenced directly, so an intent with no extras throws here.
        deptFlow = intent.getExtras().getString("deptFlow");
        Map<String, Object> map = new HashMap<>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("deptFlow", deptFlow);
        String url = Url.BASEURL+"/kzr/inProcessInfo";
        final AjaxCallback<RukeEntity> ajax = new AjaxCallback<RukeEntity>() {
            @Override
            public void callback(String url, RukeEntity object, AjaxStatus status) {
                // Success needs all three checks: a parsed body, a resultId of 200 and an HTTP
                // status of 200. A parsed body with any other resultId shows its resultType text
                // as a toast. No parsed body at all, for example after the 10 second timeout,
                // shows the generic network-failure toast.
                if (object!=null&&object.getResultId()==200&&status.getCode()==200){
                    info = object.getInfo();
                    days = info.getDays();
                    myAdapter.notifyDataSetChanged();
                }else {
                    if (object!=null){
                        Toast.makeText(GuDingXueShuActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(GuDingXueShuActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // The request is a POST with a 10000 ms timeout, and a progress dialog built by
        // Utils.createDialog is shown while it runs.
        ajax.url(url).type(RukeEntity.class).method(AQuery.METHOD_POST).params(map).timeout(10000).progress(Utils.createDialog(this,"加载中。。。",R.style.dialog));
        ac.transformer(t);
        ac.ajax(ajax);
    }

    private void initview() {
        TextView title_txt = (TextView) findViewById(R.id.title);
        title_txt.setText("科室固定学术及业务活动安排");
        lv = (ListView) findViewById(R.id.lv);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
    }
    private static class ViewHolder {
        TextView tv_time;
        TextView tv_content;
        TextView tv_address;
    }
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can be bound before the response
            // arrives and getView is never reached with days still null.
            return days==null?0:days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new layout and ViewHolder are created only when no old row is
            // handed in. Otherwise the holder stored in the tag is reused, so every row from this
            // adapter carries a ViewHolder tag.
            if (convertView==null){
                convertView = View.inflate(GuDingXueShuActivity.this, R.layout.item_gudingxueshu, null );
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            RukeEntity.InfoBean.DaysBean daysBean = days.get(position);
            holder.tv_time.setText("时间: "+daysBean.getDayName());
            holder.tv_content.setText("内容: "+daysBean.getContent());
            holder.tv_address.setText("地点: "+daysBean.getAddress());
            return convertView;
        }
    }
}
