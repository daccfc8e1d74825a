/*
 * Shows a department's evaluation: a standard score, a total score and a list of titled sections,
 * each with its own score and items. initview binds an empty adapter and makes the summary row
 * open CKXQActivity for the same department. initdata then posts userFlow and the deptFlow from
 * the intent to kzr/deptGrade. On success the callback sets both score texts, stores the titles
 * list that the adapter reads, refreshes the list and scrolls back to the top.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DeptGradeData;
import com.dorvonor.cdzp.main.HeadClient.view.KSPJView;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSPJActivity extends BaseActivity {


    private MyListView lv;
    private TextView tv_biaozhunfen;
    private MyAdapter myAdapter;
    private String deptFlow;
    private List<DeptGradeData.TitlesBean> titles;
    private AQuery ac;
    private TextView tv_zongfen;
    private RelativeLayout rl_zongti;
    private ScrollView sv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kspj);
        ac = new AQuery(this);
        initview();
        initdata();
    }

    private void initview() {
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_txt)).setText("科室评价");
        sv = (ScrollView) findViewById(R.id.sv);
        // This first scroll runs before any data is loaded. The same scroll is repeated after the
        // response arrives and again in onResume.
        sv.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部
        rl_zongti = (RelativeLayout) findViewById(R.id.rl_zongti);
        rl_zongti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deptFlow is assigned later, in initdata. The listener reads the field only when
                // the row is clicked, which is after onCreate has finished setting it.
                Intent intent = new Intent(KSPJActivity.this,CKXQActivity.class);
                intent.putExtra("deptFlow",deptFlow );
                startActivity(intent);
            }
        });
        lv = (MyListView) findViewById(R.id.lv);
        tv_biaozhunfen = (TextView) findViewById(R.id.tv_biaozhunfen);
        tv_zongfen = (TextView) findViewById(R.id.zongfen);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
    }

    private void initdata() {
        Intent intent = getIntent();
        deptFlow = intent.getStringExtra("deptFlow");
        Map<String, Object> map = new HashMap<>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("deptFlow", deptFlow);
        AjaxCallback<DeptGradeData> ajax = new AjaxCallback<DeptGradeData>() {
            @Override
            public void callback(String url, DeptGradeData object, AjaxStatus status) {
                // Success needs a parsed body, a resultId of 200 and an HTTP status of 200.
                // Failures show a long toast: the server's resultType, or a generic text when
                // nothing was parsed.
                if (object != null && object.getResultId()== 200 && status.getCode() == 200) {
                    tv_biaozhunfen.setText("标准分:"+object.getAllScore()+"分");
                    tv_zongfen.setText("总分:"+object.getTotalScore()+"分");
                    titles = object.getTitles();
                    myAdapter.notifyDataSetChanged();
                    sv.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部

                } else {
                    if (object == null) {
                        Toast.makeText(KSPJActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(KSPJActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // A POST with a 10000 ms timeout; a progress dialog from Utils.createDialog is shown while
        // it runs.
        ajax.url(Url.BASEURL + "/kzr/deptGrade").type(DeptGradeData.class).method(AQuery.METHOD_POST).params(map).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(t);
        ac.ajax(ajax);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on first start and on each return from another screen, such as the one
        // opened from the summary row. It puts the page back at the top each time.
        sv.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部
    }

    private static class ViewHolder {
        TextView title;
        TextView score;
        LinearLayout ll;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null titles list counts as empty until the response arrives, so binding the
            // adapter early never reaches getView.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = View.inflate(KSPJActivity.this, R.layout.item_kspj, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.score = (TextView) convertView.findViewById(R.id.tv_score);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            DeptGradeData.TitlesBean titlesBean = titles.get(position);
            holder.title.setText(titlesBean.getLabel());
            // The score is wrapped in brackets with the points unit; a score of 10 renders as
            // "(10分)".
            holder.score.setText("(" + titlesBean.getScore() + "分)");
            // Recycled rows still hold the previous title's item views, so they are cleared first.
            // A title with null items therefore shows an empty section rather than another title's
            // items.
            holder.ll.removeAllViews();
            if (titlesBean.getItems() != null) {
                for (DeptGradeData.TitlesBean.ItemsBean itemsBean : titlesBean.getItems()) {
                    KSPJView kspjView = new KSPJView(KSPJActivity.this);
                    kspjView.setData(itemsBean);
                    holder.ll.addView(kspjView);
                }
            }
            return convertView;
        }
    }
}
