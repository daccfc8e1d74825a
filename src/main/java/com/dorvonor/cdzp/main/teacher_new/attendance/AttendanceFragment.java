/*
 * Shows a paged list of doctors for daily attendance and lets the user expand each doctor into a
 * list of its students. Each page is requested with filters read from the hosting
 * AttendanceActivity at request time. Tapping a collapsed doctor loads its students and expands
 * the row, and tapping a student opens AttendanceAuditActivity. The field pos links taps to later
 * RefreshEvents: on an event, the students of the doctor at pos are fetched again, and that doctor
 * row is either refilled or removed. The fragment is registered on EventBus in init and
 * unregistered in onDestroy.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.RefreshEvent;
import com.dorvonor.cdzp.bean.teacher.ExamineDataEntity;
import com.dorvonor.cdzp.bean.teacher.StudentListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceFragment extends BaseRecycleViewFragment {
    /**
     * This is the same instance returned by setAdapter, and the EventBus handler reads rows from
     * it by flat position.
     */
    private ExamineDataExpandAdapter adapter;
    private List<StudentListEntity.RecTypeListBean> recTypeList;
    /**
     * Flat adapter position of the last tapped doctor row, or of the doctor above the last tapped
     * student row, reused when a RefreshEvent arrives. It is -1 while no such row is known.
     */
    private int pos = -1;

    /**
     * Takes no arguments, because every filter is read from the host activity when a page is
     * requested.
     */
    public static AttendanceFragment getInstance() {
        return new AttendanceFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter starts with no data; rows arrive through the RecycleViewCallBack in
        // requestData.
        adapter = new ExamineDataExpandAdapter(null, getContext());
        return adapter;
    }


    @Override
    public void requestData(int pageIndex, final SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        // The cast requires the host to be AttendanceActivity; any other host throws
        // ClassCastException.
        AttendanceActivity attendanceActivity = (AttendanceActivity) getActivity();
        // A reload replaces the row list, so a position kept from the old list could point at a
        // different row when a later RefreshEvent arrives.
        pos = -1;
        // The request is tagged with this fragment, and pageIndex with the base class's pageSize
        // selects the page.
        OkGo.<ExamineDataEntity>post("http://app-server.example/pdapp/res/hbres/teacher/userList")
                .tag(this)
                .params("userFlow", SPUtil.getUserFlow())
                .params("deptFlow", SPUtil.getUserInfo().deptFlow)
                .params("studentName", attendanceActivity.getCurrentSearchStr())
                .params("trainingSpeId",attendanceActivity.getCurrentDept())
                .params("sessionNumber", attendanceActivity.getCurrentGrade())
                .params("biaoJi", "Y")
                .params("trainingTypeId", attendanceActivity.getCurrentTrainType())
                .params("dataType", "dayAttend")
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .execute(new RecycleViewCallBack<ExamineDataEntity>(refreshLayout, adapter, pageIndex,this) {
                    @Override
                    protected List getSuccessList(Response<ExamineDataEntity> response) {
                        return response.body().doctorList;
                    }
                });

    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is a flat adapter index and counts any expanded student rows above it.
        super.onItemClick(adapter, view, position);
        final MultiItemEntity item1 = ((ExamineDataExpandAdapter) adapter).getData().get(position);
        switch (item1.getItemType()) {
            case ExamineDataExpandAdapter.TYPE_LEVEL_0:
                // Kept in the field because the success callback and later RefreshEvents act on
                // the row at pos.
                pos = position;
                final ExamineDataEntity.DoctorListBean descBean = (ExamineDataEntity.DoctorListBean) item1;
                // An expanded doctor collapses without a request, while a collapsed one expands
                // only after its students load, so the students are fetched again on every expand.
                if (descBean.isExpanded()) {
                    adapter.collapse(pos);
                } else {
                    OkGo.<StudentListEntity>get("http://app-server.example/pdapp/res/hbres/teacher/studentList")
                            .tag(this)
                            .params("userFlow", SPUtil.getUserFlow())
                            .params("doctorFlow", descBean.doctorFlow)
                            .params("roleId", SPUtil.getRoleId())
                            .params("biaoJi", "Y")
                            .params("dataType", "dayAttend")
                            .execute(new DialogJsonCallback<StudentListEntity>(getContext()) {
                                @Override
                                public void onSuccess(Response<StudentListEntity> response) {
                                    List<StudentListEntity.DatasBean> datas = response.body().datas;
                                    // The bean's existing child list is reused and cleared, so
                                    // students from an earlier expand are not duplicated.
                                    List<StudentListEntity.DatasBean> subItems = descBean.getSubItems();
                                    if (subItems == null) {
                                        subItems = new ArrayList<>();
                                    }
                                    subItems.clear();
                                    // A response with no datas list leaves the doctor without students.
                                    if (datas != null) {
                                        subItems.addAll(datas);
                                    }
                                    descBean.setSubItems(subItems);
                                    // expand inserts the new child rows directly below the doctor
                                    // row.
                                    adapter.expand(pos);
                                }
                            });
                }
                break;
            case ExamineDataExpandAdapter.TYPE_LEVEL_1:
                StudentListEntity.DatasBean datasBean = (StudentListEntity.DatasBean) item1;
                pos = position;
                // Walks upward to the nearest doctor row. For example, with a doctor at 3 and its
                // students at 4 and 5, tapping 5 leaves pos at 3.
                while (pos >= 0 && ((ExamineDataExpandAdapter) adapter).getData().get(pos).getItemType() != ExamineDataExpandAdapter.TYPE_LEVEL_0) {
                    pos--;
                }
                // The final "Y" is the same flag value that is sent as biaoJi in the requests.
                AttendanceAuditActivity.startActivity(getContext(), datasBean.docFlow, datasBean.schResultFlow, datasBean.processFlow, "Y");
                break;

        }
    }


    /**
     * Delivered on the main thread, where adapter changes have to be made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResult(RefreshEvent event) {
        // The event is ignored while no doctor row is remembered.
        if (pos != -1) {
            // The cast assumes that pos still points at a doctor row.
            final ExamineDataEntity.DoctorListBean descBean = (ExamineDataEntity.DoctorListBean) adapter.getData().get(pos);
            OkGo.<StudentListEntity>get("http://app-server.example/pdapp/res/hbres/teacher/studentList")
                    .tag(this)
                    .params("userFlow", SPUtil.getUserFlow())
                    .params("doctorFlow", descBean.doctorFlow)
                    .params("roleId", SPUtil.getRoleId())
                    .params("biaoJi", "Y")
                    .params("dataType", "dayAttend")
                    .execute(new DialogJsonCallback<StudentListEntity>(getContext()) {
                        @Override
                        public void onSuccess(Response<StudentListEntity> response) {
                            List<StudentListEntity.DatasBean> datas = response.body().datas;
                            recTypeList = response.body().recTypeList;
                            // For a non-empty result, the row is collapsed first so the old
                            // student rows leave the flat list. The children are then replaced,
                            // qty is set to the new count (3 students give "3"), and the row is
                            // expanded again.
                            if (datas != null && datas.size() != 0) {
                                adapter.collapse(pos);
                                descBean.qty = datas.size() + "";
                                List<StudentListEntity.DatasBean> subItems = descBean.getSubItems();
                                if (subItems == null) {
                                    subItems = new ArrayList<>();
                                }
                                subItems.clear();
                                subItems.addAll(datas);
                                descBean.setSubItems(subItems);
                                adapter.expand(pos);
                            } else {
                                // no students left: collapse the doctor row, then drop it
                                adapter.collapse(pos);
                                // Collapsing first means pos indexes the bare doctor row. Removing
                                // it and then notifying shifts every later row up by one.
                                getAdapter().getData().remove(pos);
                                getAdapter().notifyItemRemoved(pos);
                                // Reset so that a later event does not act on the row that has
                                // moved into this position.
                                pos = -1;
                            }

                        }
                    });
        }
    }

    @Override
    protected void init() {
        super.init();
        // Paired with unregister in onDestroy; without it, the bus would keep its reference and
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
