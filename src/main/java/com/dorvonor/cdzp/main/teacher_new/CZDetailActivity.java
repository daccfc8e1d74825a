/*
 * Displays one skill record (patient name, record number, skill name, result and failure reason)
 * and lets a non-Head reviewer pass or reject it. onCreate binds views in initview, then initdata
 * reads the record keys from the Intent extras, sets button visibility and requests the details,
 * writing them into the text views when the reply arrives. Tapping a button posts statusId Y or N
 * for recFlow and closes the screen after the server confirms.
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

public class CZDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Single AQuery instance shared by the detail request and both audit posts.
     */
    private AQuery ac;
    private TextView title;
    /**
     * Caller-supplied audit state; only "notAudit" reveals the audit buttons, and only for roles
     * other than Head.
     */
    private String auditId;
    private  String deptFlow;
    private RelativeLayout group;
    private TextView tvCancel;
    private TextView tvTongguo;
    private String recFlow;
    private String recType;
    private String cataFlow;
    private String resultFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czdetail);
        ac=new AQuery(this);
        // Order matters: initdata touches group and the callback fills the text views, all of
        // which initview assigns.
        initview();
        initdata();
    }

    /**
     * Skill detail views, assigned in initview and written only by a successful detail response.
     */
    private TextView tvName;
    private TextView tvNum;
    private TextView tvSkillName;
    private TextView tvSuc;
    private TextView tvFail;

    private void initdata() {


        Intent intent = getIntent();
        // getExtras is used unchecked, so the Intent must carry extras; an absent key becomes null
        // and is formatted into the URL as the text "null".
        Bundle bundle = intent.getExtras();
        recType = bundle.getString("recType");
        recFlow = bundle.getString("recFlow");
        cataFlow = bundle.getString("cataFlow");
        resultFlow = bundle.getString("resultFlow");
        auditId = bundle.getString("auditId");
        deptFlow = bundle.getString("deptFlow");
        // Head always gets a read-only view; for other roles, for example auditId "notAudit" shows
        // the buttons, while null or any other value hides them.
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
            group.setVisibility(View.GONE);
        //未审核时显示审核按钮 否则就隐藏
        }else if("notAudit".equals(auditId)){
            group.setVisibility(View.VISIBLE);
        }else{
            group.setVisibility(View.GONE);
        }

        String url;
        // Head uses Url.BASEURL with deptFlow, other roles use the teacher detail endpoint with
        // resultFlow, so the server sees only one of the two keys per request.
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
             url= String.format(Url.BASEURL+"/kzr/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&deptFlow=%s",app.getUserInfoEntity().getUserFlow(),recType,recFlow,cataFlow,deptFlow);

        }else{
            url = String.format("http://app-server.example/pdapp/res/hbres/teacher/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&resultFlow=%s", app.getUserInfoEntity().getUserFlow(), recType, recFlow, cataFlow,resultFlow);
        }

        AjaxCallback<CommondetailData> callback = new AjaxCallback<CommondetailData>() {
            @Override
            public void callback(String url, CommondetailData object, AjaxStatus status) {
                // All three checks must hold: non-null object, body resultId 200 and HTTP 200; a
                // 200 response whose resultId differs still lands in the else branch.
                if (object != null && object.getResultId()==200 && status.getCode() == 200) {
                    Commondetailentity values = object.getValues();
                    tvName.setText(values.getSkill_pName());//病员姓名
                    tvNum.setText(values.getSkill_mrNo());//病历号
                    tvSkillName.setText(values.getSkill_operName());//技能名称
                    tvSuc.setText(values.getSkill_result());//是否成功
                    tvFail.setText(values.getFail_reason());//未成功原因

                } else {
                    // A parsed but unsuccessful reply shows its resultType; a null object shows a
                    // generic failure message instead.
                    if (object!=null){
                        Toast.makeText(CZDetailActivity.this,object.getResultType(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CZDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // Plain request with every key in the URL; the response is turned into CommondetailData
        // before callback runs.
        callback.url(url).type(CommondetailData.class);
        ac.transformer(t).ajax(callback);
    }

    private void initview() {

        title = (TextView) findViewById(R.id.title);

        title.setText("");
        tvName = (TextView) findViewById(R.id.personname_tv);
        tvNum = (TextView) findViewById(R.id.personnum_tv);
        tvSkillName = (TextView) findViewById(R.id.skillname_tv);
        tvSuc = (TextView) findViewById(R.id.IsSuc);
        tvFail = (TextView) findViewById(R.id.failRes);
        tvTongguo = (TextView) findViewById(R.id.tongguo_tv);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tvTongguo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // group is assigned here, after the listeners, and still before initdata reads it.
        group = (RelativeLayout) findViewById(R.id.group);

    }

    @Override
    public void onClick(View v) {
        // Both cases post to the same oneAudit endpoint; only statusId ("N" reject, "Y" pass) and
        // the success toast differ.
        switch (v.getId()){
            case R.id.cancel_tv://不通过

                // The decision carries userFlow, statusId and recFlow only; the other Intent keys
                // are not sent.
                Map<String,Object> params=new HashMap<>();
                params.put("userFlow",app.getUserInfoEntity().getUserFlow());
                params.put("statusId","N");
                params.put("recFlow",recFlow);
                AjaxCallback<BaseData> cancelCallback=new AjaxCallback<BaseData>(){
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // Success finishes the screen with a rejection toast; any failure keeps it
                        // open with the server's resultType or a network-error message.
                        if (object != null && object.getResultId()==200 && status.getCode() == 200) {
                            CZDetailActivity.this.finish();
                            Toast.makeText(CZDetailActivity.this, "没通过审核!", Toast.LENGTH_SHORT).show();

                        } else {
                            if (object!=null){
                                Toast.makeText(CZDetailActivity.this,object.getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(CZDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                };
                cancelCallback.url("http://app-server.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(params).type(BaseData.class);
                ac.transformer(t).ajax(cancelCallback);

                break;

            case R.id.tongguo_tv://通过

                Map<String,Object> map=new HashMap<>();
                map.put("userFlow",app.getUserInfoEntity().getUserFlow());
                map.put("statusId","Y");
                map.put("recFlow",recFlow);
                AjaxCallback<BaseData> callback=new AjaxCallback<BaseData>(){
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // Same success test; on success the screen finishes and confirms the pass,
                        // otherwise it stays open for another attempt.
                        if (object != null && object.getResultId()==200 && status.getCode() == 200) {
                            CZDetailActivity.this.finish();
                            Toast.makeText(CZDetailActivity.this, "审核通过!", Toast.LENGTH_SHORT).show();

                        } else {
                            if (object!=null){
                                Toast.makeText(CZDetailActivity.this,object.getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(CZDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                };
                callback.url("http://app-server.example/pdapp/res/hbres/teacher/oneAudit").method(AQuery.METHOD_POST).params(map).type(BaseData.class);
                ac.transformer(t).ajax(callback);




                break;
        }

    }
}
