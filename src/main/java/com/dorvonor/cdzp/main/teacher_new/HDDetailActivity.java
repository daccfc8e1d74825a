/*
 * Shows one record's detail (activity way, period, content and speaker) and lets non-Head users
 * pass or reject a record that has not been audited. The launching intent supplies the record
 * identifiers. initdata reads them, sets whether the button group is visible, and requests the
 * detail from one of two endpoints chosen by the user's role. Each button posts the same audit
 * request with statusId Y or N, and the screen closes once the server accepts it.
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

public class HDDetailActivity extends BaseActivity implements View.OnClickListener {

    private AQuery ac;
    /**
     * Read from the launching intent; recFlow is also the key sent with each audit, cataFlow goes
     * to both detail endpoints, and resultFlow and deptFlow are each used by only one of them.
     */
    private String recType;
    private String recFlow;
    private String cataFlow;
    private String resultFlow;
    private String auditId;
    private String deptFlow;


    private TextView tvHdName;
    private TextView tvHdTime;
    private TextView tvHdPerson;
    private TextView tvHdContent;

    /**
     * Container of the pass and reject buttons, shown or hidden by initdata.
     */
    private RelativeLayout group;
    private TextView tvCancel;
    private TextView tongguo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hddetail);
        ac = new AQuery(this);
        // initview must run first because initdata sets group's visibility and the callback writes
        // into the text views, both of which initview looks up.
        initview();
        initdata();
    }

    private void initview() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // The title starts empty, and nothing in this class sets it later.
        tvTitle.setText("");
        tvHdName = (TextView) findViewById(R.id.hdname_tv);
        tvHdTime = (TextView) findViewById(R.id.hdtime_tv);
        tvHdPerson = (TextView) findViewById(R.id.hdperson_tv);
        tvHdContent = (TextView) findViewById(R.id.hdnr_tv);
        tongguo = (TextView) findViewById(R.id.tongguo_tv);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        group = (RelativeLayout) findViewById(R.id.group);

        tongguo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void initdata() {
        Intent intent = getIntent();
        // getExtras must not return null, so the activity has to be started with a bundle.
        Bundle bundle = intent.getExtras();
        recType = bundle.getString("recType");
        recFlow = bundle.getString("recFlow");
        cataFlow = bundle.getString("cataFlow");
        resultFlow = bundle.getString("resultFlow");
        auditId = bundle.getString("auditId");
        deptFlow = bundle.getString("deptFlow");

        // The Head role never sees the audit buttons; other roles see them while auditId is
        // "notAudit".
        if ("Head".equals(app.getUserInfoEntity().getRoleId())) {
            group.setVisibility(View.GONE);
        } else if ("notAudit".equals(auditId)) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }

        String url;
        // Head users read from the BASEURL endpoint under kzr, filtered by deptFlow; every other
        // role uses the teacher endpoint filtered by resultFlow. A null extra becomes the text
        // null in the query.
        if ("Head".equals(app.getUserInfoEntity().getRoleId())) {
            url = String.format(Url.BASEURL + "/kzr/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&deptFlow=%s",
                    app.getUserInfoEntity().getUserFlow(), recType, recFlow, cataFlow, deptFlow);
        } else {
            url = String.format("http://mobile.example/pdapp/res/hbres/teacher/resRecDeatil?userFlow=%s&recType=%s" +
                            "&recFlow=%s&cataFlow=%s&resultFlow=%s",
                    app.getUserInfoEntity().getUserFlow(), recType, recFlow, cataFlow, resultFlow);
        }
        AjaxCallback<CommondetailData> callback1 = new AjaxCallback<CommondetailData>() {
            @Override
            public void callback(String url, CommondetailData object, AjaxStatus status) {
                // The fields are filled only when the body parsed, resultId is 200 and HTTP is
                // 200; otherwise the views keep their layout values and a toast shows the server's
                // resultType, or a generic message when there is no body.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Commondetailentity values = object.getValues();
                    tvHdName.setText(values.getActivity_way());
                    tvHdTime.setText(values.getActivity_period());
                    tvHdContent.setText(values.getActivity_content());
                    tvHdPerson.setText(values.getActivity_speaker());
                } else {
                    if (object != null) {
                        Toast.makeText(HDDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HDDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        callback1.url(url).type(CommondetailData.class);
        ((AQuery) ac.transformer(t)).ajax(callback1);

    }

    @Override
    public void onClick(View v) {

        // Both buttons send the same POST with userFlow, recFlow and a statusId of Y for pass or N
        // for reject; they differ only in that value and in the success toast.
        switch (v.getId()) {
            case R.id.tongguo_tv:
                Map<String, Object> map = new HashMap<>();
                map.put("userFlow", app.getUserInfoEntity().getUserFlow());
                map.put("statusId", "Y");
                map.put("recFlow", recFlow);

                AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                            // The screen closes first and the toast still appears afterwards,
                            // because a Toast is not drawn in the activity's own window.
                            HDDetailActivity.this.finish();
                            Toast.makeText(HDDetailActivity.this, "审核通过!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (object != null) {
                                Toast.makeText(HDDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HDDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };
                callback.url("http://mobile.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(map).type(BaseData.class);
                ((AQuery) ac.transformer(t)).ajax(callback);
                break;
            case R.id.cancel_tv:

                Map<String, Object> map1 = new HashMap<>();
                map1.put("userFlow", app.getUserInfoEntity().getUserFlow());
                map1.put("statusId", "N");
                map1.put("recFlow", recFlow);

                AjaxCallback<BaseData> callback1 = new AjaxCallback<BaseData>() {
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                            HDDetailActivity.this.finish();
                            Toast.makeText(HDDetailActivity.this, "没通过审核!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (object != null) {
                                Toast.makeText(HDDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HDDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };
                callback1.url("http://mobile.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(map1).type(BaseData.class);
                ((AQuery) ac.transformer(t)).ajax(callback1);
                break;
        }
    }
}
