/*
 * Shows one trainee's monthly evaluation as a read-only screen. The intent supplies doctorFlow,
 * recordFlow, processFlow and evalMonth, which are posted with the user's userFlow to
 * kzr/showMonthEval. The callback fills the attendance, leave, absence, total score and opinion
 * fields. It also stores the inputs list that drives the adapter and the values list that is
 * handed to every row's item views. The score section and the list are shown only when haveForm is
 * "Y". Each adapter row shows one input's label and builds one HeadKSPJView per item of that
 * input.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.head.MonthlyEvaluationDetailEntity;
import com.dorvonor.cdzp.main.HeadClient.view.HeadKSPJView;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**月考评详情界面
 *
 */
public class KPDetailActivity extends BaseActivity {

    private EditText chuqinet;
    private EditText qingjia_et;
    private EditText queqinet;
    private TextView zongfen_et;
    private MyListView lv;
    private MyAdapter myAdapter;
    private String doctorFlow;
    private String recordFlow;
    private String processFlow;
    private String evalMonth;
    /**
     * Keyed by each value's inputId. initdata creates a fresh map on each call and fills it from
     * the response values.
     */
    private Map<String, String> valuemap;
    private List<MonthlyEvaluationDetailEntity.ValuesBean> values;
    private EditText opinion_et;
    private List<MonthlyEvaluationDetailEntity.InputsBean> inputs;
    private ScrollView scrollview;
    private String haveForm;
    private String configFlow;
    private String evalScore;
    private RelativeLayout zongfenrl;
    private AQuery ac;
    private Button save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_kp_detail);
        ac = new AQuery(this);
        initview();
        initdata();
    }

    private void initdata() {
        Intent intent = getIntent();
        doctorFlow = intent.getStringExtra("doctorFlow");
        recordFlow = intent.getStringExtra("recordFlow");
        processFlow = intent.getStringExtra("processFlow");
        evalMonth = intent.getStringExtra("evalMonth");
        Map<String, Object> map = new HashMap<>();
        valuemap = new HashMap<>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("doctorFlow", doctorFlow);
        map.put("recordFlow", recordFlow);
        map.put("processFlow", processFlow);
        map.put("evalMonth", evalMonth);
        AjaxCallback<MonthlyEvaluationDetailEntity> ajax = new AjaxCallback<MonthlyEvaluationDetailEntity>() {
            @Override
            public void callback(String url, MonthlyEvaluationDetailEntity object, AjaxStatus status) {
                // Success needs a parsed body, a resultId of 200 and an HTTP status of 200.
                // Otherwise the toast shows the body's resultType, or a generic failure text when
                // nothing was parsed. intValue() is called on the parsed resultId, so a body with
                // a null resultId throws here.
                if (object != null && object.getResultId().intValue() == 200 && status.getCode() == 200) {
                    values = object.getValues();
                    chuqinet.setText(object.getAttendance());
                    qingjia_et.setText(object.getLeave());
                    queqinet.setText(object.getAbsenteeism());
                    zongfen_et.setText(object.getEvalScore());
                    opinion_et.setText(object.getEvalContent());
                    inputs = object.getInputs();
                    haveForm = object.getHaveForm();//是否有评分标准, 有为Y
                    configFlow = object.getConfigFlow();
                    evalScore = object.getEvalScore();
                    // Any haveForm other than exactly "Y", including null, hides both the total
                    // score row and the item list.
                    if ("Y".equals(haveForm)) {
                        zongfenrl.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.VISIBLE);
                    } else {
                        zongfenrl.setVisibility(View.GONE);
                        lv.setVisibility(View.GONE);
                    }
                    // Precondition: the response must carry a non-null values list, or this loop
                    // throws. When two values share an inputId, the later one overwrites the
                    // earlier in valuemap.
                    for (MonthlyEvaluationDetailEntity.ValuesBean data : object.getValues()) {
                        valuemap.put(data.getInputId(), data.getValue());
                    }
                    zongfen_et.setText(evalScore);
                    myAdapter.notifyDataSetChanged();
                    // Filling the list and the text fields can change the scroll position, so the
                    // ScrollView is sent back to the top after the update.
                    scrollview.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    if (object != null) {
                        Toast.makeText(KPDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(KPDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // A POST with a 10000 ms timeout; no progress dialog is attached to this request.
        ajax.url(Url.BASEURL + "/kzr/showMonthEval").type(MonthlyEvaluationDetailEntity.class).params(map).method(AQuery.METHOD_POST).timeout(10000);
        ac.transformer(t);
        ac.ajax(ajax);
    }

    /**
     * 使文本输入框不可设置
     */
    private void disableet() {
        // zongfen_et is a TextView but is disabled along with the four EditTexts, so every field
        // on the screen is non-editable.
        chuqinet.setEnabled(false);
        qingjia_et.setEnabled(false);
        queqinet.setEnabled(false);
        zongfen_et.setEnabled(false);
        opinion_et.setEnabled(false);
    }

    private void initview() {
        ((TextView) findViewById(R.id.title_txt)).setText("学员考评");
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        //出勤
        chuqinet = (EditText) findViewById(R.id.chuqin_et);
        //请假
        qingjia_et = (EditText) findViewById(R.id.qingjia_et);
        //缺勤
        queqinet = (EditText) findViewById(R.id.queqin_et);
        zongfen_et = (TextView) findViewById(R.id.zongfen_et);
        lv = (MyListView) findViewById(R.id.lv);
        opinion_et = (EditText) findViewById(R.id.opinion_et);
        zongfenrl = (RelativeLayout) findViewById(R.id.zongfen_rl);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
        // This runs before any data arrives, so the fields are read-only from the start. They stay
        // read-only after the callback fills them with setText.
        disableet();
    }

    private class ViewHodler {
        TextView tv_defen;
        TextView com_title;
        TextView com_grade;
        LinearLayout ll_grade;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return inputs == null ? 0 : inputs.size();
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
            // The row's input is looked up before recycling is handled, so it is read both for new
            // rows and for reused ones.
            MonthlyEvaluationDetailEntity.InputsBean inputs_data = (MonthlyEvaluationDetailEntity.InputsBean) KPDetailActivity.this.inputs.get(position);
            List<MonthlyEvaluationDetailEntity.ItemsBean> items = inputs_data.getItems();
            if (convertView == null) {
                ViewHodler viewHodler = new ViewHodler();
                convertView = View.inflate(KPDetailActivity.this, R.layout.item_kpdetail, null);
                viewHodler.com_title = (TextView) convertView.findViewById(R.id.com_title);
                viewHodler.tv_defen = (TextView) convertView.findViewById(R.id.tv_defen);
                viewHodler.com_grade = (TextView) convertView.findViewById(R.id.com_grade);
                viewHodler.ll_grade = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(viewHodler);
            }
            ViewHodler holder = (ViewHodler) convertView.getTag();
            holder.com_title.setText(inputs_data.getLable());
            // Rows whose input has no score hide both score views. The else branch is needed
            // because a recycled row may have had them hidden for an earlier input.
            if (!inputs_data.isHaveScore()) {
                holder.tv_defen.setVisibility(View.GONE);
                holder.com_grade.setVisibility(View.GONE);
            } else {
                holder.tv_defen.setVisibility(View.VISIBLE);
                holder.com_grade.setVisibility(View.VISIBLE);
            }


            // A recycled row still holds the item views of the input it showed before, so those
            // are removed before this input's items are added.
            holder.ll_grade.removeAllViews();


            // Precondition: getItems() must not be null, because it is iterated without a check.
            // Every item view receives the same complete values list from the response, not a list
            // filtered to this input.
            for (MonthlyEvaluationDetailEntity.ItemsBean item : items) {
                HeadKSPJView kp_view = new HeadKSPJView(KPDetailActivity.this);
                kp_view.setValue(values);
                kp_view.setData(item);
                holder.ll_grade.addView(kp_view);
            }

            return convertView;
        }
    }


}
