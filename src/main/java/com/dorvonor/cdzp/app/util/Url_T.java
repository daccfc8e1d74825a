/*
 * Teacher-side endpoints, almost all full URLs built on Url.BASEURL_T. DAY_ATTEND_LIST and
 * MODIFY_ATTENDANCE are the exceptions: they are bare paths that a caller must join to a base.
 * Because BASEURL_T is a compile-time constant, each concatenation here is one as well.
 * STUDENTSLIST and STULIST resolve to the same URL, so either reaches the same endpoint.
 */
package com.dorvonor.cdzp.app.util;

/**
 * Holds only static constants, with no state or behavior to instantiate.
 */
public class Url_T {

    /**
     * 学员列表
     */
    public static final String STUDENTSLIST = Url.BASEURL_T + "/studentList";
    /**
     * 出入科列表
     */
    public static final String ONEAUDIT = Url.BASEURL_T + "/oneAudit";
    /**
     * 全部学员档案
     */
    public static final String RECDATALIST = Url.BASEURL_T + "/recDataList";
    /**
     * 档案查看
     */
    public final static String RECDATALISTDETAIL = Url.BASEURL_T + "/resRecDeatil";
    /**
     *日常审核
     */
    public static final String DATANOAUDIT = Url.BASEURL_T + "/dataNoAudit";
    /**
     ** 考勤相关接口============================================================================
     */
    /**
     * 获取部门
     */
    public static final String USERLIST = Url.BASEURL_T + "/userList";
    /**
     * 考勤列表
     */
    public static final String DAY_ATTEND_LIST = "/dayAttendList";
    /**
     * 修改考勤
     */
    public static final String MODIFY_ATTENDANCE = "/modifyAttendance";
    /**
     * 首页
     */
    public static final String INDEX = Url.BASEURL_T + "/index";
    /**
     * 活动列表
     */
    public static final String ACTIVITY_LIST = Url.BASEURL_T + "/activityList";
    /**
     * 保存活动
     */
    public static final String SAVE_ACTIVITY = Url.BASEURL_T + "/saveActivity";
    /**
     * 添加活动
     */
    public static final String ADDACTIVITY = Url.BASEURL_T + "/addActivity";
    /**
     * Image add, delete and view endpoints that go with the activity endpoints around them; the
     * /kzr counterparts are the bare paths in Url.HeadUrl, which are not joined to any base.
     */
    public static final String ADDACTIVITYIMAGE = Url.BASEURL_T + "/addActivityImage";
    public static final String DELETEACTIVITYIMAGE = Url.BASEURL_T + "/deleteActivityImage";
    public static final String VIEWACTIVITYIMAGE = Url.BASEURL_T + "/viewActivityImage";
    public static final String SHOWACTIVITY = Url.BASEURL_T + "/showActivity";
    /**
     * 删除活动
     */
    public static final String ACTIVITY_DEL = Url.BASEURL_T + "/delActivity";
    /**
     * 评价数据
     */
    public static final String ACTIVITY_EVAL = Url.BASEURL_T + "/activityEval";
    /**
     *  评价列表
     */
    public static final String ACTIVITY_EVAL_LIST = Url.BASEURL_T + "/activityEvalList";
    /**
     *  有效结果
     */
    public static final String EFFECTIVE_RESULT = Url.BASEURL_T + "/effectiveResult";
    /**
     * 扫码获取页面
     */
    public static final String VIEWFOURTABLE = Url.BASEURL_T + "/viewFourTable";
    /**
     *扫码实时对比
     */
    public static final String SAVADATA = Url.BASEURL_T + "/saveData";
    /**
     * 选题相关接口
     */
    public static final String BATCHAUDIT = Url.BASEURL_T + "/batchAudit";
    /**
     *  全局进度
     */
    public static final String GLOBALPROGRESS = Url.BASEURL_T + "/funcList";
    /**
     * 当前科室学员列表
     */
    public static final String STULIST = Url.BASEURL_T + "/studentList";

    public static final String BATCH_ATTEND_AUDIT = Url.BASEURL_T + "/batchAttendAudit";
}
