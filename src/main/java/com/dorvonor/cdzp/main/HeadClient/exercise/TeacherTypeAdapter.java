/*
 * Fills the activity-type grid in the list header: each cell shows a type's name with its count
 * and one of three coloured oval backgrounds, chosen by position. The adapter keeps its own list,
 * filled by copying from the constructor argument or setNewData, and a null list gives an empty
 * grid.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvonor.cdzp.bean.teacher.TeacherExerciseEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与活动类型
 */
public class TeacherTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Copies are made into this list, so a null input leaves it empty rather than null and
     * getCount stays valid.
     */
    List<TeacherExerciseEntity.ActivityTypeBean> typeList = new ArrayList<>();
    /**
     * Three backgrounds reused in turn across the cells.
     */
    int[] pic1 = new int[]{R.drawable.shape_oval_blue_bg, R.drawable.shape_oval_pink_bg, R.drawable.shape_oval_yello_bg,};

    public TeacherTypeAdapter(Context mContext, List<TeacherExerciseEntity.ActivityTypeBean> typeList) {
        this.mContext = mContext;
        this.typeList.clear();
        if (typeList != null) {
            this.typeList.addAll(typeList);
        }
    }

    public void setNewData(List<TeacherExerciseEntity.ActivityTypeBean> newData) {
        typeList.clear();
        if (newData != null) {
            typeList.addAll(newData);
        }

    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell gets a ViewHolder stored in its tag; recycled cells reuse the stored holder
        // below.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.header_activity_item, null);
            holder.activityTypeImg = (ImageView) convertView.findViewById(R.id.tv_teach_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_teach_name);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        TeacherExerciseEntity.ActivityTypeBean activityTypeBean = typeList.get(position);
        holder.name.setText(activityTypeBean.activityTypeName + "(" + activityTypeBean.qty + ")");
        // position % 3 cycles the backgrounds: position 4 gives index 1, the pink oval.
        holder.activityTypeImg.setImageResource(pic1[position % 3]);


        return convertView;
    }

    private static class ViewHolder {
        ImageView activityTypeImg;
        TextView name;
    }
}
