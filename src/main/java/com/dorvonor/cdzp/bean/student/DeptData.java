/*
 * BaseData response carrying three lists at once: teachers as TeacherSelEntity, department heads
 * as DeptHeadEntity and departments as DeptEntity.
 */
package com.dorvonor.cdzp.bean.student;

import com.dorvonor.cdzp.bean.BaseData;

import java.util.List;

public class DeptData extends BaseData{
    /**
     * Each list stays null until set, so check before iterating.
     */
    private List<TeacherSelEntity> teachers ;
    private List<DeptHeadEntity> heads ;
    private List<DeptEntity> depts ;


    public List<TeacherSelEntity> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherSelEntity> teachers) {
        this.teachers = teachers;
    }

    public List<DeptHeadEntity> getHeads() {
        return heads;
    }

    public void setHeads(List<DeptHeadEntity> heads) {
        this.heads = heads;
    }

    public List<DeptEntity> getDepts() {
        return depts;
    }

    public void setDepts(List<DeptEntity> depts) {
        this.depts = depts;
    }
}
