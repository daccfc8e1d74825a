/*
 * Central table of server endpoints. Constants built from BASEURL or a role base are full URLs.
 * The rest are bare paths starting with a slash, and a caller must join them to a base before use.
 * BASEURL is the only non-final field, but the URLs derived from it are fixed when the class
 * initializes, so assigning BASEURL later changes none of them. The nested interfaces group
 * further bare paths, whose fields are implicitly public static final.
 */
package com.dorvonor.cdzp.app.util;

public class Url {

    public static final String APPNAME = "123";
    public static final String HOST = "app.example";
    /**
     * 基本路径
     */
    public static String BASEURL = "https://app.example/pdapp/res/hbres";
    /**
     * The role bases here and below are compile-time constants, so Url_S and Url_T inline their
     * values into their own concatenations.
     */
    public static final String BASEURL_S = "http://app.example/pdapp/res/hbres/student";
    public static final String BASEURL_T = "http://app.example/pdapp/res/hbres/teacher";
    /**
     * Nothing in this class joins to this base; the bare /kzr paths below carry the kzr segment
     * themselves.
     */
    public static final String KSR_BASEURL = "http://app.example/pdapp/res/hbres/kzr";

    public static final String PROVIDER = "com.dorvonor.ezp.fileprovider";

    /**
     * 客户端更新
     */
    public static final String APPPUSHEXAM = "http://app.example/pdapp/res/appPushExam/getCfg";

    /**
     * Unlike APPPUSHEXAM above, which is a complete literal, this and the later BASEURL-based
     * constants take BASEURL's scheme and path.
     */
    public static final String VERSION = BASEURL + "/version3";
    /**
     * 登录
     */
    public static final String LOGIN = BASEURL + "/login";
    /**
     * 选题
     */
    public static final String CATALIST = BASEURL + "/cataList";
    public static final String DATALIST = BASEURL + "/dataList";
    public static final String VIEWDATA = BASEURL + "/viewData";
    public static final String SAVEDATA = BASEURL + "/saveData";
    public static final String DELDATA = BASEURL + "/delData";
    /**
     * 签到
     */
    public static final String QIANDAOCISHU = BASEURL + "/student/studentSignIn";
    public static final String BAOCUNQIANDAO = BASEURL + "/student/saveSignIn";
    /**
     * 二维码
     */
    public static final String QRCODE = BASEURL + "/qrCode";
    /**
     * 手机号是否验证
     */
    public static final String CHECKPPHONEISVERIFY = "/checkPhoneIsVerify";
    /**
     * 验证码是否正确
     */
    public static final String CHECKVERIFYCODE = "/checkVerifyCode";
    /**
     * 注册
     */
    public static final String AUTHENPHONE = "/authenPhone";
    /**
     * 修改密码
     */
    public static final String PASSWDNEW = "/passwdNew";
    /**
     * 补全手机号和短信验证码
     */
    public static final String AUTHENVERIFYCODE = "/authenVerifyCode";
    /**
     * 首页科室分科信息
     */
    public static final String NOTICE = BASEURL + "/notice";

    /**
     * 科室列表
     */
    public static final String SCHDEPTLIST = BASEURL + "/schDeptList";

    /**
     * 老师列表
     */
    public static final String TEACHERLIST = BASEURL + "/teacherList";

    /**
     * 评价
     */
    public static final String Pingjia = BASEURL + "/saveEvaluate";
    /**
     * 查看评价
     */
    public static final String SeePingJia = BASEURL + "/evaluate";

    /**
     * 登录获取消息通知
     */
    public static final String NOTICES = "/getZhupeiNotices";

    /**
     * 登录获取消息通知详情
     */
    public static final String NOTICESDETAILS = "/zpNoticeDetail";

    /**
     * 用户中心
     */
    public static final String USERCENTER = "/student/userCenter";

    /**
     * 意见反馈
     */
    public static final String BaoCunFanKui = "/student/saveOpinions";
    /*
     * 查看意见反馈
     */
    public static final String SeeFanKui = "/student/suggestions";
    /**
     * 删除意见反馈
     */
    public static final String ShanchuFanKui = "/student/delOpinions";
    /**
     * 谁可以扫我的二维码
     */
    public static final String HEADLIST = BASEURL + "/headList";

    /**
     * 获取主页信息 轮转 ，全局进度
     */
    public static final String INDEX = "/kzr/index";

    /*lecture部分*/
    /**
     * 获取历史讲座
     */
    public static final String GET_HISTORY_LECTURES = BASEURL + "/getHistoryLectures";

    /**
     * 获取新发布的讲座
     */
    public static final String GET_NEW_LECTURES = BASEURL + "/getNewLectures";

