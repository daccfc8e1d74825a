/*
 * Response bean extending BaseData with two counts held as text, a third count held as an Integer,
 * a list of records and a list of header entries, both typed by nested classes of RecListBean.
 */
package com.dorvonor.cdzp.main.HeadClient.entity;

import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.teacher.RecListBean;

import java.util.List;

public class CommonData extends BaseData {

    private String finishNum;
    private List<RecListBean.RecList> datas;
    private List<RecListBean.HeadBean> head;

    private String reqNum;
    /**
     * Boxed Integer, unlike the String counts above, so it stays null until set, and unboxing it
     * into an int at that point would throw.
     */
    private Integer notAuditNum;

    public Integer getNotAuditNum() {
        return notAuditNum;
    }

    public void setNotAuditNum(Integer notAuditNum) {
        this.notAuditNum = notAuditNum;
    }

    public List<RecListBean.RecList> getDatas() {
        return datas;
    }

    public void setDatas(List<RecListBean.RecList> datas) {
        this.datas = datas;
    }

    public List<RecListBean.HeadBean> getHead() {
        return head;
    }

    public void setHead(List<RecListBean.HeadBean> head) {
        this.head = head;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public String getReqNum() {
        return reqNum;
    }

    public void setReqNum(String reqNum) {
        this.reqNum = reqNum;
    }


}
