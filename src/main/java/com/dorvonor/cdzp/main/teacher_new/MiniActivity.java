/*
 * Shows and edits one mini clinical exercise assessment record, loading its fields from the server
 * and posting them back. initData fetches a FormBean whose values list of inputId/value pairs
 * becomes valuesEntity, the one piece of state every other method reads and writes; its callback
 * pushes each pair into the matching label, text box or radio button. Score groups, the teacher
 * satisfaction rating and the student type are edited on separate screens: onClick seeds a cached
 * GroupData from valuesEntity and starts that screen, and onActivityResult writes the returned
 * value back into valuesEntity. On submit, setData copies the on-screen inputs into valuesEntity,
 * checkData stops at the first required entry that is still empty, and submit posts every pair to
 * an endpoint chosen by the user's role.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.main.teacher_new.bean.FormBean;
import com.dorvonor.cdzp.main.teacher_new.bean.GroupData;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the sub-screens started from onClick. onActivityResult accepts a result
     * only when the result code is the request code plus one, for example code_interview 102
     * expects 103 and code_check 100 expects 101; any other result code, including a cancelled
     * screen, leaves the form unchanged.
     */
    private static final int code_interview = 102;
    private static final int code_check = 100;
    private static final int code_guanhuai = 104;
    private static final int code_panduan = 106;
    private static final int code_jineng = 108;
    private static final int code_zuzhi = 110;
    private static final int code_zhengti = 112;
    private static final int code_student = 114;
    private static final int code_teachercontent = 116;

    /**
     * Created in onCreate and used for both the load request and the submit request; onDestroy
     * sets it back to null.
     */
    private AQuery activityQuery;

    /**
     * Cached value objects, one per sub-screen. Each is built from valuesEntity the first time its
     * button is clicked, is then reused on later clicks, and is replaced by the object the
     * sub-screen returns in onActivityResult.
     */
    private GroupData miantanData;
    private GroupData jianchaData;
    private GroupData guanhuaiData;
    private GroupData panduanData;
    private GroupData jinengData;
    private GroupData zuzhiData;
    private GroupData zhengtiData;
    private GroupData teachercontentData;
    private GroupData studentData;

    /**
     * Labels and value texts taken from included layouts. Within each pair, the field without a
     * Text suffix holds the value, and the Text field holds the left-hand caption set in initView.
     */
    private TextView vName, vNameText;
    private TextView vGrade, vGradeText;
    private TextView vProfessional, vProfessionalText;
    private TextView vName_tv;
    private TextView vAge;
    private TextView vDiagnose;
    private TextView vWatchTime;
    private TextView vFeedTime;
    private TextView vTeacherSign;
    private TextView vStudentSign;
    private TextView vStudentSignText;
    private TextView vLeval;
    private TextView vComment;
    /**
     * The seven score group buttons. They are used as clickable rows that open the review screen,
     * not for a radio choice, and their text is the matching group heading string.
     */
    private RadioButton interviewBt;
    private RadioButton checkBt;
    private RadioButton guaihuaiBt;
    private RadioButton panduanBt;
    private RadioButton jinengBt;
    private RadioButton zuzhiBt;
    private RadioButton zhengtiBt;
    /**
     * Free text inputs. setData reads them back into valuesEntity, except vLeval_et, which is
     * disabled and only displays the student's satisfaction value.
     */
    private EditText vName_et;
    private EditText vAge_et;
    private EditText vDiagnose_et;
    private EditText vWatchTime_et;
    private EditText vFeedTime_et;
    private EditText vTeacherSign_et;
    private EditText vLeval_et;
    private EditText vComment_et;

    private TextView vDatapickText;
    private View vBtnStudent;
    private View vBtnTeacherComment;
    /**
     * Single-choice groups for the teacher's title, place, patient sex, source, patient type,
     * severity and treatment focus. setData compares each group's checked id with the button ids
     * below to choose the string stored in valuesEntity.
     */
    private RadioGroup vTeacherType;
    private RadioGroup vPlace;
    private RadioGroup vSex;
    private RadioGroup vFrom;
    private RadioGroup vPatientType;
    private RadioGroup vPatientSituation;
    private RadioGroup vTreatFocus;
    private RadioButton vhiger;
    private RadioButton vmidle;
    private RadioButton vchu;
    private RadioButton vBingFang;
    private RadioButton vMenZhen;
    private RadioButton vJiZhen;
    private RadioButton vShouShu;
    private RadioButton vMale;
    private RadioButton vFeMale;
    private RadioButton vMenZhenBr;
    private RadioButton vZhuYuanBr;
    private RadioButton vNew;
    private RadioButton vOld;
    private RadioButton vQing;
    private RadioButton vZhong;
    private RadioButton vZhongDu;
    private RadioButton vCaiJi;
    private RadioButton vZhenDuan;
    private RadioButton vZhiLiao;
    private RadioButton vXuanChuan;
    private TextView vStudentType;
    private TextView vStudentTypeText;
    private TextView vGroupTacherComment;
    /**
     * Headings for the seven score groups and the teacher satisfaction item. They are shown on the
     * buttons and also passed to the review screen under a group-specific bundle key, so that
     * screen receives the same text the user clicked.
     */
    String groupone = "1、医疗面谈(称呼病人/自我介绍/病人陈述病史/适当提问/适当回应)";
    String grouptwo = "2、体格检查(告知检查目的/重点检查/操作正确/处理病人的不适)";
    String groupthree = "3、人文关怀(尊重和关心/建立良好关系/满足病人适当的需求)";
    String groupfour = "4、临床判断(归纳病史/判读检查结果/鉴别诊断/诊疗思维/预判治疗情况)";
    String groupfive = "5、沟通技能(解释检查、治疗理由/解释检查和临床相关性/健康宣教和咨询)";
    String groupsix = "6、组织效能(能按合理顺序处理，及时且适时，历练而简洁)";
    String groupseven = "7、整体关怀(综合评价受试者的表现)";
    String groupeight = "教师对学员测评满意程度：";
    /**
     * Bar that holds the submit button; the load callback hides it when the response carries no
     * action, so a read-only record cannot be submitted.
     */
    private LinearLayout submitLL;
    private TextView vSubmit;
    /**
     * Today's date, read once in initView. month keeps Calendar's zero-based numbering, which
     * DatePickerDialog also expects, so no adjustment is needed when opening the picker.
     */
    private int year;
    private int month;
    private int day;
    /**
     * vDatapick is the value text inside the date include and receives the chosen date, while
     * vDataPick is the whole include view that takes the click; the two names differ only in
     * letter case.
     */
    private TextView vDatapick;
    private View vDataPick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the load callback writes straight into the
        // views that initView looks up; both need setContentView to have run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini);
        activityQuery = new AQuery(this);
        initView();
        initData();


    }

    /**
     * Looks up every view, sets captions and hints, and registers this activity as the click
     * listener. Several includes reuse the same child ids, such as common_text, common_textleft
     * and common_et, so each lookup first finds the include and then searches only inside it; a
     * direct findViewById for a child id would return only one of those children.
     */
    private void initView() {
        submitLL = (LinearLayout) findViewById(R.id.submit_ll);
        vSubmit = (TextView) findViewById(R.id.submit_tv);
        vName = (TextView) findViewById(R.id.sname_include).findViewById(R.id.common_text);
        vNameText = (TextView) findViewById(R.id.sname_include).findViewById(R.id.common_textleft);
        vGrade = (TextView) findViewById(R.id.grade_include).findViewById(R.id.common_text);
        vGradeText = (TextView) findViewById(R.id.grade_include).findViewById(R.id.common_textleft);
        vProfessional = (TextView) findViewById(R.id.professional_include).findViewById(R.id.common_text);
        vProfessionalText = (TextView) findViewById(R.id.professional_include).findViewById(R.id.common_textleft);
        // The student type include uses the common_tv and common_tvleft ids rather than
        // common_text, so its value view is found under a different child id.
        vStudentType = (TextView) findViewById(R.id.student_include).findViewById(R.id.common_tv);
        vStudentTypeText = (TextView) findViewById(R.id.student_include).findViewById(R.id.common_tvleft);
        vName_tv = (TextView) findViewById(R.id.name_include).findViewById(R.id.common_text);
        vAge = (TextView) findViewById(R.id.age_include).findViewById(R.id.common_text);
        vDiagnose = (TextView) findViewById(R.id.diagnose_include).findViewById(R.id.common_text);
        vWatchTime = (TextView) findViewById(R.id.watchtime_include).findViewById(R.id.common_text);
        vFeedTime = (TextView) findViewById(R.id.feedback_include).findViewById(R.id.common_text);
        vStudentSign = (TextView) findViewById(R.id.studentsign_include).findViewById(R.id.common_text);
        vStudentSignText = (TextView) findViewById(R.id.studentsign_include).findViewById(R.id.common_textleft);
        vTeacherSign = (TextView) findViewById(R.id.teachersign_include).findViewById(R.id.common_text);
        vLeval = (TextView) findViewById(R.id.leveal_include).findViewById(R.id.common_text);
        vComment = (TextView) findViewById(R.id.commemt_include).findViewById(R.id.common_text);
        vGroupTacherComment = (TextView) findViewById(R.id.teacherpingyu_include).findViewById(R.id.common_tv);
        interviewBt = (RadioButton) findViewById(R.id.interviewbt);
        checkBt = (RadioButton) findViewById(R.id.checkbt);
        guaihuaiBt = (RadioButton) findViewById(R.id.guanhuaibt);
        panduanBt = (RadioButton) findViewById(R.id.panduanbt);
        jinengBt = (RadioButton) findViewById(R.id.jinenbt);
        zuzhiBt = (RadioButton) findViewById(R.id.zuzhibt);
        zhengtiBt = (RadioButton) findViewById(R.id.zhengtibt);
        vDatapick = (TextView) findViewById(R.id.datapick_include).findViewById(R.id.common_text);
        vDatapickText = (TextView) findViewById(R.id.datapick_include).findViewById(R.id.common_textleft);
        vDataPick = findViewById(R.id.datapick_include);

        vBtnStudent = findViewById(R.id.student_include);
        vBtnTeacherComment = findViewById(R.id.teacherpingyu_include);
        vName_et = (EditText) findViewById(R.id.name_include).findViewById(R.id.common_et);
        vAge_et = (EditText) findViewById(R.id.age_include).findViewById(R.id.common_et);
        vDiagnose_et = (EditText) findViewById(R.id.diagnose_include).findViewById(R.id.common_et);
        vWatchTime_et = (EditText) findViewById(R.id.watchtime_include).findViewById(R.id.common_et);
        vFeedTime_et = (EditText) findViewById(R.id.feedback_include).findViewById(R.id.common_et);
        vTeacherSign_et = (EditText) findViewById(R.id.teachersign_include).findViewById(R.id.common_et);
        vLeval_et = (EditText) findViewById(R.id.leveal_include).findViewById(R.id.common_et);
        vComment_et = (EditText) findViewById(R.id.commemt_include).findViewById(R.id.common_et);

        vTeacherType = (RadioGroup) findViewById(R.id.teachertype_group);
        vPlace = (RadioGroup) findViewById(R.id.place_group);
        vSex = (RadioGroup) findViewById(R.id.sex_group);
        vFrom = (RadioGroup) findViewById(R.id.patientfrom_group);
        vPatientType = (RadioGroup) findViewById(R.id.patienttype_group);
        vPatientSituation = (RadioGroup) findViewById(R.id.yanzhong_group);
        vTreatFocus = (RadioGroup) findViewById(R.id.treatfocus_group);

        vhiger = (RadioButton) findViewById(R.id.higer_bt);
        vmidle = (RadioButton) findViewById(R.id.middle_bt);
        vchu = (RadioButton) findViewById(R.id.chu_bt);

        vBingFang = (RadioButton) findViewById(R.id.patientroom_bt);
        vMenZhen = (RadioButton) findViewById(R.id.menzhen_bt);
        vJiZhen = (RadioButton) findViewById(R.id.jizhen_bt);
        vShouShu = (RadioButton) findViewById(R.id.shoushu_bt);

        vMale = (RadioButton) findViewById(R.id.male_bt);
        vFeMale = (RadioButton) findViewById(R.id.female_bt);

        vMenZhenBr = (RadioButton) findViewById(R.id.menzhenbr_bt);
        vZhuYuanBr = (RadioButton) findViewById(R.id.zhuyuanbr_bt);

        vNew = (RadioButton) findViewById(R.id.newpatient_bt);
        vOld = (RadioButton) findViewById(R.id.oldpatient_bt);

        vQing = (RadioButton) findViewById(R.id.qing_bt);
        vZhong = (RadioButton) findViewById(R.id.zhong_bt);
        vZhongDu = (RadioButton) findViewById(R.id.zhongdu_bt);

        vCaiJi = (RadioButton) findViewById(R.id.caiji_bt);
        vZhenDuan = (RadioButton) findViewById(R.id.zhenduan_bt);
        vZhiLiao = (RadioButton) findViewById(R.id.zhiliao_bt);
        vXuanChuan = (RadioButton) findViewById(R.id.xuanchuan_bt);

        // 设置数字输入格式
        vAge_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        vWatchTime_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        vFeedTime_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Captures the current date for the picker's starting position. The picker always opens at
        // this date, not at a date already shown in vDatapick.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        ((TextView) findViewById(R.id.title)).setText("迷你临床演练评估量化表");
        // Captions and hints are set in code, so the shared include layouts can serve every row.
        vNameText.setText("学员姓名：");
        vGradeText.setText("年        级：");
        vProfessionalText.setText("专        业：");
        vDatapickText.setText("选择日期：");
        vStudentTypeText.setText("学员类型：");
        vName_tv.setText("病人姓名：");
        vName_et.setHint("请输入病人姓名");
        vAge.setText("年        龄：");
        vAge_et.setHint("请输入病人年龄");
        vDiagnose.setText("诊        断：");
        vDiagnose_et.setHint("请填写学员对病人的诊断情况");
        vWatchTime.setText("评审观察时间：");
        vWatchTime_et.setHint("请填写时间");
        vFeedTime.setText("指导反馈时间：");
        vGroupTacherComment.setText(groupeight);
        vFeedTime_et.setHint("请填写时间");
        vTeacherSign.setText("教师签字：");
        vStudentSignText.setText("学生签字 :");
        vTeacherSign_et.setHint("请输入老师的姓名");
        vLeval.setText("学生对此次测评满意程度：");

        // The student satisfaction box is disabled and drawn in red until the load callback finds
        // a non-empty value, which switches it to black.
        vLeval_et.setEnabled(false);
        vLeval_et.setTextColor(Color.RED);

        vComment.setText("教师的评语：");
        vComment_et.setHint("请输入您对学员的评价");
        interviewBt.setText(groupone);
        checkBt.setText(grouptwo);
        guaihuaiBt.setText(groupthree);
        panduanBt.setText(groupfour);
        jinengBt.setText(groupfive);
        zuzhiBt.setText(groupsix);
        zhengtiBt.setText(groupseven);

        // All of these views route to onClick, which tells them apart by view id; the group
        // buttons, the date row, the teacher comment row, the submit button and the student type
        // row each have their own case there.
        checkBt.setOnClickListener(this);
        interviewBt.setOnClickListener(this);
        guaihuaiBt.setOnClickListener(this);
        panduanBt.setOnClickListener(this);
        jinengBt.setOnClickListener(this);
        zuzhiBt.setOnClickListener(this);
        zhengtiBt.setOnClickListener(this);
        vDataPick.setOnClickListener(this);
        vBtnTeacherComment.setOnClickListener(this);
        vSubmit.setOnClickListener(this);
        vBtnStudent.setOnClickListener(this);
    }

    /**
     * Shared form state: the list of inputId/value pairs returned by the server. It starts empty,
     * so any loop over it before the load finishes does nothing, and the load callback replaces
     * the whole list.
     */
    private List<FormBean.ValuesBean> valuesEntity = new ArrayList<FormBean.ValuesBean>();
    private boolean isAction = true;
    /**
     * Identifiers read from the launching intent in initData; all three are sent back unchanged
     * with both the load and the submit requests.
     */
    private String recType;
    // 结果表单流水号
    private String resultFlow;
    // 记录流水号
    private String recFlow;

    /**
     * Reads the record identifiers from the intent and requests the form. The intent must carry
     * extras holding recType, resultFlow and recFlow, since getExtras is read without a null
     * check. The response is handled on the callback, which fills the views from valuesEntity.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        recType = bundle.getString("recType");
        resultFlow = bundle.getString("resultFlow");
        recFlow = bundle.getString("recFlow");

        // 判断请求不一样的地址
        String url = "";

        // Users whose role id is exactly "Head" load through the Url.BASEURL path and send recType
        // under the name recTypeId; every other role loads from a hard-coded address that takes
        // the name recType.
        if ("Head".equals(app.getUserInfoEntity().getRoleId())) {
            url = String.format(Url.BASEURL
                    + "/kzr/showRegistryForm?userFlow=%s&recTypeId=%s&recFlow=%s&resultFlow=%s", app
                    .getUserInfoEntity().getUserFlow(), recType, recFlow, resultFlow);
        } else {
            url = String
                    .format("http://service.example/pdapp/res/hbres/teacher/viewFourTable?userFlow=%s&recType=%s&recFlow=%s&resultFlow=%s",
                            app.getUserInfoEntity().getUserFlow(), recType, recFlow, resultFlow);
        }

        // Runs when the load finishes. It fills the form only on full success; otherwise it shows
        // the server's resultType message, or a generic failure text when no body could be parsed.
        AjaxCallback<FormBean> callback = new AjaxCallback<FormBean>() {

            @Override
            public void callback(String url, FormBean responseData, AjaxStatus status) {
                super.callback(url, responseData, status);
                // Success needs all three of a parsed body, HTTP status 200 and an application
                // resultId of 200; an HTTP 200 with another resultId falls through to the branch
                // that shows resultType.
                if (responseData != null && status.getCode() == 200
                        && responseData.getResultId() == 200) {
                    // From here on, valuesEntity is the list the rest of the activity edits and
                    // later submits, so every inputId it holds decides what setData, checkData and
                    // submit can touch.
                    valuesEntity = responseData.getValues();
                    // 没有提交动作时隐藏提交栏
                    if (responseData.getAction() == null)
                        submitLL.setVisibility(View.GONE);

                    // Dispatches each pair by inputId to its view. An inputId not named here is
                    // kept in valuesEntity, and so still submitted, but is not shown. If an
                    // inputId appears twice, the later entry's value ends up on screen.
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("studentName")) {
                            vName.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("grade")) {
                            vGrade.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("professional")) {
                            vProfessional.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("studentType")) {
                            // Most fields are written only when the value is non-empty, so a view
                            // keeps its hint instead of being set to blank text.
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vStudentType.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("assessmentDate")) {
                            // Student name, grade, major and assessment date are written without
                            // the empty check, so an empty value clears the view.
                            vDatapick.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("teacherType")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                // Choice values are matched against the exact label strings that
                                // setData writes; a value matching none of them leaves every
                                // button in the group unchecked.
                                if (valuesEntity.get(i).getValue().equals("高级职称"))
                                    vhiger.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("中级职称"))
                                    vmidle.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("初级职称"))
                                    vchu.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("patientName")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vName_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("age")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vAge_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("diagnosis")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vDiagnose_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("observationTime")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vWatchTime_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("feedbackTime")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vFeedTime_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("teacherComment")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vComment_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("teacherSign")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vTeacherSign_et.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("studentSign")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue()))
                                vStudentSign.setText(valuesEntity.get(i).getValue());
                        } else if (valuesEntity.get(i).getInputId().equals("assessmentPlace")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                if (valuesEntity.get(i).getValue().equals("病房"))
                                    vBingFang.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("门诊"))
                                    vMenZhen.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("急诊"))
                                    vJiZhen.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("手术室"))
                                    vShouShu.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("sex")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                if (valuesEntity.get(i).getValue().equals("男"))
                                    vMale.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("女"))
                                    vFeMale.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("patientSource")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                if (valuesEntity.get(i).getValue().equals("门诊病人"))
                                    vMenZhenBr.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("住院病人"))
                                    vZhuYuanBr.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("patientSourceType")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                if (valuesEntity.get(i).getValue().equals("新病人"))
                                    vNew.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("复诊病人"))
                                    vOld.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("severity")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                if (valuesEntity.get(i).getValue().equals("轻"))
                                    vQing.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("中"))
                                    vZhong.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("重"))
                                    vZhongDu.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("diagnosisKeynote")) {
                            if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                if (valuesEntity.get(i).getValue().equals("病史采集"))
                                    vCaiJi.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("诊断"))
                                    vZhenDuan.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("治疗"))
                                    vZhiLiao.setChecked(true);
                                if (valuesEntity.get(i).getValue().equals("健康宣传"))
                                    vXuanChuan.setChecked(true);
                            }
                        } else if (valuesEntity.get(i).getInputId()
                                .equals("studentDegreeSatisfaction")) {
                            // An empty student satisfaction value shows a placeholder line in the
                            // still-disabled box; a non-empty one is shown in black. setData never
                            // reads this box, so the placeholder text is never sent back.
                            if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                vLeval_et.setText(" 测评后学生填写意见");
                                vLeval_et.setEnabled(false);

                            } else {
                                vLeval_et.setTextColor(Color.BLACK);
                                vLeval_et.setText(valuesEntity.get(i).getValue().toString());
                            }

                        }
                    }
                } else if (responseData != null) {
                    // The server answered but did not report success; its resultType text is shown
                    // as the message.
                    Toast.makeText(MiniActivity.this, responseData.getResultType(),
                            Toast.LENGTH_LONG).show();
                } else {
                    // No body was parsed, which covers network errors, time-outs and replies that
                    // could not be turned into a FormBean.
                    Toast.makeText(MiniActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }

        };
        // FormBean.class tells the library how to parse the reply, and 10000 is the time-out in
        // milliseconds, so the load gives up after ten seconds.
        callback.url(url).type(FormBean.class).timeout(10000);
        // The load request is passed through app.createNoHead before it is sent; submit sends its
        // callback without that step.
        activityQuery.transformer(t).ajax(app.createNoHead(callback));
    }

    /**
     * Posts the whole form. It expects setData and checkData to have run first, since it sends
     * valuesEntity as it stands without reading any view.
     */
    private void submit() {
        // The four record identifiers go in first. Each form pair is then added under its inputId,
        // so a pair whose inputId equals one of these names would replace that identifier, and for
        // a repeated inputId the last value in the list wins.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("recTypeId", recType);
        map.put("recFlow", recFlow);
        map.put("resultFlow", resultFlow);

        for (int i = 0; i < valuesEntity.size(); i++) {
            map.put(valuesEntity.get(i).getInputId(), valuesEntity.get(i).getValue());
        }

        // On success the screen closes; otherwise it stays open with the entered data, so the user
        // can correct it and press submit again.
        AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {

            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                // The same three-part success test as the load: a parsed body, resultId 200 and
                // HTTP status 200.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Toast.makeText(MiniActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                    // Closing returns to the launching screen; no result is set for it.
                    MiniActivity.this.finish();
                } else if (object != null) {
                    Toast.makeText(MiniActivity.this, object.getResultType(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(MiniActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                }
            }

        };

        // 按角色选择提交地址
        String url = "";

        // The endpoint follows the same role rule as the load: "Head" posts under Url.BASEURL, any
        // other role posts to a hard-coded address. Both receive the identifier under the name
        // recTypeId.
        if ("Head".equals(app.getUserInfoEntity().getRoleId())) {
            url = Url.BASEURL + "/kzr/saveRegistryForm";
        } else {
            url = "http://service.example/pdapp/res/hbres/teacher/saveData";
        }

        // Sent as a POST with the map as form parameters, and the reply is parsed into BaseData.
        callback.url(url).method(AQuery.METHOD_POST).type(BaseData.class).params(map);
        activityQuery.transformer(t).ajax(callback);
    }

    /**
     * Handles every registered click. The score and satisfaction rows open CommonReviewActivity
     * with the group's current value and heading; the student row opens StudentTypeActivity; the
     * date row opens a picker; submit runs setData, then checkData, then submit.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Physical examination group. The same pattern repeats for each score group: seed a
            // GroupData once, bundle it under "data" together with the heading, add a per-group
            // flag value and start the review screen for a result.
            case R.id.checkbt:
                Intent checkIntent = new Intent(MiniActivity.this, CommonReviewActivity.class);
                // The seed is taken from valuesEntity only when no cached object exists. If the
                // form has not loaded yet, valuesEntity is empty, so the object is created with no
                // value copied in, and that object is then reused on later clicks.
                if (jianchaData == null) {
                    jianchaData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("physicalExamination")) {
                            jianchaData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle checkbundle = new Bundle();
                checkbundle.putSerializable("data", jianchaData);
                checkbundle.putString("check", grouptwo);
                // Each score group passes a different number through addFlags, which combines it
                // into the intent's flag bits; the values run from 1 for the interview group to 7
                // for the holistic care group, and 8 for teacher satisfaction.
                checkIntent.addFlags(2);
                checkIntent.putExtras(checkbundle);
                startActivityForResult(checkIntent, code_check);
                break;
            // Opens a date picker at today's date; the chosen date is shown only, and reaches
            // valuesEntity when setData runs at submit.
            case R.id.datapick_include:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        // monthOfYear is zero-based, so one is added; numbers are not zero-padded,
                        // so picking month index 2, day 5 of year Y gives "Y-3-5".
                        vDatapick.setText(String.format("%d-%d-%d", year, monthOfYear + 1,
                                dayOfMonth));
                    }
                }, year, month, day).show();
                break;

            case R.id.guanhuaibt:
                Intent guanhuaiIntent = new Intent(MiniActivity.this, CommonReviewActivity.class);
                if (guanhuaiData == null) {
                    guanhuaiData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("humanisticCare")) {
                            guanhuaiData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle guanhuaibundle = new Bundle();
                guanhuaibundle.putSerializable("data", guanhuaiData);
                guanhuaibundle.putString("guanhuai", groupthree);
                guanhuaiIntent.addFlags(3);
                guanhuaiIntent.putExtras(guanhuaibundle);
                startActivityForResult(guanhuaiIntent, code_guanhuai);
                break;

            // Medical interview group, seeded from the medicalInterview entry. Unlike the other
            // groups, it adds its flag before the bundle is built, which does not change the
            // intent that is sent.
            case R.id.interviewbt:
                Intent interviewIntent = new Intent(MiniActivity.this, CommonReviewActivity.class);
                if (miantanData == null) {
                    miantanData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("medicalInterview")) {
                            miantanData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                interviewIntent.addFlags(1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", miantanData);
                bundle.putString("interview", groupone);
                interviewIntent.putExtras(bundle);
                startActivityForResult(interviewIntent, code_interview);
                break;

            // Communication skills group, seeded from the communicationSkills entry and returned
            // under the jinengresult key.
            case R.id.jinenbt:
                Intent jinengIntent = new Intent(MiniActivity.this, CommonReviewActivity.class);
                if (jinengData == null) {
                    jinengData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("communicationSkills")) {
                            jinengData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle jinengbundle = new Bundle();
                jinengbundle.putSerializable("data", jinengData);
                jinengbundle.putString("jineng", groupfive);
                jinengIntent.addFlags(5);
                jinengIntent.putExtras(jinengbundle);
                startActivityForResult(jinengIntent, code_jineng);
                break;

            // Clinical judgment group, seeded from the clinicalJudgment entry and returned under
            // the panduanresult key.
            case R.id.panduanbt:
                Intent panduanIntent = new Intent(MiniActivity.this, CommonReviewActivity.class);
                if (panduanData == null) {
                    panduanData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("clinicalJudgment")) {
                            panduanData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle panduanbundle = new Bundle();
                panduanbundle.putSerializable("data", panduanData);
                panduanbundle.putString("panduan", groupfour);
                panduanIntent.addFlags(4);
                panduanIntent.putExtras(panduanbundle);
                startActivityForResult(panduanIntent, code_panduan);
                break;

            // Student type uses a different screen: the GroupData goes under the "studentType"
            // key, with no heading and no added flag. Its result comes back with code 115.
            case R.id.student_include:
                Intent studentintent = new Intent(this, StudentTypeActivity.class);
                if (studentData == null) {
                    studentData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("studentType")) {
                            studentData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle studentbundle = new Bundle();
                studentbundle.putSerializable("studentType", studentData);
                studentintent.putExtras(studentbundle);
                startActivityForResult(studentintent, code_student);
                break;
            // setData must run before checkData, because the check reads only valuesEntity;
            // skipping it would test the values as loaded rather than what is on screen.
            case R.id.submit_tv:
                setData();
                if (checkData()) {
                    submit();
                }
                break;
            // Teacher satisfaction row. It is stored under the degreeSatisfaction inputId, which
            // is separate from the student's studentDegreeSatisfaction value shown in the disabled
            // box.
            case R.id.teacherpingyu_include:
                Intent teachercontent_intent = new Intent(
                        MiniActivity.this,
                        CommonReviewActivity.class);
                if (teachercontentData == null) {
                    teachercontentData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("degreeSatisfaction")) {
                            teachercontentData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle teachercontent_bundle = new Bundle();
                teachercontent_bundle.putSerializable("data", teachercontentData);
                teachercontent_bundle.putString("teachercontent", groupeight);
                teachercontent_intent.putExtras(teachercontent_bundle);
                teachercontent_intent.addFlags(8);
                startActivityForResult(teachercontent_intent, code_teachercontent);
                break;
            // Holistic care group, seeded from the holisticCare entry and returned under the
            // zhengtiresult key.
            case R.id.zhengtibt:
                Intent zhengtiIntent = new Intent(this, CommonReviewActivity.class);
                if (zhengtiData == null) {
                    zhengtiData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("holisticCare")) {
                            zhengtiData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle zhengtibundle = new Bundle();
                zhengtibundle.putSerializable("data", zhengtiData);
                zhengtibundle.putString("zhengti", groupseven);
                zhengtiIntent.addFlags(7);
                zhengtiIntent.putExtras(zhengtibundle);
                startActivityForResult(zhengtiIntent, code_zhengti);
                break;
            // Organization group, seeded from the organization entry; its heading is sent under
            // the "xiaoneng" key and its result returns under "xiaonengresult".
            case R.id.zuzhibt:
                Intent zuzhiIntent = new Intent(this, CommonReviewActivity.class);
                if (zuzhiData == null) {
                    zuzhiData = new GroupData();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("organization")) {
                            zuzhiData.setValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle zuzhibundle = new Bundle();
                zuzhibundle.putSerializable("data", zuzhiData);
                zuzhibundle.putString("xiaoneng", groupsix);
                zuzhiIntent.addFlags(6);
                zuzhiIntent.putExtras(zuzhibundle);
                startActivityForResult(zuzhiIntent, code_zuzhi);
                break;
            default:
                break;
        }

    }

    /**
     * Copies each sub-screen's returned GroupData into its cache field and into the matching
     * valuesEntity entry, so the next click shows the new value and submit sends it. Each case
     * reads the result under its own extras key, which must match what the sub-screen puts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Interview results come back under the plain "result" key, the same key the student
            // type screen uses; the two are told apart only by request code.
            case code_interview:
                if (resultCode == 103) {
                    // The returned object replaces the cached one, so the next click on this
                    // button seeds the screen from it rather than from valuesEntity.
                    miantanData = (GroupData) data.getExtras().getSerializable("result");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("medicalInterview")) {
                            valuesEntity.get(i).setValue(miantanData.getValues());
                        }

                    }
                }
                break;
            // Physical examination result, read under "checkresult" and written to the
            // physicalExamination entry.
            case code_check:
                if (resultCode == 101) {
                    // 接收选择的结果
                    jianchaData = (GroupData) data.getExtras().getSerializable("checkresult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("physicalExamination")) {
                            valuesEntity.get(i).setValue(jianchaData.getValues());
                        }
                    }

                }
                break;

            // Humanistic care result, read under "guanhuairesult" and written to the
            // humanisticCare entry.
            case code_guanhuai:
                if (resultCode == 105) {

                    guanhuaiData = (GroupData) data.getExtras().getSerializable("guanhuairesult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("humanisticCare")) {
                            valuesEntity.get(i).setValue(guanhuaiData.getValues());
                        }
                    }
                }
                break;

            // Clinical judgment result, read under "panduanresult" and written to the
            // clinicalJudgment entry.
            case code_panduan:
                if (resultCode == 107) {
                    // 接收选择的结果
                    panduanData = (GroupData) data.getExtras().getSerializable("panduanresult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("clinicalJudgment")) {
                            valuesEntity.get(i).setValue(panduanData.getValues());
                        }
                    }
                }
                break;

            // Communication skills result, read under "jinengresult" and written to the
            // communicationSkills entry.
            case code_jineng:
                if (resultCode == 109) {
                    // 接收选择的结果
                    jinengData = (GroupData) data.getExtras().getSerializable("jinengresult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("communicationSkills")) {
                            valuesEntity.get(i).setValue(jinengData.getValues());
                        }
                    }
                }
                break;

            // Organization result, read under "xiaonengresult" and written to the organization
            // entry.
            case code_zuzhi:
                if (resultCode == 111) {
                    // 接收选择的结果
                    zuzhiData = (GroupData) data.getExtras().getSerializable("xiaonengresult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("organization")) {
                            valuesEntity.get(i).setValue(zuzhiData.getValues());
                        }
                    }
                }
                break;
            // Holistic care result, read under "zhengtiresult" and written to the holisticCare
            // entry.
            case code_zhengti:
                if (resultCode == 113) {
                    // 接收选择的结果
                    zhengtiData = (GroupData) data.getExtras().getSerializable("zhengtiresult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("holisticCare")) {
                            valuesEntity.get(i).setValue(zhengtiData.getValues());
                        }
                    }
                }
                break;
            // Student type is the only result that also updates a view, since its value is shown
            // on the form; the score groups show only their fixed headings.
            case code_student:
                if (resultCode == 115) {
                    // 接收选择的结果
                    studentData = (GroupData) data.getExtras().getSerializable("result");
                    vStudentType.setText(studentData.getValues());
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId().equals("studentType")) {
                            valuesEntity.get(i).setValue(studentData.getValues());
                        }
                    }
                }
                break;
            // Teacher satisfaction result, read under "teachercontentresult" and written to the
            // degreeSatisfaction entry that checkData requires.
            case code_teachercontent:
                if (resultCode == 117) {
                    // 接收选择的结果
                    teachercontentData = (GroupData) data.getExtras().getSerializable(
                            "teachercontentresult");
                    for (int i = 0; i < valuesEntity.size(); i++) {

                        if (valuesEntity.get(i).getInputId()
                                .equals("degreeSatisfaction")) {
                            valuesEntity.get(i).setValue(teachercontentData.getValues());
                        }
                    }
                }
                break;

        }
    }

    /**
     * Copies the radio groups and text boxes into valuesEntity before validation and submit.
     * Entries edited on sub-screens, student name, grade, major and signatures are not touched
     * here, so they keep their loaded or returned values.
     */
    private void setData() {
        for (int i = 0; i < valuesEntity.size(); i++) {

            // Teacher title falls back to the junior title whenever neither of the other two
            // buttons is checked, including when nothing is checked, so this entry is never empty
            // after setData and its check in checkData cannot fail.
            if (valuesEntity.get(i).getInputId().toString().equals("teacherType")) {
                if (vTeacherType.getCheckedRadioButtonId() == R.id.higer_bt)
                    valuesEntity.get(i).setValue("高级职称");
                else if (vTeacherType.getCheckedRadioButtonId() == R.id.middle_bt)
                    valuesEntity.get(i).setValue("中级职称");
                else
                    valuesEntity.get(i).setValue("初级职称");
            }
            // The other choice groups have no fallback: with nothing checked the entry keeps its
            // previous value, so a value loaded from the server and shown as checked stays unless
            // the user picks another.
            if (valuesEntity.get(i).getInputId().equals("assessmentPlace")) {
                if (vPlace.getCheckedRadioButtonId() == R.id.patientroom_bt)
                    valuesEntity.get(i).setValue("病房");
                else if (vPlace.getCheckedRadioButtonId() == R.id.menzhen_bt)
                    valuesEntity.get(i).setValue("门诊");
                else if (vPlace.getCheckedRadioButtonId() == R.id.jizhen_bt)
                    valuesEntity.get(i).setValue("急诊");
                else if (vPlace.getCheckedRadioButtonId() == R.id.shoushu_bt)
                    valuesEntity.get(i).setValue("手术室");

            }
            if (valuesEntity.get(i).getInputId().equals("sex")) {
                if (vSex.getCheckedRadioButtonId() == R.id.male_bt)
                    valuesEntity.get(i).setValue("男");
                else if (vSex.getCheckedRadioButtonId() == R.id.female_bt)
                    valuesEntity.get(i).setValue("女");

            }
            if (valuesEntity.get(i).getInputId().equals("patientSource")) {
                if (vFrom.getCheckedRadioButtonId() == R.id.menzhenbr_bt)
                    valuesEntity.get(i).setValue("门诊病人");
                else if (vFrom.getCheckedRadioButtonId() == R.id.zhuyuanbr_bt)
                    valuesEntity.get(i).setValue("住院病人");

            }
            if (valuesEntity.get(i).getInputId().equals("patientSourceType")) {
                if (vPatientType.getCheckedRadioButtonId() == R.id.newpatient_bt)
                    valuesEntity.get(i).setValue("新病人");
                else if (vPatientType.getCheckedRadioButtonId() == R.id.oldpatient_bt)
                    valuesEntity.get(i).setValue("复诊病人");

            }
            if (valuesEntity.get(i).getInputId().equals("severity")) {
                if (vPatientSituation.getCheckedRadioButtonId() == R.id.qing_bt)
                    valuesEntity.get(i).setValue("轻");
                else if (vPatientSituation.getCheckedRadioButtonId() == R.id.zhong_bt)
                    valuesEntity.get(i).setValue("中");
                else if (vPatientSituation.getCheckedRadioButtonId() == R.id.zhongdu_bt)
                    valuesEntity.get(i).setValue("重");
            }

            if (valuesEntity.get(i).getInputId().equals("diagnosisKeynote")) {
                if (vTreatFocus.getCheckedRadioButtonId() == R.id.caiji_bt)
                    valuesEntity.get(i).setValue("病史采集");
                else if (vTreatFocus.getCheckedRadioButtonId() == R.id.zhenduan_bt)
                    valuesEntity.get(i).setValue("诊断");
                else if (vTreatFocus.getCheckedRadioButtonId() == R.id.zhiliao_bt)
                    valuesEntity.get(i).setValue("治疗");
                else if (vTreatFocus.getCheckedRadioButtonId() == R.id.xuanchuan_bt)
                    valuesEntity.get(i).setValue("健康宣传");

            }
            // Text boxes are copied as typed, so clearing a box stores an empty string, which
            // checkData then rejects for the required fields.
            if (valuesEntity.get(i).getInputId().equals("patientName")) {
                valuesEntity.get(i).setValue(vName_et.getText().toString());
            }
            // The replace removes the date caption if it appears in the text; the shown text is
            // otherwise the picked or loaded date, or the layout's default if neither has set it.
            if (valuesEntity.get(i).getInputId().equals("assessmentDate")) {
                valuesEntity.get(i).setValue(
                        vDatapick.getText().toString().replace("选择日期：", "").toString());
            }
            if (valuesEntity.get(i).getInputId().equals("age")) {
                valuesEntity.get(i).setValue(vAge_et.getText().toString());
            }
            if (valuesEntity.get(i).getInputId().equals("diagnosis")) {
                valuesEntity.get(i).setValue(vDiagnose_et.getText().toString());
            }
            if (valuesEntity.get(i).getInputId().equals("observationTime")) {
                valuesEntity.get(i).setValue(vWatchTime_et.getText().toString());
            }
            if (valuesEntity.get(i).getInputId().equals("feedbackTime")) {
                valuesEntity.get(i).setValue(vFeedTime_et.getText().toString());
            }
            if (valuesEntity.get(i).getInputId().equals("teacherComment")) {
                valuesEntity.get(i).setValue(vComment_et.getText().toString());
            }
            if (valuesEntity.get(i).getInputId().equals("teacherSign")) {
                valuesEntity.get(i).setValue(vTeacherSign_et.getText().toString());
            }

        }

    }

    // 提交数据前检查关键项的完整性
    private Boolean checkData() {
        // Walks valuesEntity in list order and returns false at the first required entry whose
        // value is empty, after a toast naming that field, so the user sees one problem at a time.
        // An entry whose inputId is not in the list is never checked, and a required name missing
        // from the list does not block submit.
        for (int i = 0; i < valuesEntity.size(); i++) {
            // The list's own order, not the order of these branches, decides which empty field is
            // reported first.
            if (valuesEntity.get(i).getInputId().equals("studentType")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "请完善学员类型信息", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("teacherType")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "请完善教师类型信息", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("assessmentDate")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "选择日期不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("assessmentPlace")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "评估地点不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("patientName")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "病人姓名不能为空", Toast.LENGTH_LONG)
                            .show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("age")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "病人年龄不能为空", Toast.LENGTH_LONG)
                            .show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("sex")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "性别不能为空",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("patientSource")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "病人来源不能为空",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("patientSourceType")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "病人类型不能为空",
                            Toast.LENGTH_LONG).show();
                    return false;
                }

            } else if (valuesEntity.get(i).getInputId().equals("diagnosis")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "诊断不能为空",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("severity")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "病人严重情况不能为空",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (valuesEntity.get(i).getInputId().equals("diagnosisKeynote")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    Toast.makeText(MiniActivity.this, "整治重点不能为空",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            } else
                if (valuesEntity.get(i).getInputId().equals("medicalInterview")) {
                    if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                        Toast.makeText(MiniActivity.this, "医疗面谈评价不能为空",
                                Toast.LENGTH_LONG).show();
                        return false;

                    }
                } else if (valuesEntity.get(i).getInputId().equals("physicalExamination")) {
                    if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                        Toast.makeText(MiniActivity.this, "体格检查评价不能为空",
                                Toast.LENGTH_LONG).show();
                        return false;

                    }
                } else if (valuesEntity.get(i).getInputId().equals("humanisticCare")) {
                    if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                        Toast.makeText(MiniActivity.this, "人文关怀评价不能为空",
                                Toast.LENGTH_LONG).show();
                        return false;

                    }
                } else if (valuesEntity.get(i).getInputId().equals("clinicalJudgment")) {
                    if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                        Toast.makeText(MiniActivity.this, "临床判断评价不能为空",
                                Toast.LENGTH_LONG).show();
                        return false;

                    }
                } else if (valuesEntity.get(i).getInputId().equals("communicationSkills")) {
                    if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                        Toast.makeText(MiniActivity.this, "沟通技能评价不能为空",
                                Toast.LENGTH_LONG).show();
                        return false;

                    }
                } else
                    if (valuesEntity.get(i).getInputId().equals("organization")) {
                        if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                            Toast.makeText(MiniActivity.this, "组织效能评价不能为空",
                                    Toast.LENGTH_LONG).show();
                            return false;

                        }
                    } else if (valuesEntity.get(i).getInputId().equals("holisticCare")) {
                        if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                            Toast.makeText(MiniActivity.this, "整体关怀评价不能为空",
                                    Toast.LENGTH_LONG).show();
                            return false;

                        }
                    } else
                        if (valuesEntity.get(i).getInputId().equals("observationTime")) {
                            if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                Toast.makeText(MiniActivity.this, "评审观察时间不能为空",
                                        Toast.LENGTH_LONG).show();
                                return false;

                            }
                        } else if (valuesEntity.get(i).getInputId().equals("feedbackTime")) {
                            if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                Toast.makeText(MiniActivity.this, "指导反馈时间不能为空",
                                        Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("degreeSatisfaction")) {
                            if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                Toast.makeText(MiniActivity.this, "教师对学员测评满意程度不能为空",
                                        Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("teacherComment")) {
                            if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                Toast.makeText(MiniActivity.this, "教师评语不能为空",
                                        Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else if (valuesEntity.get(i).getInputId().equals("teacherSign")) {
                            if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                Toast.makeText(MiniActivity.this, "教师签字不能为空",
                                        Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
        }
        // Reached only when no listed entry was empty, including when valuesEntity is empty
        // because the load failed.
        return true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the query helper with the activity; code running after this point cannot use
        // it.
        activityQuery = null;
    }

}
