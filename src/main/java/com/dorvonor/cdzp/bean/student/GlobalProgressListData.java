/*
 * BaseData response carrying the top-level function entries, each a GlobalProgressEntity tree,
 * together with images that reuse CommonDetailData.UploadImageEntity.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.CommonDetailData.UploadImageEntity;

import java.util.List;

public class GlobalProgressListData extends BaseData{
    /**
     * UploadImageEntity is Parcelable, so these images can be handed on through an Android Parcel.
     */
    private List<UploadImageEntity> images ;
    private List<GlobalProgressEntity> funcList ;

    public List<UploadImageEntity> getImages() {
        return images;
    }

    public void setImages(List<UploadImageEntity> images) {
        this.images = images;
    }

    public List<GlobalProgressEntity> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<GlobalProgressEntity> funcList) {
        this.funcList = funcList;
    }
}
