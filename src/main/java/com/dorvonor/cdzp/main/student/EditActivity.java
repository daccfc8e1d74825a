/*
 * init() collects the identifying extras plus the user's flow and role into params, which every
 * request reuses. They go as-is to VIEWDATA to load and DELDATA to delete, and with the field
 * values added to SAVEDATA to save. The load response supplies the inputs for
 * TeacherExerciseDetailAdapter and an action whose del and save texts decide whether the delete
 * icon and a save footer appear. save() reads values from the adapter's current items. A
 * successful post toasts, sets RESULT_OK and finishes.
 */
package com.dorvonor.cdzp.main.student;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecyclerViewActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.ActionEntity;
import com.dorvonor.cdzp.bean.student.InputEntity;
import com.dorvonor.cdzp.bean.student.InputListData;
import com.dorvonor.cdzp.main.teacher_new.adapter.TeacherExerciseDetailAdapter;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form the server describes for a training record or an assessment (assessType): its fields
 * with their values, saved or deleted as the server's action allows.
 */
public class EditActivity extends BaseRecyclerViewActivity {
    /**
     * Built once in init(); extras missing from the intent are stored as null.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void init() {
        // A null dataFlow is sent like the other keys, as given by the caller.
        for (String key : new String[]{"deptFlow", "doctorFlow", "funcTypeId", "funcFlow", "cataFlow", "dataFlow", "assessType"}) {
            params.put(key, getIntent().getStringExtra(key));
        }
        params.put("userFlow", SPUtil.getUserFlow());
        params.put("roleId", SPUtil.getRoleId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(getIntent().getStringExtra("title"));
        ivRightIcon.setImageResource(R.drawable.ic_vector_delete);
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends only the identifying params, no field values.
                post(Url.DELDATA, params, "删除成功");
            }
        });
    }

    @Override
    protected int setPageTitle() {
        return R.string.app_name;
    }

    @Override
    protected boolean canRefresh() {
        // The form is loaded once and not pulled to refresh, so typed values are not thrown away.
        return false;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new TeacherExerciseDetailAdapter(null, this);
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter adapter) {
        OkGo.<InputListData>post(Url.VIEWDATA)
                .tag(this)
                .params(params)
                .execute(new RecycleViewCallBack<InputListData>(swipeRefreshLayout, adapter, pageIndex, this) {
                    @Override
                    protected List getSuccessList(Response<InputListData> response) {
                        ActionEntity action = response.body().getAction();
                        // The delete icon shows only when the action has a non-empty del text.
                        ivRightIcon.setVisibility(action == null || TextUtils.isEmpty(action.getDel()) ? View.GONE : View.VISIBLE);
                        // Removing the old footer first keeps a reload from stacking save buttons.
                        adapter.removeAllFooterView();
                        if (action != null && !TextUtils.isEmpty(action.getSave())) {
                            View footerView = getLayoutInflater().inflate(R.layout.footer_submit, null, false);
                            TextView textView = footerView.findViewById(R.id.tv_submit);
                            // The button's label is the server's save text.
                            textView.setText(action.getSave());
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    save();
                                }
                            });
                            adapter.setFooterView(footerView);
                        }
                        return response.body().getInputs();
                    }
                });
    }

    private void save() {
        // A copy, so params stays free of field values for delete and later loads.
        Map<String, String> values = new HashMap<>(params);
        for (InputEntity entity : (List<InputEntity>) getAdapter().getData()) {
            // Stops at the first required empty field. For example, an empty required field
            // labelled 科室 shows 请输入科室.
            if (entity.getRequired() && TextUtils.isEmpty(entity.getValue())) {
                Toast.makeText(this, "请输入" + entity.getLabel(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Field values are keyed by inputId; an id equal to a param key replaces that param in
            // this request.
            values.put(entity.getInputId(), entity.getValue());
        }
        post(Url.SAVEDATA, values, "保存成功");
    }

    private void post(String url, Map<String, String> values, final String message) {
        OkGo.<BaseData>post(url)
                .tag(this)
                .params(values)
                .execute(new DialogJsonCallback<BaseData>(this) {
                    // Only success is handled here; everything else is left to DialogJsonCallback.
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        Toast.makeText(EditActivity.this, message, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
