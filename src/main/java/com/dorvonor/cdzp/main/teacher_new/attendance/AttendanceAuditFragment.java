/*
 * Lists one attendance type's records for the ids held by its AttendanceAuditActivity host, loaded
 * page by page through the base list fragment, and lets the teacher change a record. requestData
 * posts the filter and paging values, hands the response to RecycleViewCallBack, and then writes
 * the count into the host's title. Tapping a row opens AttendanceDialog with this fragment as its
 * target. The type and remarks chosen there come back through onActivityResult and are posted as a
 * modification, and a success reloads the list.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.AttendanceAuditEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAuditFragment extends BaseRecycleViewFragment {
    /**
     * Number of records requested per page.
     */
    protected int pageSize = 15;
    /**
     * Request code given to AttendanceDialog, so that its result reaches the modify branch of
     * onActivityResult.
     */
    public static final int REQUEST_CODE_MODIFY = 1;

    private AttendanceAuditActivity activity;
    private String attendType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, only AttendanceAuditActivity can host this fragment. The reference
        // is used to read the host's ids and set its title.
        activity = (AttendanceAuditActivity) context;
    }


    /**
     * Storing the type code in the arguments lets it survive fragment re-creation, and init reads
     * it back.
     */
    public static AttendanceAuditFragment getInstance(String attendType) {
        AttendanceAuditFragment attendFragment = new AttendanceAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("attendType", attendType);
        attendFragment.setArguments(bundle);
        return attendFragment;
    }

    @Override
    protected void init() {
        super.init();
        // Reads the code that getInstance stored.
        attendType = getArguments().getString("attendType");
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts without data, and loaded records arrive through the request callback.
        return new AttendanceAuditAdapter(null);
    }

    public String getAttendType() {
        return attendType;
    }

    @Override
    public void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        OkGo.<AttendanceAuditEntity>post("http://app.example/pdapp/res/hbres/teacher/dayAttendList")
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("docFlow",activity.docFlow)
                .params("schResultFlow",activity.schResultFlow)
                .params("processFlow",activity.processFlow)
                .params("biaoJi",activity.biaoJi)
                .params("attendType", attendType)
                .params("pageIndex",pageIndex)
                .params("pageSize",pageSize)
                .tag(this)
                .execute(new RecycleViewCallBack<AttendanceAuditEntity>(swipeRefreshLayout, adapter, pageIndex,this) {

                    @Override
                    protected List getSuccessList(Response<AttendanceAuditEntity> response) {
                        // Supplies the records of the loaded page from the body's datas field.
                        return response.body().datas;
                    }

                    @Override
                    public void onSuccess(Response<AttendanceAuditEntity> response) {
                        // The base success handling runs first, and then the title is formatted
                        // with the body's allDataCount.
                        super.onSuccess(response);
                        activity.setTitle(getString(R.string.title_attendance_audit_num,response.body().allDataCount));
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the adapter's data list, whose entries are DatasBean objects.
        AttendanceAuditEntity.DatasBean datasBean = (AttendanceAuditEntity.DatasBean) adapter.getData().get(position);
        // The cast needs the action list to be an ArrayList at runtime, because the dialog passes
        // it through Bundle.putParcelableArrayList.
        ArrayList<AttendanceAuditEntity.DatasBean.ActionBean> actionList = (ArrayList<AttendanceAuditEntity.DatasBean.ActionBean>) datasBean.action;
        AttendanceDialog attendanceDialog = AttendanceDialog.getInstance(actionList,datasBean.remarks,datasBean.attendanceFlow,datasBean.dateDay);
        // Setting this fragment as the target lets the dialog call onActivityResult here with
        // REQUEST_CODE_MODIFY.
        attendanceDialog.setTargetFragment(this, REQUEST_CODE_MODIFY);
        attendanceDialog.show(getFragmentManager(), TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. The dialog passes result code 0, and a null data
        // Intent is skipped.
        switch (requestCode){
            case REQUEST_CODE_MODIFY:
                if (data !=null){
                    String attendanceFlow = data.getStringExtra("attendanceFlow");
                    String dateDay = data.getStringExtra("dateDay");
                    String attendType = data.getStringExtra("attendType");
                    String remarks = data.getStringExtra("remarks");

                    // Sends the changed type and remarks for one record, identified by
                    // attendanceFlow and dateDay, together with the host's docFlow.
                    OkGo.<BaseData>post("http://app.example/pdapp/res/hbres/teacher/modifyAttendance")
                            .params("userFlow", SPUtil.getUserFlow())
                            .params("roleId", SPUtil.getRoleId())
                            .params("docFlow",activity.docFlow)
                            .params("attendanceFlow",attendanceFlow)
                            .params("dateDay",dateDay)
                            .params("attendType",attendType)
                            .params("remarks",remarks)
                            .tag(this)
                            .execute(new DialogJsonCallback<BaseData>(getContext()) {
                                @Override
                                public void onSuccess(Response<BaseData> response) {
                                    if (response.body().getResultId()!= 200){
                                        if (response.body() !=null){
                                            Toast.makeText(getActivity(), response.body().getResultType(),Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(getActivity(), "提交数据失败",Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "修改成功！",Toast.LENGTH_LONG).show();
                                        // Reloading the list makes it reflect the record's new
                                        // attendance type.
                                        onRefresh();
                                    }
                                }
                            });
                }
                break;
        }
    }
}
