package com.dorvonor.cdzp.main.student;

import com.dorvonor.cdzp.main.teacher_new.PersonalInfoActivity;

/**
 * The student's profile and logout: the teacher's screen, whose role switch stays hidden because
 * the student home never sets App's two-role flag.
 */
public class PersonalActivity extends PersonalInfoActivity {
}
