/*
 * Shows one case record's details and lets a reviewer pass or reject it. onCreate binds the views
 * in initview, then initdata reads the record keys from the launching Intent, decides whether the
 * audit buttons show, and fetches the record asynchronously, filling the text views in the
 * callback. The role from app.getUserInfoEntity() picks both the endpoint and the button
 * visibility, and role "Head" always gets a read-only view. Tapping a button posts the decision
 * for recFlow and closes the screen once the server confirms it.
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

public class BZDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvType;
    /**
     * AQuery bound to this activity, reused for the detail fetch and for both audit posts.
     */
    private AQuery ac;
    /**
     * Audit state passed in by the caller; only the exact value "notAudit" makes the audit buttons
     * visible.
     */
    private String auditId;
    private  String deptFlow;
    private RelativeLayout group;
    private TextView tongguo;
    private TextView tvCancel;
    /**
     * Record key, and the only record identifier sent with an audit decision.
     */
    private String recFlow;
    private String recType;
    private String cataFlow;
    private String resultFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bzdetail);
        ac = new AQuery(this);

        // initview must run first: initdata sets group's visibility and its callback writes into
        // the text views, so swapping these calls would dereference null fields.
        initview();
        initdata();

    }

    /**
     * Detail views found in initview and filled only when the detail request succeeds; until then
     * they keep the layout's own text.
     */
    private TextView tvName;
    private TextView tvNum;
    private TextView tvJiBing;
    private TextView tvZhuGuan;
    private TextView tvQiangjiu;
    private TextView tvZhuangui;

    private void initdata() {


        // The extras Bundle is dereferenced without a check, so the launching Intent must carry
        // one; a missing key reads as null, and String.format later writes it into the URL as the
        // text "null".
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
         recType = bundle.getString("recType");
        recFlow = bundle.getString("recFlow");
        cataFlow = bundle.getString("cataFlow");
        resultFlow = bundle.getString("resultFlow");
        auditId = bundle.getString("auditId");
         deptFlow = bundle.getString("deptFlow");
        // Role Head hides the buttons whatever auditId holds; other roles see them only while
        // auditId is "notAudit", so an auditId of null or any other string hides them.
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
            group.setVisibility(View.GONE);
        //未审核时显示审核按钮 否则就隐藏
        }else if("notAudit".equals(auditId)){
            group.setVisibility(View.VISIBLE);
        }else{
            group.setVisibility(View.GONE);
        }

        String url;
        // The Head query is built on Url.BASEURL and sends deptFlow; other roles use the teacher
        // detail endpoint and send resultFlow instead, so each branch sends only one of those two
        // keys.
        if("Head".equals(app.getUserInfoEntity().getRoleId())){
            url= String.format(Url.BASEURL+"/kzr/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&deptFlow=%s",app.getUserInfoEntity().getUserFlow(),recType,recFlow,cataFlow,deptFlow);

        }else{
            url = String.format("http://app-server.example/pdapp/res/hbres/teacher/resRecDeatil?userFlow=%s&recType=%s&recFlow=%s&cataFlow=%s&resultFlow=%s", app.getUserInfoEntity().getUserFlow(), recType, recFlow, cataFlow,resultFlow);
        }

        AjaxCallback<CommondetailData> callback = new AjaxCallback<CommondetailData>() {
            @Override
            public void callback(String url, CommondetailData object, AjaxStatus status) {
                // Success needs all three checks: a parsed object, resultId 200 in the body and
                // HTTP code 200; for example HTTP 200 with resultId 500 falls to the else branch.
                if (object != null && object.getResultId()==200 && status.getCode() == 200) {
                   Commondetailentity values = object.getValues();
                    tvName.setText(values.getDisease_pName());//病员姓名
                    tvNum.setText(values.getDisease_mrNo());//病历号
                    tvJiBing.setText(values.getDisease_diagName());//疾病名称
                    tvType.setText(values.getDisease_diagType());//诊断方法
                    tvZhuGuan.setText(values.getDisease_isCharge());//是否主管
                    tvQiangjiu.setText(values.getDisease_isRescue());//是否抢救
                    tvZhuangui.setText(values.getDisease_treatStep());//转规步骤

                } else {
                    // A parsed body with a non-200 result shows the server's resultType text; a
                    // null object, where nothing could be parsed, shows a generic load-failure
                    // message.
                    if (object!=null){
                        Toast.makeText(BZDetailActivity.this,object.getResultType(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(BZDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // type tells AQuery which class the response is turned into before callback runs; all keys
        // travel in the query string, as no params are attached.
        callback.url(url).type(CommondetailData.class);
        ac.transformer(t).ajax(callback);



    }


    private void initview() {

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("");
        tvName = (TextView) findViewById(R.id.personname_tv);
        tvNum = (TextView) findViewById(R.id.personnum_tv);
        tvJiBing = (TextView) findViewById(R.id.diseasename_tv);
        tvType = (TextView) findViewById(R.id.disease_type);
        tvZhuGuan = (TextView) findViewById(R.id.iszhuguan_tv);
        tvQiangjiu = (TextView) findViewById(R.id.isqiangjiu_tv);
        tvZhuangui = (TextView) findViewById(R.id.diseable_tv);
        group = (RelativeLayout) findViewById(R.id.group);
        tongguo = (TextView) findViewById(R.id.tongguo_tv);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tongguo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {



        // Both buttons post to the same oneAudit endpoint and differ only in statusId, "N" to
        // reject and "Y" to pass, and in the toast shown on success.
        switch (v.getId()){
            case R.id.cancel_tv://不通过

                // Only userFlow, statusId and recFlow are sent; recType, cataFlow and resultFlow
                // play no part in the decision request.
                Map<String,Object> params=new HashMap<>();
                params.put("userFlow",app.getUserInfoEntity().getUserFlow());
                params.put("statusId","N");
                params.put("recFlow",recFlow);
                AjaxCallback<BaseData> cancelCallback=new AjaxCallback<BaseData>(){
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // Same success test as the detail fetch; on success the screen is finished
                        // with a rejection toast, otherwise it stays open so the user can try
                        // again.
                        if (object != null && object.getResultId()==200 && status.getCode() == 200) {
                           BZDetailActivity.this.finish();
                            Toast.makeText(BZDetailActivity.this, "没通过审核!", Toast.LENGTH_SHORT).show();

                        } else {
                            if (object!=null){
                                Toast.makeText(BZDetailActivity.this,object.getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(BZDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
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
                        // On success the screen finishes and confirms the pass; a failure keeps it
                        // open with the server's resultType or a network-error message.
                        if (object != null && object.getResultId()==200 && status.getCode() == 200) {
                            BZDetailActivity.this.finish();
                            Toast.makeText(BZDetailActivity.this, "审核通过!", Toast.LENGTH_SHORT).show();

                        } else {
                            if (object!=null){
                                Toast.makeText(BZDetailActivity.this,object.getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(BZDetailActivity.this, "网络连接错误!", Toast.LENGTH_SHORT).show();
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
