/*
 * Everything starts from the launching intent's extras, which must be present. Each picker view
 * holds a display name as its text and the server's flow as its tag. choose() fills one view from
 * a server list. save() checks the texts but sends the tags, plus the date texts, to the add or
 * modify URL, then returns RESULT_OK.
 */
package com.dorvonor.cdzp.main.student;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.TimeUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Url_S;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.DeptData;
import com.dorvonor.cdzp.bean.student.DeptEntity;
import com.dorvonor.cdzp.bean.student.DeptHeadEntity;
import com.dorvonor.cdzp.bean.student.TeacherSelEntity;
import com.dorvonor.ezp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a rotation department to a standard department of the plan, or edits one ("isEdit"): its
 * department, teacher and head are picked from the server's lists (kept in the views' tags), the
 * dates from a date picker. An exited rotation ("isOut") is only shown.
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private AQuery ac;
    /**
     * Extras of the launching intent. A launch without extras fails at the first bundle read.
     */
    private Bundle bundle;
    private TextView tv_dept, tv_teacher, tv_head, tv_start, tv_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ac = new AQuery(this);
        bundle = getIntent().getExtras();
        // isEdit is compared as the string "true", while isOut below is read as a boolean.
        ac.id(R.id.title).text("true".equals(bundle.getString("isEdit")) ? "编辑轮转科室" : "添加轮转科室");
        ac.id(R.id.tv_standard).text(bundle.getString("standardDeptName"));
        // Each view gets its name key as text and its flow key as tag. For the dates both keys are
        // the same, so the tag also holds the date string.
        tv_dept = initView(R.id.tv_dept, "schDeptName", "schDeptFlow");
        tv_teacher = initView(R.id.tv_teacher, "teacherName", "teacherFlow");
        tv_head = initView(R.id.tv_head, "deptHeadName", "deptHeadFlow");
        tv_start = initView(R.id.tv_start, "schStartDate", "schStartDate");
        tv_end = initView(R.id.tv_end, "schEndDate", "schEndDate");
        // For an exited rotation the views still open their pickers, but with no save button
        // nothing is sent.
        if (bundle.getBoolean("isOut")) {
            ac.id(R.id.btn_save).gone();
        } else {
            ac.id(R.id.btn_save).clicked(this);
        }
    }

    /**
     * Finds a text view, fills its text and tag from the bundle and makes it clickable through
     * onClick.
     */
    private TextView initView(int id, String nameKey, String flowKey) {
        TextView view = (TextView) findViewById(id);
        view.setText(bundle.getString(nameKey));
        view.setTag(bundle.getString(flowKey));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dept:
                choose(Url.SCHDEPTLIST, tv_dept);
                break;
            case R.id.tv_teacher:
                choose(Url.TEACHERLIST, tv_teacher);
                break;
            case R.id.tv_head:
                choose(Url.HEADLIST, tv_head);
                break;
            case R.id.tv_start:
            case R.id.tv_end:
                // The tapped view is passed to the picker with a yyyy-MM-dd format; save() later
                // sends these views' text as it stands.
                new TimeUtil().pickYearMonthDay(this, v, new SimpleDateFormat("yyyy-MM-dd"), true);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * Loads the departments, teachers or heads to choose from and shows them in a dialog; the
     * choice's name goes into the view, its flow into the view's tag.
     */
    private void choose(String url, final TextView view) {
        Map<String, Object> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("standardDeptFlow", bundle.getString("standardDeptFlow"));
        // The currently picked department's flow goes with every list request, so teacher and head
        // lists follow the department choice; it is null if none is set.
        params.put("deptFlow", tv_dept.getTag());
        AjaxCallback<DeptData> callback = new AjaxCallback<DeptData>() {
            @Override
            public void callback(String url, DeptData responseData, AjaxStatus status) {
                // Success needs both HTTP 200 and a resultId of 200 in the body.
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    // names and flows are parallel lists: the dialog's position which picks the
                    // same entry from both.
                    final List<String> names = new ArrayList<>();
                    final List<String> flows = new ArrayList<>();
                    // The three lists are appended in order. Whichever the server fills makes up
                    // the dialog; for example 2 departments and no teachers give 2 items.
                    if (responseData.getDepts() != null) {
                        for (DeptEntity dept : responseData.getDepts()) {
                            names.add(dept.getDeptName());
                            flows.add(dept.getDeptFlow());
                        }
                    }
                    if (responseData.getTeachers() != null) {
                        for (TeacherSelEntity teacher : responseData.getTeachers()) {
                            names.add(teacher.getTeacherName());
                            flows.add(teacher.getTeacherFlow());
                        }
                    }
                    if (responseData.getHeads() != null) {
                        for (DeptHeadEntity head : responseData.getHeads()) {
                            names.add(head.getDeptHeadName());
                            flows.add(head.getDeptHeadFlow());
                        }
                    }
                    // With no entries the dialog opens empty.
                    new AlertDialog.Builder(ChargeActivity.this).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            view.setText(names.get(which));
                            view.setTag(flows.get(which));
                        }
                    }).show();
                } else if (responseData != null) {
                    // The server's resultType text is shown as the error message.
                    Toast.makeText(ChargeActivity.this, responseData.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChargeActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        callback.url(url).type(DeptData.class).method(AQuery.METHOD_POST).params(params);
        ac.transformer(t).ajax(app.createNoHead(callback));
    }

    private void save() {
        // Checked in screen order. The first view with empty text shows its hint as the message
        // and stops the save.
        for (TextView view : new TextView[]{tv_dept, tv_teacher, tv_head, tv_start, tv_end}) {
            if (TextUtils.isEmpty(view.getText())) {
                Toast.makeText(this, view.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        // deptFlow comes unchanged from the caller, while schDeptFlow is the tag of the department
        // picked here.
        params.put("deptFlow", bundle.getString("deptFlow"));
        params.put("standardDeptFlow", bundle.getString("standardDeptFlow"));
        // Flows come from the tags, not the shown names; only the texts were checked above.
        params.put("schDeptFlow", tv_dept.getTag());
        params.put("teacherFlow", tv_teacher.getTag());
        params.put("deptHeadFlow", tv_head.getTag());
        params.put("schStartDate", tv_start.getText().toString());
        params.put("schEndDate", tv_end.getText().toString());
        AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData responseData, AjaxStatus status) {
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    Toast.makeText(ChargeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the calling screen that something changed.
                    setResult(RESULT_OK);
                    finish();
                } else if (responseData != null) {
                    Toast.makeText(ChargeActivity.this, responseData.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChargeActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Same params for both. Only the URL differs between modifying and adding.
        String url = "true".equals(bundle.getString("isEdit")) ? Url_S.MODROTATIONDEPT : Url_S.ADDROTATIONDEPT;
        callback.url(url).type(BaseData.class).method(AQuery.METHOD_POST).params(params);
        ac.transformer(t).ajax(app.createNoHead(callback));
    }
}
