/*
 * Shows the detail of one record fetched from the server and, for roles other than Head, lets the
 * user approve or reject it. onCreate binds the views before initdata runs, because initdata sets
 * the button panel's visibility and its async callback fills the text views. The detail request
 * path and parameters differ by role: Head sends deptFlow, other roles send resultFlow. Approve
 * and reject both POST the same audit request with statusId Y or N, and they close the screen only
 * when it succeeds.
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

public class DBLDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvName;
    private TextView tvNum;
    private TextView tvJiBing;
    private TextView tvType;
    private TextView tongguo;
    private TextView tvCancel;
    /**
     * Record identifiers copied from the launching Intent's extras in initdata and reused as
     * request parameters.
     */
    private String recType;
    private String recFlow;
    private String cataFlow;
    private String resultFlow;
    private AQuery ac;
    private String auditId;
    private String deptFlow ;

    private RelativeLayout group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbldetail);
        ac = new AQuery(this);
        initview();
        initdata();
    }

    /**
     * Reads the record keys, decides whether the audit buttons show, then starts the detail
     * request. getExtras must not be null, since getString is called on it directly.
     */
    private void initdata() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
       recType = bundle.getString("recType");
    recFlow = bundle.getString("recFlow");
    cataFlow = bundle.getString("cataFlow");
    resultFlow = bundle.getString("resultFlow");
     auditId = bundle.getString("auditId");//控制是否显示按钮
    deptFlow = bundle.getString("deptFlow");//Head角色接口要传入的

        // The Head role never sees the audit buttons; other roles see them while auditId is
        // "notAudit".
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
            group.setVisibility(View.GONE);
        }else if("notAudit".equals(auditId)){
            group.setVisibility(View.VISIBLE);
        }else {
            group.setVisibility(View.GONE);
        }
        // Both branches build a GET URL with String.format, filling the placeholders in order from
        // the user and the extras; a null extra is written as the text "null".
        String url = null;
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
            url = String.format(Url.BASEURL+"/kzr/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&deptFlow=%s",app.getUserInfoEntity().getUserFlow(),recType,recFlow,cataFlow, deptFlow);
        }else {
            url = String.format("http://api.example/pdapp/res/hbres/teacher/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&resultFlow=%s",app.getUserInfoEntity().getUserFlow(),recType,recFlow,cataFlow,resultFlow);
        }
        AjaxCallback<CommondetailData> callback = new AjaxCallback<CommondetailData>(){
            @Override
            public void callback(String url, CommondetailData object, AjaxStatus status) {
                // Success needs a parsed body, a resultId of 200 and an HTTP status of 200. A body
                // with any other resultId shows its resultType as a toast, and no body at all (a
                // network or parse failure) shows a fixed message. The text views stay empty
                // unless the request succeeds.
                if(object!=null&&object.getResultId().intValue()==200&&status.getCode()==200) {
                    Commondetailentity values = object.getValues();
                    tvName.setText(values.getMr_pName());
                    tvNum.setText(values.getMr_no());
                    tvJiBing.setText(values.getDisease_pName());
                    tvType.setText(values.getMr_diagType());
                }else if(object!=null){
                    Toast.makeText(DBLDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(DBLDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The response is parsed into CommondetailData before the callback receives it.
        callback.url(url).type(CommondetailData.class);
        ac.transformer(t).ajax(callback);
    }

    /**
     * Finds the views and wires both audit buttons to onClick; it must run before initdata, which
     * uses group.
     */
    private void initview() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("");
        tvName = (TextView) findViewById(R.id.personname_tv);
        tvNum = (TextView) findViewById(R.id.personnum_tv);
        tvJiBing = (TextView) findViewById(R.id.sicknessname_tv);
        tvType = (TextView) findViewById(R.id.sicktype_tv);
        tongguo = (TextView) findViewById(R.id.tongguo_tv);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        group = (RelativeLayout) findViewById(R.id.group);
        tongguo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    /**
     * Approve (tongguo_tv) and reject (cancel_tv) send the same POST and differ only in statusId,
     * Y or N. On success the activity finishes and shows a confirmation toast; otherwise it stays
     * open and shows the server's resultType or a fixed message.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tongguo_tv:
                Map<String, Object> map = new HashMap<>();
                map.put("userFlow", app.getUserInfoEntity().getUserFlow());
                map.put("statusId", "Y");
                map.put("recFlow", recFlow);
                AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>(){
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                       if(object!=null&&object.getResultId().intValue()==200&&status.getCode()==200){
                           DBLDetailActivity.this.finish();
                           Toast.makeText(DBLDetailActivity.this, "审核通过!", Toast.LENGTH_SHORT).show();
                       }else if(object!=null){
                           Toast.makeText(DBLDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                       }else {
                           Toast.makeText(DBLDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                       }
                    }
                };
                callback.url("http://api.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(map).type(BaseData.class);
                ac.transformer(t).ajax(callback);
                break;
            case R.id.cancel_tv:
                Map<String, Object> map1 = new HashMap<>();
                map1.put("userFlow", app.getUserInfoEntity().getUserFlow());
                map1.put("statusId", "N");
                map1.put("recFlow", recFlow);
                AjaxCallback<BaseData> callback1 = new AjaxCallback<BaseData>(){
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        if(object!=null&&object.getResultId().intValue()==200&&status.getCode()==200){
                            DBLDetailActivity.this.finish();
                            Toast.makeText(DBLDetailActivity.this, "没通过审核!", Toast.LENGTH_SHORT).show();
                        }else if(object!=null){
                            Toast.makeText(DBLDetailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(DBLDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Same endpoint as the approval request; only the statusId in map1 differs.
                callback1.url("http://api.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(map1).type(BaseData.class);
                ac.transformer(t).ajax(callback1);
                break;
        }
    }
}
