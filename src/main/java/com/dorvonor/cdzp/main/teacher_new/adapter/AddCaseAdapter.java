/*
 * Shows uploaded case images, loading each one's imageUrl with Glide. When editing is enabled, a
 * blank entry is inserted at the front of the data list and drawn as the add-image button.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.bean.CommonDetailData;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class AddCaseAdapter extends BaseQuickAdapter<CommonDetailData.UploadImageEntity, BaseViewHolder> {

    private Activity activity;
    /**
     * When true, adapter position 0 holds the blank placeholder entry rather than an image.
     */
    private boolean isNeedEdit;

    public AddCaseAdapter(@Nullable List<CommonDetailData.UploadImageEntity> data, Activity activity, boolean isNeedEdit) {
        super(R.layout.item_addcase, data);
        this.activity=activity;
        this.isNeedEdit=isNeedEdit;
        if (isNeedEdit){
            CommonDetailData.UploadImageEntity uploadImageEntity = new CommonDetailData.UploadImageEntity();
            // If data was null the placeholder goes into the list the adapter created for itself.
            if (data == null) {
                data = getData();
            }
            // Inserting at index 0 moves every real image down by one. For example, the image
            // first passed at index 2 is bound at adapter position 3.
            data.add(0, uploadImageEntity);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDetailData.UploadImageEntity item) {
        ImageView iv = helper.getView(R.id.iv);
        int adapterPosition = helper.getAdapterPosition();
        // The add button is identified by position, not by the item, because the placeholder
        // entity carries no imageUrl.
        if (isNeedEdit && adapterPosition == 0) {
            iv.setImageResource(R.drawable.selector_image_add);
        } else {
            // Glide is not started for a finishing activity, so the ImageView keeps whatever
            // drawable it already held.
            if (activity!=null && !activity.isFinishing()) {
                Glide.with(mContext).load(item.imageUrl)
                        .error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image).into(iv);
            }
        }
    }
}