    /**
     * 获取网络消息
     */
    public static final String GET_SYS_NOTICE = "/getSysNotice";

    /**
     * 报名活动
     */
    public static final String LECTURE_REGIST = "/lectureRegist";

    /**
     * 取消报名参加活动
     */
    public static final String CANCEL_LECTURE_REGIST = "/lectureCannelRegist";

    /**
     * 获得网络消息详情
     */
    public static final String SYS_NOTICE_DETAIL = "/sysNoticeDetail";

    /**
     * Full-URL form of the same path as SYS_NOTICE_DETAIL, so callers of this one need no base
     * joining.
     */
    public static final String NOTICE_DETAIL = BASEURL + "/sysNoticeDetail";

    /**
     * 安全归零相关
     */
    public static final String EvalStudentList = "/kzr/evalStudentList";// 查询评分学员列表 kzr

    /**
     * From here to the nested interfaces, entries are bare paths whose /kzr or /student prefix
     * names the role segment; they must be joined to a base before use.
     */
    public static final String TEACHERGRADELIST = "/kzr/teacherGradeList";// 各年级老师列表

    /**
     * A /student path among /kzr ones: the prefix, not where the constant sits, shows which
     * segment it belongs to.
     */
    public static final String GRADEDEPTLIST = "/student/gradeDeptList";// 学员获取详细轮转信息

    public static final String GRADEDETAIL = "/kzr/gradeDetail";// 考核成绩界面 kzr

    public static final String AfterFormAudit = "/kzr/afterFormAudit";// 出科补录信息

    public static final String RESRECLIST = "/kzr/resRecList";// 医德档案

    public static final String RESRECDETAIL = "/kzr/resRecDeatil";// 医德档案详情

    public static final String DEPTGRADELIST = "/kzr/deptGradeList";// 考核成绩提交列表

    public static final String DEPTGRADE = "/kzr/deptGrade";// 评分

    public static final String SAVEPAPERORPART = "/student/savePaperOrPart";// 试卷、履历

    public static final String PAPERDATALIST = "/student/paperDataList";// 获取月考核表、出入科小结列表

    public static final String DELETEDATA = "/student/deleteData";// 删除月考核表、出入科小结

    public static final String FUNCLIST = "/kzr/funcList";// 首页功能选项

    public static final String MONTHEVALIST = "/kzr/monthEvalList";// 二次考核评定列表

    /**
     * Shares its description with MONTHEVALIST but holds a separate path, /kzr/showMonthEval.
     */
    public static final String Showmontheval = "/kzr/showMonthEval";// 二次考核评定列表

    public static final String HEADVIEWIMAGE = "/kzr/viewImage";// 头像展示

    public static final String OwnerInfo = "/kzr/ownerInfo";// 获取个人信息

    public static final String SaveOwnerInfo = "/kzr/saveOwnerInfo";// 保存个人信息

    public static final String HEADDEPTLIST = "/kzr/deptList";

    public static final String STULIST = "/kzr/studentList";

    public static final String inProcessInfo = "/kzr/inProcessInfo";//获取学员信息

    /*招录*/
    public static final String saveRegistryForm = "/kzr/saveRegistryForm";
    public static final String showRegistryForm = "/kzr/showRegistryForm";

    /**
     * 功能列表
     */
    public interface HeadUrl {
        /*活动*/
        String ACTIVITYLIST_STU = "/kzr/activityStuList";
        /**
         * Interface fields are implicitly public static final, so these are constants reached as
         * Url.HeadUrl.NAME.
         */
        String ACTIVITY_DEL = "/kzr/delActivity";
        String ADDACTIVITYIMAGE = "/kzr/addActivityImage";
        String ACTIVITYLIST = "/kzr/activityList";
        String SAVE_ACTIVITY = "/kzr/saveActivity";
        String ADDACTIVITY = "/kzr/addActivity";
        String DELETEACTIVITYIMAGE = "/kzr/deleteActivityImage";
        String VIEWACTIVITYIMAGE = "/kzr/viewActivityImage";
        String SHOWACTIVITY = "/kzr/showActivity";
        String ACTIVITY_EVAL_LIST = "/kzr/activityEvalList";
        String ACTIVITY_EVAL = "/kzr/activityEval";
        String EFFECTIVE_RESULT = "/kzr/effectiveResult";
    }

    /**
     * Holds a path with the same name as HeadUrl.ACTIVITYLIST_STU that differs only in its
     * /teacher prefix; the interface a caller references picks the variant.
     */
    public interface TeacherUrl {
        String ACTIVITYLIST_STU = "/teacher/activityStuList";
    }
}
