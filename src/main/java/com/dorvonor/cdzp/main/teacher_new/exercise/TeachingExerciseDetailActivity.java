/*
 * Presents a teacher exercise as a list of input rows. The rows start blank when no activityFlow
 * extra is given, or are filled from an existing exercise when it is. requestData fetches the
 * inputs, sets hidden rows aside and shows the rest. The response's action decides whether the
 * camera icon and the save footer appear. Picking an option in a select row swaps in the sub-form
 * that formMap lists for that option. Saving runs checkData, which gathers values from hidden and
 * shown rows into params, and then submit, which posts them and finishes on success.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.ActionEntity;
import com.dorvonor.cdzp.bean.student.InputEntity;
import com.dorvonor.cdzp.bean.student.InputListData;
import com.dorvonor.cdzp.main.teacher_new.adapter.TeacherExerciseDetailAdapter;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachingExerciseDetailActivity extends BaseRecyclerViewActivity {
    private TeacherExerciseDetailAdapter teacherExerciseDetailAdapter;
    /**
     * Read once in init; empty or missing means a new exercise, otherwise it picks the record to
     * load and is sent again on save.
     */
    private String activityFlows;
    /**
     * Rebuilt by every checkData call and only read by submit, so submit relies on checkData
     * having just returned true.
     */
    Map<String,String> params;
    /**
     * Inflated once in setAdapter and attached again after each load that allows saving.
     */
    private View footerview;
    /**
     * Maps a select option id to the extra input rows shown while that option is chosen; replaced
     * on every successful load.
     */
    private Map<String, List<InputEntity>> formMap;
    private boolean canEdit = true;
    /**
     * Rows flagged isHidden are never displayed but are still submitted; showentitys is the base
     * list that every option change rebuilds on.
     */
    List<InputEntity> hiddenentitys;
    List<InputEntity> showentitys;

    /**
     * The caller gets result code 0 with an empty Intent after a successful save, under the
     * requestCode it passes here.
     */
    public static void startActivityForResult(Activity activity,String activityFlow,int requestCode){
        Intent intent=new Intent(activity,TeachingExerciseDetailActivity.class);
        intent.putExtra("activityFlow",activityFlow);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected boolean canRefresh() {
        return false;
    }
    @Override
    protected void init() {
        // setPageTitle and both requests branch on this value, so it has to be read before they
        // use it.
        activityFlows = getIntent().getStringExtra("activityFlow");
    }

    @Override
    public int setPageTitle() {
        // An empty or missing flow gives the "add" title; any other value gives the "show" title.
        return TextUtils.isEmpty(activityFlows)?R.string.add_teacher_exercise:R.string.show_teacher_exercise;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
         // Starts with no rows; the list is filled only by the value returned from getSuccessList.
         teacherExerciseDetailAdapter = new TeacherExerciseDetailAdapter(null,this);
        // Inflated here but not attached; a load attaches it only when the response action carries
        // a save entry.
        footerview = getLayoutInflater().inflate(R.layout.footer_submit,null,false);
        TextView textView=footerview.findViewById(R.id.tv_submit);
        textView.setText(R.string.save);
        footerview.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData must run first because it is what fills params for submit; a missing
                // required value stops the save.
                if(checkData()) {
                    submit();
                }
            }
        });

        return teacherExerciseDetailAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<InputEntity> datas = getAdapter().getData();

        // Tapping an image list row opens the same image screen as the camera icon, for the same
        // flow.
        if("imageList".equals(datas.get(position).getInputType())){
            AddTeacherExerciseImgActivity.startActivity(this,activityFlows);
        }
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout mSwipeRefreshLayout, BaseQuickAdapter adapter) {
        // Without a flow the add request is used and no activityFlow parameter is sent.
        if(TextUtils.isEmpty(activityFlows)){
            OkGo.<InputListData>post("http://api.example/pdapp/res/hbres/teacher/addActivity")
                    .tag(this)
                    .params("userFlow", SPUtil.getUserFlow())
                    .params("roleId", SPUtil.getRoleId())
                    .execute(new RecycleViewCallBack<InputListData>(mSwipeRefreshLayout,adapter,pageIndex, this) {
                        @Override
                        protected List getSuccessList(Response<InputListData> response) {
                            // Stays null when the result id isn't 200, and that null is what the
                            // callback receives.
                            List<InputEntity> datas = null;
                            if (response.body().getResultId() == 200) {
                                List<InputEntity> inputs = response.body().getInputs();
                                formMap = response.body().getFormMap();
                                hiddenentitys = new ArrayList<>();
                                showentitys = new ArrayList<>();
                                // Splits rows by isHidden; for inputs A (hidden), B and C the
                                // result is hidden [A] and shown [B, C].
                                for(InputEntity input:inputs){
                                    if(input.isHidden){
                                        hiddenentitys.add(input);
                                    }else{
                                        showentitys.add(input);
                                    }
                                }
                                // Clears any footer from an earlier load so the save button
                                // appears only when this response allows it.
                                teacherExerciseDetailAdapter.removeAllFooterView();
                                ActionEntity action = response.body().getAction();
                                // With no action, the camera icon keeps its current state and
                                // neither the footer nor the spinner listener is set.
                                if (action != null) {
                                    // A non-empty upload entry shows the camera icon; an empty one
                                    // hides it.
                                    if (!TextUtils.isEmpty(action.upload)) {
                                        ivRightIcon.setVisibility(View.VISIBLE);
                                        ivRightIcon.setImageResource(R.drawable.ic_camera);
                                        ivRightIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AddTeacherExerciseImgActivity.startActivity(TeachingExerciseDetailActivity.this,activityFlows);
                                            }
                                        });
                                    } else {
                                        ivRightIcon.setVisibility(View.GONE);
                                    }

                                    // The save footer and the spinner listener are only installed
                                    // when the action has a save entry.
                                    if (!TextUtils.isEmpty(action.getSave())) {
                                        teacherExerciseDetailAdapter.setFooterView(footerview);
                                        teacherExerciseDetailAdapter.setSpinnerTypeListener(new TeacherExerciseDetailAdapter.SpinnerTypeListener() {
                                            @Override
                                            public void changeType(String optionId) {
                                                if(formMap!=null){
                                                    if(formMap.containsKey(optionId)){
                                                        // Rebuilds from showentitys so the previous option's
                                                        // sub-form drops out; with shown [B, C] and formMap
                                                        // mapping "x" to [D], choosing "x" gives [B, C, D].
                                                        // An option missing from formMap leaves the list as
                                                        // it is.
                                                        List<InputEntity> datas=new ArrayList<>();
                                                        datas.addAll(showentitys);
                                                        datas.addAll(formMap.get(optionId));
                                                        teacherExerciseDetailAdapter.replaceData(datas);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                // A new exercise starts with only the shown rows; sub-forms appear
                                // once a select value changes.
                                datas = new ArrayList<>();
                                datas.addAll(showentitys);
                            } else {
                                // Shows the server's result text, or a fixed failure message when
                                // there is no body.
                                if (response.body() != null) {
                                    Toast.makeText(TeachingExerciseDetailActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(TeachingExerciseDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            return datas;
                        }


                    });
        }else{
            // Loading an existing exercise also sends activityFlow; the response is handled the
            // same way as in the add branch.
            OkGo.<InputListData>post("http://api.example/pdapp/res/hbres/teacher/showActivity")
                    .tag(this)
                    .params("userFlow", SPUtil.getUserFlow())
                    .params("roleId", SPUtil.getRoleId())
                    .params("activityFlow", activityFlows)
                    .execute(new RecycleViewCallBack<InputListData>(mSwipeRefreshLayout,adapter,pageIndex, this) {
                        @Override
                        protected List getSuccessList(Response<InputListData> response) {
                            List<InputEntity> datas = null;
                            if (response.body().getResultId() == 200) {
                                List<InputEntity> inputs = response.body().getInputs();
                                formMap = response.body().getFormMap();
                                hiddenentitys = new ArrayList<>();
                                showentitys = new ArrayList<>();
                                for(InputEntity input:inputs){
                                    if(input.isHidden){
                                        hiddenentitys.add(input);
                                    }else{
                                        showentitys.add(input);
                                    }
                                }
                                teacherExerciseDetailAdapter.removeAllFooterView();
                                ActionEntity action=response.body().getAction();
                                if(!TextUtils.isEmpty(action.upload)){
                                    ivRightIcon.setVisibility(View.VISIBLE);
                                    ivRightIcon.setImageResource(R.drawable.ic_camera);
                                    ivRightIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AddTeacherExerciseImgActivity.startActivity(TeachingExerciseDetailActivity.this,activityFlows);
                                        }
                                    });
                                }else{
                                    ivRightIcon.setVisibility(View.GONE);
                                }
                                // Same rule as the add branch: no save entry means no footer and
                                // no listener for option changes.
                                if (!TextUtils.isEmpty(action.getSave())) {
                                    teacherExerciseDetailAdapter.setFooterView(footerview);
                                    teacherExerciseDetailAdapter.setSpinnerTypeListener(new TeacherExerciseDetailAdapter.SpinnerTypeListener() {
                                        @Override
                                        public void changeType(String optionId) {
                                            if(formMap!=null){
                                                if(formMap.containsKey(optionId)){
                                                    List<InputEntity> datas=new ArrayList<>();
                                                    datas.addAll(showentitys);
                                                        datas.addAll(formMap.get(optionId));
                                                    teacherExerciseDetailAdapter.replaceData(datas);
                                                }
                                            }
                                        }
                                    });
                                }
                                datas = new ArrayList<>();
                                datas.addAll(showentitys);
                                // Append the sub-form belonging to each already selected option
                                for(InputEntity entity:showentitys) {
                                    // Only select rows with a non-empty value count; for shown [B,
                                    // C] where C holds "x" and formMap maps "x" to [D], the list
                                    // becomes [B, C, D], and a value absent from formMap adds
                                    // nothing.
                                    if ("select".equalsIgnoreCase(entity.getInputType())&&!TextUtils.isEmpty(entity.getValue())) {
                                        if (formMap != null && formMap.containsKey(entity.getValue())) {
                                            datas.addAll(formMap.get(entity.getValue()));
                                        }
                                    }
                                }
                            } else {
                                if (response.body() != null) {
                                    Toast.makeText(TeachingExerciseDetailActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(TeachingExerciseDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            return datas;
                        }


                    });
        }

    }

    private void submit() {
        // Sends the user, role and flow along with every entry checkData collected; for a new
        // exercise the flow is empty or missing.
        OkGo.<BaseData>post("http://api.example/pdapp/res/hbres/teacher/saveActivity")
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("activityFlow", activityFlows)
                .params(params)
                .execute(new DialogJsonCallback<BaseData>(this) {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        if (response.body().getResultId() == 200) {
                            Toast.makeText(App.getInstance(),"保存成功",Toast.LENGTH_SHORT).show();
                            // Returns result code 0 to the caller and closes, so the caller can
                            // reload its list.
                            setResult(0, new Intent());
                            finish();
                        } else {
                            if (response.body() != null) {
                                Toast.makeText(TeachingExerciseDetailActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TeachingExerciseDetailActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private boolean checkData() {
        // A fresh map each time keeps values from sub-form rows that were removed by an option
        // change out of the request.
        params = new HashMap<>();
        for(InputEntity hiddenentity:hiddenentitys){
            // Hidden values go in first, so a shown row with the same inputId overwrites them;
            // with duplicate ids the later row wins.
            params.put(hiddenentity.getInputId(),hiddenentity.getValue());
        }
        // This is the current adapter list, including any sub-form rows added by the last option
        // change.
        List<InputEntity> datas = getAdapter().getData();
        InputEntity entity;
        for (int i =0;i<datas.size();i++) {
            entity = datas.get(i);
            params.put(entity.getInputId(), entity.getValue());
            // Stops at the first required row with an empty value and names its label in a toast;
            // later rows are skipped, which is harmless because params is rebuilt on the next try.
            if(entity.getRequired()){
                if (TextUtils.isEmpty(entity.getValue())) {
                    Toast.makeText(App.getInstance(), "请输入" + entity.getLabel(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 222 reloads the form; any other result gets nothing
        // here beyond the base handling.
        if (requestCode == 2 && resultCode==222) {
            onRefresh();
        }
    }
}
