/*
 * Lists departments received from the previous screen and, on a tap, checks with the server that
 * the department's process info loads before opening RukeJiaoYuActivity for it. The departments
 * arrive as the "roomData" serializable extra and show in a pull-to-refresh list whose adapter
 * reads funcLists directly. A tap turns the list position into an index into funcLists, stores
 * that department's deptFlow in a field, and posts it with userFlow to /kzr/inProcessInfo. Only a
 * successful reply starts the next screen, passing deptFlow along, and failures show a toast and
 * stay here.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DEPTLISTDATA;
import com.dorvonor.cdzp.main.HeadClient.entity.RukeEntity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuKeFirstActivity extends BaseActivity {

    private PullToRefreshListView lv;
    private MyAdapter myAdapter;
    private List<DEPTLISTDATA.DeptsBean> funcLists;
    private AQuery ac;
    private String deptFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_ke_first);
        ac = new AQuery(this);
        initView();
        setListener();
    }


    public void initView() {
        TextView vTitle = (TextView) findViewById(R.id.title_txt);
        vTitle.setText("科室列表");
        ImageView vReturn = (ImageView) findViewById(R.id.iv_icon);
        vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        Intent intent = getIntent();
        // Unchecked cast: the extra must be a serializable list of DEPTLISTDATA.DeptsBean, and a
        // missing extra leaves an empty list.
        funcLists = (List<DEPTLISTDATA.DeptsBean>) intent.getSerializableExtra("roomData");
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The raw click position is passed through unchanged, and getdata does the offset.
                getdata(i);

            }
        });
    }

    public void setListener() {
    }

    private void getdata(int i) {
        // the list's header view takes position 0
        int position = i - 1;
        // deptFlow is kept in a field because the callback reads it when the reply arrives, not
        // when the request is sent.
        deptFlow = funcLists.get(position).getDeptFlow();
        Map<String, Object> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("deptFlow", deptFlow);
        String url = Url.BASEURL + "/kzr/inProcessInfo";
        AjaxCallback<RukeEntity> cBack = new AjaxCallback<RukeEntity>() {

            @Override
            public void callback(String url, final RukeEntity object, AjaxStatus status) {
                // The reply is only checked for success, and its contents are not passed on;
                // RukeJiaoYuActivity gets just deptFlow and loads its own data.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Intent intent = new Intent(RuKeFirstActivity.this, RukeJiaoYuActivity.class);
                    intent.putExtra("deptFlow", deptFlow);
                    startActivity(intent);

                } else if (object != null) {
                    // A reply with another resultId shows the server's resultType text, and no
                    // screen is opened.
                    Toast.makeText(RuKeFirstActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RuKeFirstActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The request is sent as a POST with a 10000 ms timeout and a loading dialog, and the
        // inherited transformer parses the reply into RukeEntity.
        cBack.url(url).type(RukeEntity.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(transformer).ajax(cBack);
    }


    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // A null list from a missing extra gives zero rows instead of failing.
            return funcLists == null ? 0 : funcLists.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are never fetched through getItem, because getView and getdata index funcLists
            // directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Only fresh views are inflated and tagged with a holder. Recycled views keep the
            // holder in their tag, which is why holder is always read back from the tag below.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(RuKeFirstActivity.this).inflate(R.layout.deptlist_item, null);


                holder.vRoom = (TextView) view.findViewById(R.id.room_tv);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();
            DEPTLISTDATA.DeptsBean deptsBean = funcLists.get(i);
            // Each row shows only the department name.
            holder.vRoom.setText(deptsBean.getDeptName());
            return view;
        }
    }

    static class ViewHolder {

        TextView vRoom;
    }
}
