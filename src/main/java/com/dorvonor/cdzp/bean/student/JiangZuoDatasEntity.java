/*
 * Holds one lecture record as eleven text values: the training place, date, start and end time,
 * teacher name, type name, content, description, operName, operId and lectureFlow. Each value has
 * a setter and a getter. Nothing is checked, parsed or defaulted, so each getter returns null
 * until its setter runs. A time or date comes back in whatever text form it was stored.
 */
package com.dorvonor.cdzp.bean.student;

public class JiangZuoDatasEntity{
    private String lectureTrainPlace;
    private String lectureStartTime;
    private String operName;
    private String lectureEndTime;
    private String lectureDesc;
    /**
     * Unlike most fields, lectureFlow is public, so code can assign it directly as well as through
     * setLectureFlow. Both paths write the same field, so getLectureFlow sees either write.
     */
    public String lectureFlow;
    private String lectureTrainDate;
    /**
     * operId is public too. A direct assignment and setOperId write the same field, and getOperId
     * returns the last one.
     */
    public String operId;
    private String lectureTeacherName;
    private String lectureContent;
    private String lectureTypeName;


    public void setLectureTrainPlace(String lectureTrainPlace) {
        this.lectureTrainPlace = lectureTrainPlace;
    }
    public void setLectureStartTime(String lectureStartTime) {
        this.lectureStartTime = lectureStartTime;
    }
    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setLectureEndTime(String lectureEndTime) {
        this.lectureEndTime = lectureEndTime;
    }
    public void setLectureDesc(String lectureDesc) {
        this.lectureDesc = lectureDesc;
    }
    public void setLectureFlow(String lectureFlow) {
        this.lectureFlow = lectureFlow;
    }
    public void setLectureTrainDate(String lectureTrainDate) {
        this.lectureTrainDate = lectureTrainDate;
    }
    public void setOperId(String operId) {
        this.operId = operId;
    }
    public void setLectureTeacherName(String lectureTeacherName) {
        this.lectureTeacherName = lectureTeacherName;
    }
    public void setLectureContent(String lectureContent) {
        this.lectureContent = lectureContent;
    }
    public void setLectureTypeName(String lectureTypeName) {
        this.lectureTypeName = lectureTypeName;
    }
    public String getLectureTrainPlace() {
        return lectureTrainPlace;
    }

    public String getLectureStartTime() {
        return lectureStartTime;
    }

    public String getOperName() {
        return operName;
    }

    public String getLectureEndTime() {
        return lectureEndTime;
    }

    public String getLectureDesc() {
        return lectureDesc;
    }

    public String getLectureFlow() {
        return lectureFlow;
    }

    public String getLectureTrainDate() {
        return lectureTrainDate;
    }

    public String getOperId() {
        return operId;
    }

    public String getLectureTeacherName() {
        return lectureTeacherName;
    }

    public String getLectureContent() {
        return lectureContent;
    }

    public String getLectureTypeName() {
        return lectureTypeName;
    }
}
