/*
 * One past record identified by lectureFlow, with content, description, type name, teacher name,
 * training date and place, start and end times, and the operator's id and name. Every field is a
 * String with plain getters and setters.
 */
package com.dorvonor.cdzp.bean.student;

public class HistoryJiangZuoEntity {
    private String lectureContent ;
    private String lectureDesc ;
    /**
     * Start time, end time and training date are separate raw strings; nothing here parses them or
     * checks that the end follows the start.
     */
    private String lectureEndTime ;
    private String lectureFlow ;
    private String lectureStartTime ;
    private String lectureTeacherName ;
    private String lectureTrainDate ;
    private String lectureTrainPlace ;
    private String lectureTypeName ;
    /**
     * operId and operName are stored separately, so changing one does not update the other.
     */
    private String operId ;
    private String operName ;


    /**
     * Getters return the stored value unchanged, and null when a field was never set.
     */
    public String getLectureContent() {
        return lectureContent;
    }

    public void setLectureContent(String lectureContent) {
        this.lectureContent = lectureContent;
    }

    public String getLectureDesc() {
        return lectureDesc;
    }

    public void setLectureDesc(String lectureDesc) {
        this.lectureDesc = lectureDesc;
    }

    public String getLectureEndTime() {
        return lectureEndTime;
    }

    public void setLectureEndTime(String lectureEndTime) {
        this.lectureEndTime = lectureEndTime;
    }

    public String getLectureFlow() {
        return lectureFlow;
    }

    public void setLectureFlow(String lectureFlow) {
        this.lectureFlow = lectureFlow;
    }

    public String getLectureStartTime() {
        return lectureStartTime;
    }

    public void setLectureStartTime(String lectureStartTime) {
        this.lectureStartTime = lectureStartTime;
    }

    public String getLectureTeacherName() {
        return lectureTeacherName;
    }

    public void setLectureTeacherName(String lectureTeacherName) {
        this.lectureTeacherName = lectureTeacherName;
    }

    public String getLectureTrainDate() {
        return lectureTrainDate;
    }

    public void setLectureTrainDate(String lectureTrainDate) {
        this.lectureTrainDate = lectureTrainDate;
    }

    public String getLectureTrainPlace() {
        return lectureTrainPlace;
    }

    public void setLectureTrainPlace(String lectureTrainPlace) {
        this.lectureTrainPlace = lectureTrainPlace;
    }

    public String getLectureTypeName() {
        return lectureTypeName;
    }

    public void setLectureTypeName(String lectureTypeName) {
        this.lectureTypeName = lectureTypeName;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }
}
