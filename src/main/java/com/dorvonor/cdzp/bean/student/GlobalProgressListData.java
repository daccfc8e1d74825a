package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.main.HeadClient.entity.UploadImageEntity;

import java.util.List;

/**
 * images uses the UploadImageEntity class from the head client package, not the nested class in
 * CommonDetailData.
 */
public class GlobalProgressListData extends BaseData{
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
