/*
 * Progress of one category identified by cataFlow: a title, needed, finished and audited counts, a
 * progress value and a labels count.
 */
package com.dorvonor.cdzp.bean.student;

public class CategoryProgressEntity {

    private String cataFlow ;
    private String title ;
    /**
     * Counts and progress are boxed Integer and Float, so they are null when never set. Unboxing
     * such a value into int or float throws NullPointerException.
     */
    private Integer neededNum ;
    private Integer finishedNum ;
    private Integer auditedNum ;
    /**
     * progress is stored as given; nothing here derives it from finishedNum or neededNum.
     */
    private Float progress ;
    private Integer labelsNum ;

    public String getCataFlow() {
        return cataFlow;
    }

    public void setCataFlow(String cataFlow) {
        this.cataFlow = cataFlow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNeededNum() {
        return neededNum;
    }

    public void setNeededNum(Integer neededNum) {
        this.neededNum = neededNum;
    }

    public Integer getFinishedNum() {
        return finishedNum;
    }

    public void setFinishedNum(Integer finishedNum) {
        this.finishedNum = finishedNum;
    }

    public Integer getAuditedNum() {
        return auditedNum;
    }

    public void setAuditedNum(Integer auditedNum) {
        this.auditedNum = auditedNum;
    }

    public Float getProgress() {
        return progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public Integer getLabelsNum() {
        return labelsNum;
    }

    public void setLabelsNum(Integer labelsNum) {
        this.labelsNum = labelsNum;
    }
}
