/*
 * Shows a teaching-activity form that is blank when no activity flow id was passed and filled from
 * an existing record otherwise. Each load posts to the server and receives input definitions.
 * Hidden inputs are set apart and visible ones become rows, with extra inputs from formMap
 * appended for a chosen select value. The response's action flags decide whether the camera icon
 * and the submit footer appear. formMap, showentitys and hiddenentitys are filled by requestData
 * and later read by the type listener and checkData, so the type listener and submit both depend
 * on a finished load.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.head.EditEntity;
import com.dorvonor.cdzp.bean.head.MonthlyEvaluationDetailEntity;
import com.dorvonor.cdzp.bean.student.InputEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadTeachActivityDetailActivity extends BaseRecyclerViewActivity {
    private HeadTeacherExerciseDetailAdapter teacherExerciseDetailAdapter;
    /**
     * Empty or null means add mode; the same value picks the request, the page title and the flow
     * id sent on save.
     */
    private String activityFlows;
    private View footerview;
    private boolean canEdit = true;
    /**
     * Maps a select value to the extra inputs shown when that value is chosen.
     */
    private Map<String, List<InputEntity>> formMap;
    /**
     * Inputs never shown as rows whose values are still sent on save.
     */
    List<InputEntity> hiddenentitys;
    List<InputEntity> showentitys;
    public static void startActitity(Activity activity, String activityFlow){
        Intent intent = new Intent(activity,HeadTeachActivityDetailActivity.class);
        intent.putExtra("activityFlow",activityFlow);
        activity.startActivity(intent);
    }

    /**
     * The list screen calls this with an empty flow id and request code 1, so it opens in add mode
     * and gets a result back.
     */
    public static void startActivityForResult(Activity activity, String activityFlow, int requestCode){
        Intent intent = new Intent(activity,HeadTeachActivityDetailActivity.class);
        intent.putExtra("activityFlow",activityFlow);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void init() {
        activityFlows = getIntent().getStringExtra("activityFlow");
    }



    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts with no data; rows arrive only through requestData.
        teacherExerciseDetailAdapter = new HeadTeacherExerciseDetailAdapter(null,this);
        // The footer is inflated once and reused across loads; it is attached only when the
        // response allows saving.
        footerview = getLayoutInflater().inflate(R.layout.footer_submit, null, false);
        footerview.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData also rebuilds params, so submit always posts the values gathered by
                // the check just made.
                if (checkData()){
                    submit();
                }
            }
        });
        return teacherExerciseDetailAdapter;
    }

    @Override
    public void requestData(int pageIndex, final SwipeRefreshLayout swipeRefreshLayout,final BaseQuickAdapter adapter) {
        if (TextUtils.isEmpty(activityFlows)){
            // Add mode sends no activityFlow and gets a blank form definition.
            OkGo.<EditEntity>post(Url.BASEURL+"/kzr/addActivity").tag(this)
                    .params("userFlow", SPUtil.getUserFlow())
                    .params("roleId",SPUtil.getRoleId())
                    .execute(new RecycleViewCallBack<EditEntity>(swipeRefreshLayout,adapter,pageIndex,this){
                        @Override
                        protected List getSuccessList(Response<EditEntity> response) {
                            List<InputEntity> inputs = response.body().inputs;
                            formMap = response.body().getFormMap();
                            // Both lists are recreated per load so a reload does not append
                            // duplicates.
                            hiddenentitys = new ArrayList<>();
                            showentitys = new ArrayList<>();
                            for (InputEntity input : inputs) {
                                if (input.isHidden){
                                    hiddenentitys.add(input);
                                }else {
                                    showentitys.add(input);
                                }
                            }
                            // Removing the footer first means a response without a save action
                            // leaves no submit button, and repeated loads do not stack footers.
                            teacherExerciseDetailAdapter.removeAllFooterView();
                            MonthlyEvaluationDetailEntity.ActionBean action = response.body().action;
                            // A non-empty upload flag shows a camera icon that opens
                            // AddHeadTeachActivityActivity with the current flow id, which is
                            // empty in add mode.
                            if (!TextUtils.isEmpty(action.upload)){
                                ivRightIcon.setVisibility(View.VISIBLE);
                                ivRightIcon.setImageResource(R.drawable.ic_camera);
                                ivRightIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AddHeadTeachActivityActivity.startActivity(HeadTeachActivityDetailActivity.this,activityFlows);
                                    }
                                });
                            }else {
                                ivRightIcon.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(action.save)){
                                teacherExerciseDetailAdapter.setFooterView(footerview);
                                // On a type change the rows are rebuilt as the visible inputs plus
                                // that type's section; a type missing from formMap leaves the rows
                                // unchanged. With 5 visible inputs and a type mapping to 2 inputs,
                                // the list becomes 7 rows.
                                teacherExerciseDetailAdapter.setSpinnerTypeListener(new HeadTeacherExerciseDetailAdapter.SpinnerTypeListener() {
                                    @Override
                                    public void changeType(String type) {
                                        if (formMap != null && formMap.containsKey(type)){
                                            List<InputEntity> datas = new ArrayList<>();
                                            datas.addAll(showentitys);
                                            datas.addAll(formMap.get(type));
                                            teacherExerciseDetailAdapter.replaceData(datas);
                                        }
                                    }
                                });
                            }

                            // A new form shows only the visible inputs; no type section appears
                            // until a type is chosen.
                            List<InputEntity> datas = new ArrayList<>();
                            datas.addAll(showentitys);
                            return datas;
                        }
                    });
        }else {
            // View mode sends activityFlow so the server returns the saved record's inputs and
            // values.
            OkGo.<EditEntity>post(Url.BASEURL+"/kzr/showActivity").tag(this)
                    .params("userFlow", SPUtil.getUserFlow())
                    .params("roleId",SPUtil.getRoleId())
                    .params("activityFlow",activityFlows)
                    .execute(new RecycleViewCallBack<EditEntity>(swipeRefreshLayout,adapter,pageIndex,this){
                        @Override
                        protected List getSuccessList(Response<EditEntity> response) {
                            List<InputEntity> inputs = response.body().inputs;
                            formMap = response.body().getFormMap();
                            hiddenentitys = new ArrayList<>();
                            showentitys = new ArrayList<>();
                            for (InputEntity input : inputs) {
                                if (input.isHidden){
                                    hiddenentitys.add(input);
                                }else {
                                    showentitys.add(input);
                                }
                            }
                            teacherExerciseDetailAdapter.removeAllFooterView();

                            MonthlyEvaluationDetailEntity.ActionBean action = response.body().action;

                            // With no action object neither the icon nor the footer is touched and
                            // no type listener is set, so the form cannot be saved.
                            if (action!=null){
                                if (!TextUtils.isEmpty(action.upload)){
                                    ivRightIcon.setVisibility(View.VISIBLE);
                                    ivRightIcon.setImageResource(R.drawable.ic_camera);
                                    ivRightIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AddHeadTeachActivityActivity.startActivity(HeadTeachActivityDetailActivity.this,activityFlows);
                                        }
                                    });
                                }else {
                                    ivRightIcon.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(action.save)){
                                    teacherExerciseDetailAdapter.setFooterView(footerview);
                                    teacherExerciseDetailAdapter.setSpinnerTypeListener(new HeadTeacherExerciseDetailAdapter.SpinnerTypeListener() {
                                        @Override
                                        public void changeType(String type) {
                                            if (formMap != null && formMap.containsKey(type)){
                                                List<InputEntity> datas = new ArrayList<>();
                                                datas.addAll(showentitys);
                                                datas.addAll(formMap.get(type));
                                                teacherExerciseDetailAdapter.replaceData(datas);
                                            }
                                        }
                                    });
                                }
                            }

                            List<InputEntity> datas = new ArrayList<>();
                            datas.addAll(showentitys);
                            // Each select row that already has a value gets its section appended,
                            // so a saved record shows its type-specific fields. With 4 visible
                            // inputs and one select holding a value that maps to 3 inputs, 7 rows
                            // are returned.
                            for (InputEntity entity : showentitys) {
                                if ("select".equalsIgnoreCase(entity.getInputType()) && !TextUtils.isEmpty(entity.getValue()) ){
                                    if (formMap != null && formMap.containsKey(entity.getValue())){
                                        datas.addAll(formMap.get(entity.getValue()));
                                    }
                                }
                            }
                            return datas;
                        }
                    });
        }
    }

    @Override
    protected boolean canRefresh() {
        // Pull-to-refresh is off; a reload happens only through onRefresh in onActivityResult.
        return false;
    }

    @Override
    public int setPageTitle() {
        return TextUtils.isEmpty(activityFlows)?R.string.add_teacher_exercise:R.string.show_teacher_exercise;
    }

    /**
     * Filled by checkData and read by submit; null until the first check.
     */
    Map<String, String> params;
    private void submit() {
        // Sends user, role and flow id plus every collected input value keyed by its inputId.
        OkGo.<BaseData>post(Url.BASEURL+"/kzr/saveActivity").tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId",SPUtil.getRoleId())
                .params("activityFlow",activityFlows)
                .params(params)
                .execute(new DialogJsonCallback<BaseData>(this) {
                    @Override
                    public void onSuccess(Response<BaseData> response) {

                        // A missing body or a resultId other than 200 shows the server's
                        // resultType text, or a generic failure text, and the screen stays open.
                        if (response.body() == null || response.body().getResultId() != 200) {
                            if (response.body()!=null){
                                Toast.makeText(HeadTeachActivityDetailActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(HeadTeachActivityDetailActivity.this,"提交数据失败",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(App.getInstance(), "保存成功", Toast.LENGTH_SHORT).show();
                            // The non-null Intent is what the list screen checks before refreshing
                            // its tabs.
                            setResult(0,new Intent());
                            finish();
                        }
                    }
                });
    }

    private boolean checkData() {
        params = new HashMap<>();
        // Hidden values go in first, so a visible row with the same inputId overwrites them.
        for (InputEntity hiddenentity : hiddenentitys) {
            params.put(hiddenentity.getInputId(), hiddenentity.value);
        }
        List<InputEntity> datas = getAdapter().getData();
        for (InputEntity data : datas) {
            // The value is stored before the required check, and the loop stops at the first
            // required row left empty. If the third of five rows is required and empty, only
            // hidden values and the first three rows are collected, the label prompt shows, and
            // nothing is posted.
            params.put(data.getInputId(), data.value);
            if (data.getRequired() && TextUtils.isEmpty(data.value)) {
                Toast.makeText(App.getInstance(), "请输入" + data.getLabel(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<InputEntity> data = getAdapter().getData();
        // Only rows of type imageList react to a tap; other rows do nothing here.
        if ("imageList".equals(data.get(position).inputType)){
            //跳转添加教学活动
            AddHeadTeachActivityActivity.startActivity(HeadTeachActivityDetailActivity.this,activityFlows);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 222 reloads the form; any other result is ignored.
        if(requestCode == 2){
            if(resultCode == 222){
                onRefresh();
            }
        }
    }
}
