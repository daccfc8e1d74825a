/*
 * Lists the student's past lectures page by page from the server and lets each row open the
 * lecture detail screen, either to read an existing evaluation or to write one. currentPosition
 * holds the tapped row between the click and the returned result. When the detail screen comes
 * back with a result Intent, that row is switched to the view state in place rather than reloading
 * the list.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.base.RecycleViewCallBack;
import com.dorvonor.cdzp.bean.student.HistoryJiangZuoData;
import com.dorvonor.cdzp.bean.student.HistoryJiangZuoEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class HistoryLectureFragment extends BaseRecycleViewFragment {
    public static final int REQUEST_CODE_DETAIL = 1;
    /**
     * -1 means no row has been tapped yet, and onActivityResult ignores results while it holds
     * this value.
     */
    private int currentPosition = -1;

    public static HistoryLectureFragment getInstance() {
        return new HistoryLectureFragment();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new HistoryLectureAdapter(getContext(), null);
    }

    @Override
    public void requestData(final int pageIndex, final SwipeRefreshLayout swipeRefreshLayout, final BaseQuickAdapter adapter) {
        // Each page request sends the stored user and role with the page index and the inherited
        // pageSize. It is tagged with this fragment so that it can be cancelled by that tag.
        OkGo.<HistoryJiangZuoData>post(Url.GET_HISTORY_LECTURES)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new RecycleViewCallBack<HistoryJiangZuoData>(swipeRefreshLayout, adapter, pageIndex,this) {
                    @Override
                    protected List getSuccessList(Response<HistoryJiangZuoData> response) {
                        return response.body().getDatas();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HistoryJiangZuoEntity bean = ((HistoryLectureAdapter) adapter).getData().get(position);
        switch (view.getId()){
            case R.id.tv_sign:
                if ("ShowLecture".equals(bean.getOperId())) {
                    LectureDetailActivity.startActivityForResult(this,bean.getLectureFlow(),false,REQUEST_CODE_DETAIL);
                } else if ("Evaluate".equals(bean.getOperId())) {
                    LectureDetailActivity.startActivityForResult(this,bean.getLectureFlow(),true,REQUEST_CODE_DETAIL);
                }
                // Kept because the result comes back later, and onActivityResult needs this index
                // to find the row to update.
                currentPosition = position;
                break;
        }
    }

    @Override
    public boolean isSetDivider() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen passes a non-null Intent only after a successful submission; leaving
        // it with Back gives null data, so the row stays unchanged. resultCode is not checked
        // because the submit path reports RESULT_CANCELED.
        if(requestCode == REQUEST_CODE_DETAIL && data != null && currentPosition != -1){
            HistoryLectureAdapter adapter = (HistoryLectureAdapter) getAdapter();
            HistoryJiangZuoEntity datasEntity = adapter.getData().get(currentPosition);
            // This value makes the adapter show the view-evaluation button, so the next tap opens
            // the screen read-only.
            datasEntity.setOperId("ShowLecture");
            adapter.notifyItemChanged(currentPosition);
        }

    }

}
