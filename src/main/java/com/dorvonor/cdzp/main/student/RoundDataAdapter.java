/*
 * Binds progress-summary rows for a BaseQuickAdapter list. convert fills in each row's title,
 * label and progress text, then colors a donut chart by whether the parsed progress reached 100.
 * It chooses an icon by dataType from a fixed map, with a default for unknown types.
 */
package com.dorvonor.cdzp.main.student;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.student.RoundDataEntity;
import com.dorvonor.cdzp.view.DonutProgress;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoundDataAdapter extends BaseQuickAdapter<RoundDataEntity.GlobalProgressListData,BaseViewHolder> {

    public RoundDataAdapter(@Nullable List<RoundDataEntity.GlobalProgressListData> data) {
        super(R.layout.item_rounddata, data);
        // Field initializers run before this constructor body, so picmap already exists when these
        // entries are added.
        picmap.put("enterSubDept",R.drawable.ic_inputdept);
        picmap.put("inProcessInfoList",R.drawable.ic_entryeducation);
        picmap.put("mr",R.drawable.ic_illnesscase);
        picmap.put("disease",R.drawable.ic_disease);
        picmap.put("skill",R.drawable.ic_skill);
        picmap.put("operation",R.drawable.ic_operation);
        picmap.put("activity",R.drawable.ic_activity);
        picmap.put("uploadExitForm",R.drawable.ic_ckform);
    }

    /**
     * Maps each known dataType to its icon drawable and is filled once in the constructor.
     */
    private Map<String , Integer> picmap = new HashMap<>();


    public static final int FINISH_COLOR_FULL = 0xFF5BA7FF;
    public static final int UNFINISH_COLOR_FULL = 0xFFFFB844;
    public static final int UNFINISH_COLOR_UNFULL = 0xFFFFECCC;

    @Override
    protected void convert(BaseViewHolder helper, RoundDataEntity.GlobalProgressListData item) {
        helper.setText(R.id.tv_typename,item.title)
                .setText(R.id.tv_round_percent,item.progress)
                .setText(R.id.tv_lable,item.label);
        FrameLayout flfrogress = helper.getView(R.id.fl_progress);
        DonutProgress donutProgress = helper.getView(R.id.donut_progress);
        // An empty or null progress hides the donut frame but keeps its space, since INVISIBLE is
        // used and not GONE.
        flfrogress.setVisibility(TextUtils.isEmpty(item.progress) ? View.INVISIBLE : View.VISIBLE);
        float progress = 0;
        try {
             // Null progress gives 0 directly; an empty or non-numeric string makes parseFloat
             // throw, and progress also stays 0.
             progress = item.progress == null ? 0 : Float.parseFloat(item.progress);
        }catch (NumberFormatException e){
            // not a number: progress stays 0
        }

        donutProgress.setProgress(progress);
        // Below 100 uses the unfinished color pair; for example "85.5" gets the two unfinished
        // colors, while "100" or more gets the finished color on both strokes.
        if (progress < 100){
            donutProgress.setFinishedStrokeColor(UNFINISH_COLOR_FULL);
            donutProgress.setUnfinishedStrokeColor(UNFINISH_COLOR_UNFULL);
        }else {
            donutProgress.setFinishedStrokeColor(FINISH_COLOR_FULL);
            donutProgress.setUnfinishedStrokeColor(FINISH_COLOR_FULL);

        }

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        // A missing or null dataType fails containsKey and falls back to the disease icon.
        if (picmap.containsKey(item.dataType)){
            iv_icon.setImageResource(picmap.get(item.dataType));
        }else {
            iv_icon.setImageResource(R.drawable.ic_disease);
        }

        TextView tv_lable = helper.getView(R.id.tv_lable);
        // The label is shown only for the "activity" and "uploadExitForm" types.
        if ("activity".equals(item.dataType) || "uploadExitForm".equals(item.dataType)){
            tv_lable.setVisibility(View.VISIBLE);
        }else {
            tv_lable.setVisibility(View.GONE);
        }
    }
}
