/*
 * Student-side endpoints. Up to GLOBALPROGRESS they are full URLs built on Url.BASEURL_S; from
 * ALLAFTERDEPT on they are bare slash-prefixed paths that must be joined to a base before use.
 * BASEURL_S is a compile-time constant, so each concatenation here is one too and is inlined
 * wherever it is used.
 */
package com.dorvonor.cdzp.app.util;

/**
 * Holds only static constants, with no state or behavior to instantiate.
 */
public class Url_S {

    /**
     * 根据报名方式 获取科室信息列表
     */
    public static final String DEPTLIST = Url.BASEURL_S + "/deptList";
    /**
     *  添加轮转科室
     */
    public static final String ADDROTATIONDEPT = Url.BASEURL_S + "/addRotationDept";
    /**
     *  删除轮转科室
     */
    public static final String DELETEROTATIONDEPT = Url.BASEURL_S + "/deleteRotationDept";
    /**
     *  编辑轮转科室
     */
    public static final String MODROTATIONDEPT = Url.BASEURL_S + "/modRotationDept";
    /**
     * 当前所在的科室
     */
    public static final String INPROCESSINFO = Url.BASEURL_S + "/inProcessInfo";

    /**
     * 标准科室列表
     */
    public static final String STANDARDDEPTLIST = Url.BASEURL_S + "/standardDeptList";
    /**
     * 报名考试
     */
    public static final String JOINEXAM = Url.BASEURL_S + "/joinExam";
    /**
     * 全局进度
     */
    public static final String GLOBALPROGRESS = Url.BASEURL_S + "/funcList";
    /**
     * 忘记密码查询结业后科室首页
     */
    public static final String ALLAFTERDEPT = "/allAfterDept";


/*----------------------------------------------------------------------------------------*/

    /*activity*/

    /**
     * 获取活动列表
     */
    public static final String FIND_ACTIVITY_LIST = "/findActivityList";
    /**
     * 报名参与活动
     */
    public static final String JOIN_ACTIVITY = "/joinActivity";
    /**
     * 取消报名参加活动
     */
    public static final String CANCEL_JOIN_ACTIVITY = "/cannelRegiest";

    /**
     * 获取活动评价数据
     */
    public static final String SHOW_DOC_EVAL = "/showDocEval";
   //错误率查看
    public static final String VIEWERROR =  "/viewError";
    //错误率查看详情
    public static final String VIEWERRORDETAIL =  "/viewErrorDetail";
    /**
     * 保存or编辑评价信息表单
     */
    public static final String SAVE_EVAL_INFO = "/saveEvalInfo";
}
