/*
 * Shows a modal choice between attendance, absence and rest for one attendance record, plus an
 * editable remark, and offers only the options named in the record's action list. getInstance
 * packs the record's fields into arguments, onCreate unpacks them, and onViewCreated reveals the
 * allowed rows and fills in the remark. Clicking a row selects its radio button and its type code.
 * Saving sends an Intent with the record ids, type and remark straight to the target fragment's
 * onActivityResult and then dismisses the dialog.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.cdzp.bean.teacher.AttendanceAuditEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;

public class AttendanceDialog extends DialogFragment {
    Unbinder unbinder;
    private View rootview;
    @BindView(R.id.rb_attendance)
    RadioButton rbAttendance;
    @BindView(R.id.rb_absence)
    RadioButton rbAbsence;
    @BindView(R.id.rb_rest)
    RadioButton rbRest;
    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    @BindView(R.id.ll_absence)
    LinearLayout llAbsence;
    @BindView(R.id.ll_rest)
    LinearLayout llRest;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.bt_save)
    TextView btSave;
    @BindView(R.id.bt_dismiss)
    TextView btDismiss;
    /**
     * Selected attendance code. It is null until a row is clicked, then "1", "0" or "-1", and
     * saving is refused while it is empty.
     */
    private String type;
    /**
     * Counts the rows made visible in onViewCreated, and is compared with 2 to decide whether to
     * hide the divider.
     */
    private int visibleCount = 0;
    public static final String TAG = AttendanceDialog.class.getSimpleName();
    private String remarks;
    private String attendanceFlow;
    private String dateDay;
    ArrayList<AttendanceAuditEntity.DatasBean.ActionBean> actionList;

    /**
     * The action list is stored as a Parcelable list, so ActionBean must be Parcelable. The other
     * three values are plain strings.
     */
    public static AttendanceDialog getInstance(ArrayList<AttendanceAuditEntity.DatasBean.ActionBean> actionList,String remarks,String attendanceFlow,String dateDay) {
        AttendanceDialog attendanceDialog = new AttendanceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("actionList",actionList);
        bundle.putString("remarks",remarks);
        bundle.putString("attendanceFlow",attendanceFlow);
        bundle.putString("dateDay",dateDay);
        attendanceDialog.setArguments(bundle);
        return attendanceDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionList = getArguments().getParcelableArrayList("actionList");
        remarks = getArguments().getString("remarks");
        attendanceFlow = getArguments().getString("attendanceFlow");
        dateDay = getArguments().getString("dateDay");

        // STYLE_NO_TITLE drops the title bar, and the Holo light MinWidth theme gives the dialog
        // its minimum-width look.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_attendance, container, false);
        unbinder = ButterKnife.bind(this, view);
        rootview = view.findViewById(R.id.rootview);

        Dialog dialog = getDialog();
        // Disabled radio buttons cannot be toggled directly, so selection changes only through the
        // row clicks in onViewClicked, which also set type.
        rbAttendance.setEnabled(false);
        rbAbsence.setEnabled(false);
        rbRest.setEnabled(false);
        // getDialog returns null when the fragment is not shown as a dialog. The transparent
        // window lets the layout's own background show through.
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each action id reveals its matching row. Unknown ids are ignored, and a repeated id adds
        // to the count again.
        for (AttendanceAuditEntity.DatasBean.ActionBean actionBean: actionList){
            if ("1".equals(actionBean.id)){
                llAttendance.setVisibility(View.VISIBLE);
                visibleCount++;
            }
            if("0".equals(actionBean.id)){
                llAbsence.setVisibility(View.VISIBLE);
                visibleCount++;
            }
            if("-1".equals(actionBean.id)){
                llRest.setVisibility(View.VISIBLE);
                visibleCount++;
            }
        }
        // The divider is hidden only when exactly two rows are shown. For example, ids "1" and
        // "-1" give a count of 2 and hide it, while three rows keep it.
        if (visibleCount == 2){
            line.setVisibility(View.GONE);
        }

        // An existing remark is placed in the field, with the cursor set by
        // UiUtils.setEtSelection. A null or empty remark leaves the field as laid out.
        if (!TextUtils.isEmpty(remarks)){
            etRemark.setText(remarks);
            UiUtils.setEtSelection(etRemark);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
        // Unbinding drops ButterKnife's view references after the base class has torn the view
        // down.
        unbinder.unbind();
    }


    @OnClick({R.id.bt_save, R.id.bt_dismiss, R.id.ll_attendance, R.id.ll_absence, R.id.ll_rest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // Saving without a chosen type shows a prompt and keeps the dialog open.
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(getActivity(), "请选择一种类型！", Toast.LENGTH_LONG).show();
                } else {
                    if (getTargetFragment() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("attendanceFlow", attendanceFlow);
                        intent.putExtra("dateDay", dateDay);
                        intent.putExtra("attendType", type);
                        intent.putExtra("remarks", UiUtils.getETStr(etRemark));
                        // Result code 0 is passed, and the receiving fragment checks only the
                        // request code set through setTargetFragment. Without a target the dialog
                        // still closes, but nothing is sent.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 0, intent);
                    }
                    dismiss();
                }
                break;
            case R.id.bt_dismiss:
                dismiss();
                break;
            // Each row click checks its own radio button, clears the other two and sets the
            // matching code: attendance "1", absence "0", rest "-1".
            case R.id.ll_attendance:
                rbAttendance.setChecked(true);
                rbAbsence.setChecked(false);
                rbRest.setChecked(false);
                type = "1";
                break;
            case R.id.ll_absence:
                rbAttendance.setChecked(false);
                rbAbsence.setChecked(true);
                rbRest.setChecked(false);
                type = "0";
                break;
            case R.id.ll_rest:
                rbAttendance.setChecked(false);
                rbAbsence.setChecked(false);
                rbRest.setChecked(true);
                type = "-1";
                break;
        }
    }
}
