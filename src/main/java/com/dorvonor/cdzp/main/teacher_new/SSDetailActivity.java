/*
 * Loads the detail of one record from the server and shows it in five text fields, with approve
 * and reject buttons for reviewers. onCreate binds the views first and then reads the Intent
 * extras and sends the request. Users whose role is "Head" query a separate path that takes
 * deptFlow and never see the buttons. Other users query the teacher path with resultFlow, and they
 * see the buttons only when auditId is "notAudit". Both buttons post recFlow to the same audit
 * endpoint, differing only in statusId, and close the screen on success.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.CommonDetailData.Commondetailentity;
import com.dorvonor.cdzp.main.HeadClient.entity.CommondetailData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

public class SSDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reassigned to the result of transformer(t) before each request, so every later call goes
     * through the returned instance.
     */
    private AQuery ajaxQuery;
    /**
     * These six values come from the launching Intent's extras in initdata. recFlow is reused by
     * both audit posts.
     */
    private String recType;
    private String recFlow;
    private String cataFlow;
    private String resultFlow;
    private String auditId;
    private String deptFlow;
    private TextView tvName;
    private TextView tvBLH;
    private TextView tvSSName;
    private TextView tvSSZw;
    private TextView tvTips;
    private TextView tvTongguo;
    private TextView tvCancel;
    /**
     * Holds the approve and reject buttons; initdata sets its visibility from the role and
     * auditId.
     */
    private RelativeLayout group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssdetail);
        ajaxQuery = new AQuery(this);
        // initview must run first, because initdata touches group and its callback writes to the
        // text views.
        initview();
        initdata();
    }

    private void initdata() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        recType = bundle.getString("recType");
        recFlow = bundle.getString("recFlow");
        cataFlow = bundle.getString("cataFlow");
        resultFlow = bundle.getString("resultFlow");
        auditId = bundle.getString("auditId");
        deptFlow = bundle.getString("deptFlow");

        // For example, a "Head" user with auditId "notAudit" still gets GONE, because the role
        // check comes first.
        if ("Head".equals(app.getUserInfoEntity().getRoleId()))
            group.setVisibility(View.GONE);

        else if ("notAudit".equals(auditId))
            group.setVisibility(View.VISIBLE);
        else
            group.setVisibility(View.GONE);

        String url;
        // The role picks the endpoint. "Head" uses the path under Url.BASEURL with deptFlow, and
        // any other role uses the fixed teacher path with resultFlow. Values go in unescaped, and
        // a missing extra is formatted as the text "null".
        if ("Head".equals(app.getUserInfoEntity().getRoleId()))
            url = String.format(Url.BASEURL + "/kzr/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&deptFlow=%s"
                    , app.getUserInfoEntity().getUserFlow()
                    , recType
                    , recFlow
                    , cataFlow
                    , deptFlow);
        else {
            url = String.format("http://app.example/pdapp/res/hbres/teacher/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&resultFlow=%s"
                    , app.getUserInfoEntity().getUserFlow()
                    , recType
                    , recFlow
                    , cataFlow
                    , resultFlow);
        }


        // Fills the fields only when the body parsed, its resultId is 200 and the HTTP code is
        // 200. If the body parsed but the check fails, it toasts the server's resultType. A null
        // body, from a network or parse failure, gives a generic failure toast.
        AjaxCallback<CommondetailData> callback = new AjaxCallback<CommondetailData>() {
            @Override
            public void callback(String url, CommondetailData object, AjaxStatus status) {
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Commondetailentity valuesBean = object.getValues();
                    tvName.setText(valuesBean.getOperation_pName());
                    tvBLH.setText(valuesBean.getOperation_mrNo());
                    tvSSName.setText(valuesBean.getOperation_operName());
                    tvSSZw.setText(valuesBean.getOperation_operRole());
                    tvTips.setText(valuesBean.getOperation_memo());
                } else if (object != null) {
                    Toast.makeText(SSDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SSDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // type makes AQuery convert the response into CommondetailData, which the callback
        // receives as object.
        callback.url(url).type(CommondetailData.class);
        ajaxQuery = ajaxQuery.transformer(t);
        // The request runs asynchronously, so the views stay empty until the callback fires.
        ajaxQuery.ajax(callback);
    }

    private void initview() {
        ((TextView) findViewById(R.id.title)).setText("");
        tvName = (TextView) findViewById(R.id.personname_tv);
        tvBLH = (TextView) findViewById(R.id.personnum_tv);
        tvSSName = (TextView) findViewById(R.id.opertionname_tv);
        tvSSZw = (TextView) findViewById(R.id.zhiwu_tv);
        tvTips = (TextView) findViewById(R.id.tips_tv);


        tvTongguo = (TextView) findViewById(R.id.tongguo_tv);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tvTongguo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        group = (RelativeLayout) findViewById(R.id.group);
    }

    @Override
    public void onClick(View v) {
        // Both branches post the same three params to oneAudit, differing only in statusId and in
        // the success toast.
        switch (v.getId()) {
            case R.id.tongguo_tv:
                Map<String, Object> map = new HashMap<>();
                map.put("userFlow", app.getUserInfoEntity().getUserFlow());
                // "Y" records an approval for this recFlow.
                map.put("statusId", "Y");
                map.put("recFlow", recFlow);
                AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // Uses the same three-way result check as the detail request, but on
                        // success closes the screen instead of filling views.
                        if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                            SSDetailActivity.this.finish();
                            Toast.makeText(SSDetailActivity.this, "审核通过!", Toast.LENGTH_SHORT).show();
                        } else if (object != null) {
                            Toast.makeText(SSDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SSDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Sent as a POST with the map as form parameters, with the response parsed as
                // BaseData.
                callback.url("http://app.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(map).type(BaseData.class);
                ajaxQuery = ajaxQuery.transformer(t);
                ajaxQuery.ajax(callback);
                break;
            case R.id.cancel_tv:
                Map<String, Object> cancelMap = new HashMap<>();
                cancelMap.put("userFlow", app.getUserInfoEntity().getUserFlow());
                // "N" records a rejection for the same recFlow.
                cancelMap.put("statusId", "N");
                cancelMap.put("recFlow", recFlow);
                AjaxCallback<BaseData> cancelCallback = new AjaxCallback<BaseData>() {
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // On success the screen closes. Any failure leaves it open with a toast,
                        // so the user can retry.
                        if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                            SSDetailActivity.this.finish();
                            Toast.makeText(SSDetailActivity.this, "没通过审核!", Toast.LENGTH_SHORT).show();
                        } else if (object != null) {
                            Toast.makeText(SSDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SSDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Same endpoint and parsing as the approve request; only the map differs.
                cancelCallback.url("http://app.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(cancelMap).type(BaseData.class);
                ajaxQuery = ajaxQuery.transformer(t);
                ajaxQuery.ajax(cancelCallback);
                break;
        }
    }
}
