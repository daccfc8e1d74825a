package com.dorvonor.cdzp.bean.student;

public class TeacherSelEntity {
}
