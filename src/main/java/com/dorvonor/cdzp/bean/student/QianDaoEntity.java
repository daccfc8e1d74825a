/*
 * Holds one attendance entry: attendLocal, attendTime, a numeric order and selfRemarks, each with
 * a getter and setter.
 */
package com.dorvonor.cdzp.bean.student;

public class QianDaoEntity{

    private String attendLocal;
    private String attendTime;
    /**
     * order is a primitive int, so an entry whose order was never set reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int order;
    private String selfRemarks;


    public String getAttendLocal() {
        return attendLocal;
    }

    public void setAttendLocal(String attendLocal) {
        this.attendLocal = attendLocal;
    }

    public String getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(String attendTime) {
        this.attendTime = attendTime;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSelfRemarks() {
        return selfRemarks;
    }

    public void setSelfRemarks(String selfRemarks) {
        this.selfRemarks = selfRemarks;
    }
}
