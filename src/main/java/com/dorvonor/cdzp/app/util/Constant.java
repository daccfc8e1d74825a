/*
 * Shared string keys, flag values and request codes used across the app, grouped by topic in
 * nested classes. Most entries are compile-time constants that javac copies into callers, so
 * changing one means recompiling the classes that use it.
 */
package com.dorvonor.cdzp.app.util;

public class Constant {
    public static final String ADMIN = "Admin";
    public static final String BIAO_JI = "biaoJi";
    public static final int CORRECT_RESULT_ID = 200;
    /**
     * A compile-time false, so javac drops any code guarded by this flag.
     */
    public static final boolean DEBUG = false;
    public static final String DEPTFLOW = "deptFlow";
    public static final String HEAD = "Head";
    public static final String INVALID_DATA = "--";
    public static final String IS_FIRST = "isFirst";
    public static final long WELCOME_DELAY_TIME = 3000;
    public static final String IS_FIRST_SCORE_DETAIL = "is_first_score_detail";
    /**
     * MARK_RESULT and MARK_KEY are not final, so they can be reassigned at run time and are not
     * inlined.
     */
    public static String MARK_RESULT = "mark_result";
    public static String MARK_KEY = "mark_key";
    public static final String IS_READ = "IsRead";
    public static final String NO_READ = "NoRead";
    /**
     * The request codes 1, 2, 3 and 100 differ so that onActivityResult can tell result sources
     * apart.
     */
    public static final int REQUEST_CODE_SCAN = 3;
    public static final String QR_CODE_RESULT = "result";
    public static final int REQUEST_IMG = 2;
    public static final int Result_IMG = 222;
    /**
     * Not final, unlike most entries here.
     */
    public static long EXIT_TIME = 1500;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_ADD = 1;
    public static final String N = "N";
    public static final String Y = "Y";
    public static final String ROLE_ID = "roleId";
    public static final String STUDENT = "Student";
    public static final String TEACHER = "Teacher";
    public static final String SERETARY = "Seretary";
    public static final String PAGEINDEX = "pageIndex";
    public static final String PAGESIZE = "pageSize";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String USER_FLOW = "userFlow";

    /**
     * These states are strings, so they must be compared with equals rather than numerically; "-1"
     * is a distinct value.
     */
    public static class AttendanceAuditState {
        public static final String STATE_ABSENCE = "0";
        public static final String STATE_ATTENDANCE = "1";
        public static final String STATE_REST = "-1";
    }

    public static class ExamInfoStatue {
        public static final String ASSESSING = "AssessIng";
        public static final String ASSESSMENT = "Assessment";
        public static final String STAY_ASSESSMENT = "StayAssessment";
        public static final String WAITING = "Waiting";
    }

    public static class Exercise {
        public static final String CannelRegiest = "CannelRegiest";
        public static final String EVALUATE = "Evaluate";
        public static final String REGIEST = "Regiest";
        public static final String SHOW_EVALUATE = "ShowEvaluate";
    }

    /**
     * Mixes Chinese display labels with English code values, so matching needs the exact text.
     */
    public static class Lecture {
        public static final String EXPERIMENT = "实验";
        public static final String Evaluate = "Evaluate";
        public static final String HAS_SIGN_UP = "已报名";
        public static final String IS_SIGN_UP = "IsSign";
        public static final String NoScan = "NoScan";
        public static final String SIGN_UP = "报名";
        public static final String ShowLecture = "ShowLecture";
        public static final String THEORY = "理论";
    }

    public static class Push {
        public static final String EVERY_PUSH = "EveryPush";
        public static final String FIRST_PUSH = "FirstPush";
        public static final String PACKAGE_NAME_IYIKAO = "com.dorvonor.nj.iyikao";
    }

    /**
     * Values are Chinese display text, not codes.
     */
    public static class Sex {
        public static final String MAN = "男";
        public static final String WOMAN = "女";
    }

    public static class Sign {
        public static final String ADDRESS = "address";
    }
}
