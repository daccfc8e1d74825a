/*
 * Shows one department's ratings from students. onCreate builds the list and its click handler,
 * then initdata posts the user's flow and the deptFlow extra to the department grade URL. The
 * answer's first row sets the title to its name and average and replaces gradeList, which the
 * adapter reads; until then gradeList is null and the list is empty. Tapping a rating opens
 * DJPJActivity with its recFlow and gradeType "DeptGrade".
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.TeacherGradeListData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The students' ratings of one department (/kzr/deptGradeList answers the department as one
 * TeacherGradeListData row: its name, average and ratings); a rating opens its detail.
 */
public class CKXQActivity extends BaseActivity {
    private AQuery ac;
    private TextView title;
    /**
     * Null until the first good answer; the adapter and the click handler both read it, and the
     * adapter treats null as zero rows.
     */
    private List<TeacherGradeListData.DatasBean.GradeListBean> gradeList;
    private MyAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keshirenyuan);
        ac = new AQuery(this);
        title = (TextView) findViewById(R.id.title);
        ListView lv = (ListView) findViewById(R.id.lv);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CKXQActivity.this, DJPJActivity.class);
                // No row exists while gradeList is null (getCount gives 0), so position always
                // indexes a loaded rating.
                intent.putExtra("recFlow", gradeList.get(position).getRecFlow());
                // Tells DJPJActivity that recFlow names a department rating, not a teacher one.
                intent.putExtra("gradeType", "DeptGrade");
                startActivity(intent);
            }
        });
        // Runs after the adapter is set, so notifyDataSetChanged in the callback updates a list
        // that is already bound.
        initdata();
    }

    private void initdata() {
        Map<String, Object> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        // getStringExtra gives null when the caller sets no deptFlow extra.
        params.put("deptFlow", getIntent().getStringExtra("deptFlow"));
        AjaxCallback<TeacherGradeListData> cb = new AjaxCallback<TeacherGradeListData>() {
            @Override
            public void callback(String url, TeacherGradeListData object, AjaxStatus status) {
                // Success needs all three checks: a parsed object, resultId 200 in the body and
                // HTTP 200. A parsed body with any other result shows its resultType text instead.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    // Only the first row of datas is read, and its gradeList becomes the list
                    // contents.
                    TeacherGradeListData.DatasBean dept = object.getDatas().get(0);
                    // For example, a name of "内科" with avg "85" gives the title "内科(均分:85)".
                    title.setText(dept.getUserName() + "(均分:" + dept.getAvg() + ")");
                    gradeList = dept.getGradeList();
                    myAdapter.notifyDataSetChanged();
                } else if (object != null) {
                    Toast.makeText(CKXQActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CKXQActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // POST with a 10000 ms timeout; the loading dialog is passed as progress so it shows while
        // the request runs.
        cb.url(Url.BASEURL + Url.DEPTGRADELIST).type(TeacherGradeListData.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        // t turns the reply into the TeacherGradeListData type set on cb before the callback runs.
        ac.transformer(t).ajax(cb);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null counts as zero rows, so the list is empty before the first answer.
            return gradeList == null ? 0 : gradeList.size();
        }

        @Override
        public Object getItem(int position) {
            return gradeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is offered; both texts are set on every call, so
            // a recycled row never shows stale values.
            if (convertView == null) {
                convertView = View.inflate(CKXQActivity.this, R.layout.item_djpjstu, null);
            }
            TeacherGradeListData.DatasBean.GradeListBean grade = gradeList.get(position);
            ((TextView) convertView.findViewById(R.id.stuname)).setText("学员:" + grade.getDocName());
            ((TextView) convertView.findViewById(R.id.stugrade)).setText("得分:" + grade.getGradeScore());
            return convertView;
        }
    }
}
