/*
 * Response bean extending BaseData with two text fields and a single Commondetailentity payload,
 * whose setters store the references they are given with no copying or checks.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.CommonDetailData.Commondetailentity;

public class CommondetailData extends BaseData {
    private String auditId;
    private String dataType;
    /**
     * One entity rather than a list, unlike the list fields of the sibling response beans.
     */
    private Commondetailentity values;

    public Commondetailentity getValues() {
        return values;
    }

    public void setValues(Commondetailentity values) {
        this.values = values;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }


}
