/*
 * Shows one rating's total score and comment. onCreate wires the back icon and the two text views,
 * then initdata posts the user's flow with the recFlow and gradeType extras to the grade detail
 * URL. A good answer fills both texts; otherwise a toast shows the server's resultType or a
 * generic failure message.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.head.MonthlyEvaluationDetailEntity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * One student's rating of a teacher (gradeType "TeacherGrade") or of a department ("DeptGrade"): its
 * score and comment.
 */
public class DJPJActivity extends BaseActivity {
    private AQuery ac;
    private TextView tv_zongfen;
    private TextView tv_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djpj);
        ac = new AQuery(this);
        // The icon closes this screen without sending any request.
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_txt)).setText("评价详情");
        tv_zongfen = (TextView) findViewById(R.id.zongfen);
        tv_content = (TextView) findViewById(R.id.tv_content);
        initdata();
    }

    private void initdata() {
        Map<String, Object> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("recFlow", getIntent().getStringExtra("recFlow"));
        // gradeType is forwarded as received; CKXQActivity, for one, sends "DeptGrade".
        params.put("gradeType", getIntent().getStringExtra("gradeType"));
        AjaxCallback<MonthlyEvaluationDetailEntity> cb = new AjaxCallback<MonthlyEvaluationDetailEntity>() {
            @Override
            public void callback(String url, MonthlyEvaluationDetailEntity object, AjaxStatus status) {
                // All three checks must pass; a parsed object whose result is not 200 falls
                // through to a toast of its resultType.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    // For example, an evalScore of 90 shows "总分:90分".
                    tv_zongfen.setText("总分:" + object.getEvalScore() + "分");
                    tv_content.setText("评价内容:" + object.getEvalContent());
                } else if (object != null) {
                    Toast.makeText(DJPJActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DJPJActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // POST with a 10000 ms timeout; the loading dialog stays up until the answer arrives.
        cb.url(Url.BASEURL + Url.GRADEDETAIL).type(MonthlyEvaluationDetailEntity.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(t).ajax(cb);
    }
}
