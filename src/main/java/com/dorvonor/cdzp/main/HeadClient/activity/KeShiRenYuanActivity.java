/*
 * Shows the members of one department in a list, fetched from the server for the department whose
 * deptFlow arrives in the launching intent. onCreate builds the views and attaches an empty
 * adapter first, then posts userFlow and deptFlow to /kzr/inProcessInfo. The callback stores the
 * reply's info and member list in fields and tells the adapter to redraw. The adapter reads the
 * members field directly, so replacing that field and calling notifyDataSetChanged is the whole
 * refresh path.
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

public class KeShiRenYuanActivity extends BaseActivity {
    private ListView lv;
    private List<RukeEntity.InfoBean.MembersBean> members;
    private MyAdapter myAdapter;
    private AQuery ac;
    private String deptFlow;
    private RukeEntity.InfoBean info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keshirenyuan);
        ac = new AQuery(this);
        // initview must run before initdata, because the request callback calls
        // notifyDataSetChanged on myAdapter, which is only created in initview.
        initview();
        initdata();
    }

    private void initdata() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        deptFlow = extras.getString("deptFlow");
        Map<String, Object> params = new HashMap<>();
        // userFlow comes from the logged-in user held by the inherited app object, and the server
        // gets both identifiers as POST params.
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("deptFlow", deptFlow);
        String url = Url.BASEURL + "/kzr/inProcessInfo";
        AjaxCallback<RukeEntity> cBack = new AjaxCallback<RukeEntity>() {
            @Override
            public void callback(String url, final RukeEntity object, AjaxStatus status) {
                // Success needs three things at once: a parsed body, a resultId of 200 and an HTTP
                // 200. A body with any other resultId falls to the next branch, which shows its
                // resultType text as the message.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    info = object.getInfo();
                    members = info.getMembers();

                    myAdapter.notifyDataSetChanged();


                } else if (object != null) {
                    Toast.makeText(KeShiRenYuanActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    // A null body means the request or its parsing failed, so only a generic
                    // network failure message can be shown.
                    Toast.makeText(KeShiRenYuanActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The request times out after 10000 ms and shows a loading dialog while it runs, and the
        // inherited transformer parses the reply into a RukeEntity.
        cBack.url(url).type(RukeEntity.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(transformer).ajax(cBack);


    }

    private void initview() {

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("科室人员简介");
        lv = (ListView) findViewById(R.id.lv);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);


    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_zhicheng;
        TextView tv_phone;
        TextView tv_zhiwu;
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // There are zero rows until a successful reply sets members, so the list starts empty
            // instead of throwing on the null field.
            return members == null ? 0 : members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Views are inflated only when the ListView has none to recycle. A recycled view
            // already carries its ViewHolder as its tag, so each view does its id lookups once.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(KeShiRenYuanActivity.this, R.layout.item_keshirenyuan, null);
                holder.tv_zhiwu = (TextView) convertView.findViewById(R.id.tv_zhicheng);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.tv_zhicheng = (TextView) convertView.findViewById(R.id.tv_nickname);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            RukeEntity.InfoBean.MembersBean membersBean = members.get(position);
            // Each row puts a fixed label before each field, for post, name, contact and title.
            holder.tv_zhiwu.setText("职务: " + membersBean.getMemberPostName());
            holder.tv_name.setText("姓名: " + membersBean.getMemberName());
            holder.tv_phone.setText("联系方式: " + membersBean.getMemberPhone());
            holder.tv_zhicheng.setText("职称: " + membersBean.getMemberTitleName());
            return convertView;
        }
    }
}
