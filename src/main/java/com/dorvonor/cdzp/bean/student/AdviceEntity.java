/*
 * One advice entry: the user's opinion text and evaluation time, the admin reply with the
 * replier's id, name and reply time, and the trainingOpinionFlow identifier. Every field is a
 * String with plain getters and setters.
 */
package com.dorvonor.cdzp.bean.student;

public class AdviceEntity {
    private String adminReplyId ;
    private String adminReplyName ;
    /**
     * evaTime and replyTime are kept as raw text; no date parsing happens here.
     */
    private String evaTime ;
    private String opinionReplyContent ;
    private String opinionUserContent ;
    private String replyTime ;
    private String trainingOpinionFlow ;

    public String getAdminReplyId() {
        return adminReplyId;
    }

    public void setAdminReplyId(String adminReplyId) {
        this.adminReplyId = adminReplyId;
    }

    public String getAdminReplyName() {
        return adminReplyName;
    }

    public void setAdminReplyName(String adminReplyName) {
        this.adminReplyName = adminReplyName;
    }

    public String getEvaTime() {
        return evaTime;
    }

    public void setEvaTime(String evaTime) {
        this.evaTime = evaTime;
    }

    public String getOpinionReplyContent() {
        return opinionReplyContent;
    }

    public void setOpinionReplyContent(String opinionReplyContent) {
        this.opinionReplyContent = opinionReplyContent;
    }

    public String getOpinionUserContent() {
        return opinionUserContent;
    }

    public void setOpinionUserContent(String opinionUserContent) {
        this.opinionUserContent = opinionUserContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getTrainingOpinionFlow() {
        return trainingOpinionFlow;
    }

    public void setTrainingOpinionFlow(String trainingOpinionFlow) {
        this.trainingOpinionFlow = trainingOpinionFlow;
    }

    /**
     * Lists the seven fields in declaration order, each in single quotes, and a null field prints
     * as 'null'. For example, with only evaTime set to "x", the output starts
     * AdviceEntity{adminReplyId='null', adminReplyName='null', evaTime='x'.
     */
    @Override
    public String toString() {
        return "AdviceEntity{" +
                "adminReplyId='" + adminReplyId + '\'' +
                ", adminReplyName='" + adminReplyName + '\'' +
                ", evaTime='" + evaTime + '\'' +
                ", opinionReplyContent='" + opinionReplyContent + '\'' +
                ", opinionUserContent='" + opinionUserContent + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", trainingOpinionFlow='" + trainingOpinionFlow + '\'' +
                '}';
    }
}
