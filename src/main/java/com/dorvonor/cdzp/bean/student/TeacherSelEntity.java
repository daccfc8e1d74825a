/*
 * Read-only pair of a teacher's flow key and display name.
 */
package com.dorvonor.cdzp.bean.student;

public class TeacherSelEntity {
    private String teacherFlow;
    private String teacherName;

    public String getTeacherFlow() {
        return teacherFlow;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
