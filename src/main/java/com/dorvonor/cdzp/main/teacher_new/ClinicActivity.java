/*
 * Loads one clinical skill assessment record from the server, shows it as a form, lets the user
 * edit it, and posts it back. initData picks a load endpoint by the user's role and fills
 * valuesEntity, a list of inputId/value pairs that is the single model shared by every later step.
 * Views are filled from that list when the load succeeds. Edits go back into the list in two ways:
 * sub-screens return results through onActivityResult, and SetData copies the inline radio groups
 * and text fields when submit is tapped. checkData then validates the list, and submit posts every
 * pair to a save endpoint chosen by the same role test.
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
import android.widget.ImageView;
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
import com.dorvonor.cdzp.main.teacher_new.bean.StudentEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 临床操作技能评估量化表
 */
public class ClinicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Latest result returned by each of the twelve scored-item sub-screens, plus the student-type
     * screen. Each stays null until onActivityResult stores what that screen sends back. Start
     * seeds only its own local copy, so before the first return every click builds a new copy from
     * valuesEntity.
     */
    private GroupData oneData, TwoData, ThreeData, FourData,
            FiveData, SixData, SevenData, EightData,
            NineData, TenData, ElevenData, TweleData, studentData;

    /**
     * 标题（头部）
     */
    private TextView vTitle;

    private TextView vType;

    private ImageView vReturn;

    private TextView vGroupUndersand, vGroupBook, vGroupwork, vGroupnoHurt, vGroupAbility, vGroupTech, vGroupHelp,
            vGroupDo, vGroupTalk, vGroupProfessional, vGroupPerformance, vGroupSatisfy;

    /**
     * Radio groups whose checked button ids SetData reads, one per inline choice: teacher title,
     * place, sex, patient source, patient type, prior case count and complexity. A group with
     * nothing checked leaves its value in valuesEntity as the server sent it.
     */
    private RadioGroup vTeacherType, vPlace, vSex, vFrom, vPatientType, vSkillNum, vDegree;

    /**
     * 名字
     **/
    private TextView vName, vNameText;

    /**
     * 年级
     **/
    private TextView vGrade, vGradeText;

    /**
     * 专业
     **/
    private TextView vProfessional, vProfessionalText;

    /**
     * 学员类型
     **/
    private TextView vStudentType, vStudentTypeText;

    /**
     * 病人姓名
     **/
    private TextView vPatientName;

    /**
     * 病人年龄
     **/
    private TextView vAge;

    /**
     * 病人主要诊断情况
     **/
    private TextView vPatientSituation;

    /**
     * 操作技能
     **/
    private TextView vAbility;

    /**
     * 评审观察时间
     **/
    private TextView vPingshen;
    /**
     * 指导反馈时间
     **/
    private TextView vFankui;

    /**
     * 教师的评语：
     **/
    private TextView vTeacherWords;

    /**
     * 学生对此次测评满意程度
     **/
    private TextView vStudentLeveal;
    /**
     * 老师签字；
     **/
    private TextView vTeacherSign;
    /**
     * 学生签字
     **/
    private TextView vStudentSign;

    private View vBthelp, vBtAbility, vBtnStudent, vBtWork, vBtHurt, vBtTech, vBtDo,
            vBtTalk, vBtProfessional, vBtPerformance, vBtvSatisfy, vBtUnderdsand, vBtBook, vDataPick;

    /**
     * 技能复杂程度与教师类型
     **/
    private RadioButton vGao, vZhong, vDi, vchu, vhiger, vmidle;
    /**
     * 考核地点
     **/
    private RadioButton vBingFang, vMenZhen, vJiZhen, vShouShu;
    /**
     * 病人性别
     **/
    private RadioButton vMale, vFeMale;
    /**
     * 病人来源
     **/
    private RadioButton vMenZhenBr, vZhuYuanBr;
    /**
     * Checked from the patientSourceType value, with 新病人 selecting the first button and 复诊病人 the
     * second.
     */
    private RadioButton vNew, vOld;
    /**
     * 评价前学生技能情况
     **/
    private RadioButton vZero, vOneToThree, vMoreThanFour;

    /**
     * 操作技能细节
     **/
    private RadioButton underBt, bookBt, workBt, hurtBt, abilityBt, techBt, helpBt, doBt, talkBt, profreissiolnBt, perBt, satifyBt;
    /**
     * Editable halves of the included row layouts, all found by the shared common_et id inside
     * each include. vStudentLeveal_et and vStudentSign_et are disabled in initView, so only the
     * server can fill them.
     */
    private EditText vStudentLeveal_et, vTeacherSign_et, vStudentSign_et, vPingshen_et, vFankui_et, vTeacherWords_et, vPatientName_et, vAge_et, vPatientSituation_et, vAbility_et;

    /**
     * vDatapick holds the assessment date text that SetData reads back. It is filled from the
     * server value or by the date picker.
     */
    private TextView vSubmit, vDatapick, vDatapickText;
    /**
     * Wraps the submit button; hidden in the load callback when the response carries no action.
     */
    private LinearLayout submitLL;
    /**
     * AQuery bound to this activity; used for both the load request and the save request.
     */
    private AQuery activityQuery;
    /**
     * Identify the record. All three are read from the launching intent's extras and sent in both
     * the load URL and the submit parameters.
     */
    private String recType, recFlow, resultFlow;
    private Intent intent;
    private StudentEntity entity;
    /**
     * Titles of the twelve scored items. Each one is the text of its radio button, the title
     * passed to CommonReviewActivity, and part of the message checkData shows when that item is
     * empty.
     */
    private String one = "对临床技能适应证、相关解剖结构的了解及操作步骤的熟练程度：", two = "能详细告知病人并取得同意书：", three = "执行临床操作前的准备工作：", four = "能给予病人适当的止痛和镇定：",
            five = "执行临床操作的技术能力：", six = "无菌技术：", seven = "能视需要寻求协助：", eight = "执行临床操作后的相关处置：", nine = "与病人沟通的技巧：", ten = "能否顾忌病人感受和专业程度：",
            eleven = "执行临床操作技能的整体表现：", twelve = "教师对学员测评满意程度";

    /**
     * Shared form model. It is empty until a load succeeds, and then it is replaced by the
     * server's list. Every read and write goes through matching getInputId, so the order of
     * entries does not matter.
     */
    private List<FormBean.ValuesBean> valuesEntity = new ArrayList<FormBean.ValuesBean>();

    /**
     * inputId keys of the twelve scored items, in the same order as the titles above. Start uses
     * them to seed a sub-screen and Get uses them to store its result, so each must match the
     * server's inputId exactly.
     */
    private String type = "skillLevel", Twotype = "consentForm", Threetype = "readyToWork", Fourtype = "painAndStabilization", Fivetype = "SkillAbility",
            Sixtype = "asepticTechnique", Seventype = "seekAssistance", Eighttype = "relatedDisposal", Ninetype = "communicationSkills", Tentype = "feelProfessionalDegree",
            Eleventype = "overallPerformance", Tweletype = "degreeSatisfaction";

    /**
     * Today's date, read once in initView and used as the date picker's starting date. A picked
     * date does not update these fields, so the picker opens on today every time.
     */
    private int year, month, day;

    private String da1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById, or every lookup would return
        // null.
        setContentView(R.layout.activity_clinic);
        activityQuery = new AQuery(this);

        // initView must run before initData, because the load callback writes into the views that
        // initView looks up.
        initView();
        initData();
    }

    /**
     * Looks up every view, labels the repeated include rows, sets hints and input types, and
     * registers this activity as the click listener for the item buttons, the date row, the
     * student-type row and submit.
     */
    private void initView() {
        submitLL = (LinearLayout) findViewById(R.id.submit_ll);
        // Each row is an included layout that reuses the same child ids, so a child is found
        // through its include container first; a direct findViewById(R.id.common_text) would
        // return only one row's child.
        vName = (TextView) findViewById(R.id.studentname_include).findViewById(
                R.id.common_text);
        vNameText = (TextView) findViewById(R.id.studentname_include).findViewById(
                R.id.common_textleft);
        vGrade = (TextView) findViewById(R.id.grade_include).findViewById(
                R.id.common_text);
        vGradeText = (TextView) findViewById(R.id.grade_include).findViewById(
                R.id.common_textleft);
        vProfessional = (TextView) findViewById(R.id.professionnal_include)
                .findViewById(R.id.common_text);
        vProfessionalText = (TextView) findViewById(R.id.professionnal_include)
                .findViewById(R.id.common_textleft);


        // The student-type row uses the common_tv and common_tvleft ids, not the common_text ids
        // of the other rows.
        vStudentType = (TextView) findViewById(R.id.student_include).findViewById(
                R.id.common_tv);
        vStudentTypeText = (TextView) findViewById(R.id.student_include).findViewById(
                R.id.common_tvleft);

        vPatientName = (TextView) findViewById(R.id.patientname_include)
                .findViewById(R.id.common_text);
        vAge = (TextView) findViewById(R.id.patientage_include).findViewById(
                R.id.common_text);

        vPatientSituation = (TextView) findViewById(R.id.patientsitiution_include)
                .findViewById(R.id.common_text);

        vAbility = (TextView) findViewById(R.id.caozuo_include).findViewById(
                R.id.common_text);

        vPingshen = (TextView) findViewById(R.id.pingshendata_include)
                .findViewById(R.id.common_text);
        vFankui = (TextView) findViewById(R.id.fankuidata_include).findViewById(
                R.id.common_text);

        vTeacherWords = (TextView) findViewById(R.id.teacherwords_include)
                .findViewById(R.id.common_text);

        vStudentLeveal = (TextView) findViewById(R.id.studentleveal_include)
                .findViewById(R.id.common_text);

        vTeacherSign = (TextView) findViewById(R.id.teachersign_include)
                .findViewById(R.id.common_text);
        vStudentSign = (TextView) findViewById(R.id.studentsign_include)
                .findViewById(R.id.common_text);

        vDatapick = (TextView) findViewById(R.id.pinggu_include).findViewById(
                R.id.common_text);
        vDatapickText = (TextView) findViewById(R.id.pinggu_include).findViewById(
                R.id.common_textleft);

        vPatientName_et = (EditText) findViewById(R.id.patientname_include)
                .findViewById(R.id.common_et);
        vAge_et = (EditText) findViewById(R.id.patientage_include).findViewById(
                R.id.common_et);
        vPatientSituation_et = (EditText) findViewById(R.id.patientsitiution_include)
                .findViewById(R.id.common_et);
        vAbility_et = (EditText) findViewById(R.id.caozuo_include).findViewById(
                R.id.common_et);

        vPingshen_et = (EditText) findViewById(R.id.pingshendata_include)
                .findViewById(R.id.common_et);
        vFankui_et = (EditText) findViewById(R.id.fankuidata_include).findViewById(
                R.id.common_et);

        vTeacherWords_et = (EditText) findViewById(R.id.teacherwords_include)
                .findViewById(R.id.common_et);

        vStudentLeveal_et = (EditText) findViewById(R.id.studentleveal_include)
                .findViewById(R.id.common_et);

        vTeacherSign_et = (EditText) findViewById(R.id.teachersign_include)
                .findViewById(R.id.common_et);
        vStudentSign_et = (EditText) findViewById(R.id.studentsign_include)
                .findViewById(R.id.common_et);
        // These twelve buttons open a sub-screen when tapped. Their checked state is never read
        // back; the item's value comes only from the sub-screen result.
        underBt = (RadioButton) findViewById(R.id.underbt);
        bookBt = (RadioButton) findViewById(R.id.bookbt);
        workBt = (RadioButton) findViewById(R.id.workbt);
        hurtBt = (RadioButton) findViewById(R.id.hurtbt);
        abilityBt = (RadioButton) findViewById(R.id.abilitybt);
        techBt = (RadioButton) findViewById(R.id.techbt);
        helpBt = (RadioButton) findViewById(R.id.helpbt);
        doBt = (RadioButton) findViewById(R.id.dobt);
        talkBt = (RadioButton) findViewById(R.id.talkbt);
        profreissiolnBt = (RadioButton) findViewById(R.id.professionalbt);
        perBt = (RadioButton) findViewById(R.id.performancebt);
        satifyBt = (RadioButton) findViewById(R.id.satifybt);
        // Button text comes from the shared title strings, so the label, the sub-screen title and
        // the validation message always match.
        underBt.setText(one);
        bookBt.setText(two);
        workBt.setText(three);
        hurtBt.setText(four);
        abilityBt.setText(five);
        techBt.setText(six);
        helpBt.setText(seven);
        doBt.setText(eight);
        talkBt.setText(nine);
        profreissiolnBt.setText(ten);
        perBt.setText(eleven);
        satifyBt.setText(twelve);
        underBt.setOnClickListener(this);
        bookBt.setOnClickListener(this);
        workBt.setOnClickListener(this);
        hurtBt.setOnClickListener(this);
        abilityBt.setOnClickListener(this);
        techBt.setOnClickListener(this);
        helpBt.setOnClickListener(this);
        doBt.setOnClickListener(this);
        talkBt.setOnClickListener(this);
        profreissiolnBt.setOnClickListener(this);
        perBt.setOnClickListener(this);
        satifyBt.setOnClickListener(this);

        // Radio groups and the buttons inside them. SetData compares getCheckedRadioButtonId
        // against these same resource ids.
        vTeacherType = (RadioGroup) findViewById(R.id.teachertype_group);
        vPlace = (RadioGroup) findViewById(R.id.place_group);
        vSex = (RadioGroup) findViewById(R.id.sex_group);
        vFrom = (RadioGroup) findViewById(R.id.from_group);
        vPatientType = (RadioGroup) findViewById(R.id.type_group);
        vSkillNum = (RadioGroup) findViewById(R.id.skillnum_group);
        vDegree = (RadioGroup) findViewById(R.id.Degree_group);
        vhiger = (RadioButton) findViewById(R.id.gaoji_bt);
        vmidle = (RadioButton) findViewById(R.id.zhongji_bt);
        vchu = (RadioButton) findViewById(R.id.chuji_bt);

        vBingFang = (RadioButton) findViewById(R.id.bingfang_bt);
        vMenZhen = (RadioButton) findViewById(R.id.menzhen_bt);
        vJiZhen = (RadioButton) findViewById(R.id.jizhen_bt);
        vShouShu = (RadioButton) findViewById(R.id.shoushu_bt);

        vMale = (RadioButton) findViewById(R.id.male_bt);
        vFeMale = (RadioButton) findViewById(R.id.female_bt);

        vMenZhenBr = (RadioButton) findViewById(R.id.menzhenbr_bt);
        vZhuYuanBr = (RadioButton) findViewById(R.id.zhuyuanbr_bt);

        vNew = (RadioButton) findViewById(R.id.newpatient_bt);
        vOld = (RadioButton) findViewById(R.id.oldpatient_bt);

        vZero = (RadioButton) findViewById(R.id.zero_bt);
        vOneToThree = (RadioButton) findViewById(R.id.onetothree_bt);
        vMoreThanFour = (RadioButton) findViewById(R.id.morethanfour_bt);

        vDi = (RadioButton) findViewById(R.id.didu_bt);
        vZhong = (RadioButton) findViewById(R.id.zhongdu_bt);
        vGao = (RadioButton) findViewById(R.id.gaodu_bt);

        // Whole include rows that act as buttons; onClick tells them apart by their container id.
        vBtnStudent = findViewById(R.id.student_include);
        vSubmit = (TextView) findViewById(R.id.submit_tv);

        vDataPick = findViewById(R.id.pinggu_include);

        vTitle = (TextView) findViewById(R.id.title);
        // The header title is set in code and not from the layout.
        vTitle.setText("临床操作技能评估量化表");


        // Age and both time fields get a numeric keyboard. This limits how the user types; the
        // value is still sent as the field's text.
        vAge_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        vPingshen_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        vFankui_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Captures today's year, zero-based month and day once, as the picker's default.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        vDataPick.setOnClickListener(this);

        vBtnStudent.setOnClickListener(this);
        vSubmit.setOnClickListener(this);
        // Red text marks the satisfaction field until the load callback finds a stored value and
        // switches it to black.
        vStudentLeveal_et.setTextColor(Color.RED);// 红色字体
        // 设置内容！
        vNameText.setText("学员姓名：");
        vGradeText.setText("年        级：");

        vProfessionalText.setText("专        业：");

        vDatapickText.setText("评估日期：");

        vStudentTypeText.setText("学员类型：");

        vPatientName.setText("病人姓名：");
        vPatientName_et.setHint("请输入病人姓名");

        vAge.setText("年        龄：");
        vAge_et.setHint("请输入病人年龄");

        vPatientSituation.setText("病人主要诊断：");
        vPatientSituation_et.setHint("请填写学员对病人的诊断情况");

        vAbility.setText("操作技能：");
        vAbility_et.setHint("请填写学员使用的操作技能");

        vDatapick.setHint("请填写评估时间");

        vPingshen.setText("评审观察时间：");
        vPingshen_et.setHint("请填写时间");

        vFankui.setText("指导反馈时间：");
        vFankui_et.setHint("请填写时间");

        vTeacherWords.setText("教师的评语：");
        vTeacherWords_et.setHint("请输入您对学员的评价");

        vStudentLeveal.setText("学生对此次测评满意程度：");
        vStudentLeveal_et.setHint("学生暂未填写测评满意程度");
        // Student satisfaction is read only here. It is shown from the server value and never
        // written back by SetData.
        vStudentLeveal_et.setEnabled(false);

        vTeacherSign.setText("教师签字：");
        vTeacherSign_et.setHint("请输入老师的姓名");

        vStudentSign.setText("学生签字：");

        // The student signature is display only; SetData does not copy it, so the server value is
        // sent back unchanged.
        vStudentSign_et.setEnabled(false);

    }

    /**
     * Reads the record ids from the intent, builds the load URL for the user's role, and sends an
     * asynchronous GET. When the response arrives, the callback replaces valuesEntity and fills
     * each view whose inputId it recognises.
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        /** 获取intent中的值 **/
        Intent intent = getIntent();
        // getExtras is used directly, so the launching intent must carry recType, recFlow and
        // resultFlow. getString returns null for any of them that is missing.
        Bundle bundle = intent.getExtras();

            recType = bundle.getString("recType");
            recFlow = bundle.getString("recFlow");
            resultFlow = bundle.getString("resultFlow");

        // A role id of Head selects the kzr endpoints for both load and save. Any other role uses
        // the teacher endpoints.
        String roleTYPE = app.getUserInfoEntity().getRoleId();

        String strUrl;
        if ("Head".equals(roleTYPE)) {
            // The ids are placed into the query string with %s. A null id becomes the text "null"
            // in the URL.
            strUrl = String.format(Url.BASEURL + "/kzr/showRegistryForm?userFlow=%s&recTypeId=%s&recFlow=%s&resultFlow=%s",
                    app.getUserInfoEntity().getUserFlow(), recType, recFlow, resultFlow);
        } else {
            strUrl = String.format("https://app.example/pdapp/res/hbres/teacher/viewFourTable?userFlow=%s&recType=%s&recFlow=%s&resultFlow=%s",
                    app.getUserInfoEntity().getUserFlow(), recType, recFlow, resultFlow);
        }
        // Handles the load response. It accepts the data only when the HTTP status is 200 and the
        // body's resultId is 200.
        AjaxCallback<FormBean> cb = new AjaxCallback<FormBean>() {
            public void callback(String url, FormBean data, AjaxStatus status) {
                super.callback(url, data, status);

                // A parse failure or a network error leaves data null. That falls to the else
                // branch and shows the generic failure toast.
                if (data != null && status.getCode() == 200) {
                    if (data.getResultId() == 200) {
                        //请求获取表格中的数据后——————————-
                        valuesEntity = data.getValues();
                        //没有操作权限时隐藏提交按钮
                        if (data.getAction() == null) {
                            // With no action in the response, hiding submit leaves the form read
                            // only, although fields can still be edited locally.
                            submitLL.setVisibility(View.GONE);
                        }
                        // Every entry is tested against every known inputId. Entries with unknown
                        // ids are kept in the list and still submitted, but they are not shown.
                        for (int i = 0; i < valuesEntity.size(); i++) {
                            //学员姓名
                            if (valuesEntity.get(i).getInputId().equals("studentName")) {
                                vName.setText(valuesEntity.get(i).getValue());
                            }
                            //年             级
                            if (valuesEntity.get(i).getInputId().equals("grade")) {
                                vGrade.setText(valuesEntity.get(i).getValue());
                            }
                            //专         业：
                            if (valuesEntity.get(i).getInputId().equals("professional")) {
                                vProfessional.setText(valuesEntity.get(i).getValue());
                            }
                            //学员类型
                            if (valuesEntity.get(i).getInputId().equals("studentType")) {
                                // An empty student type keeps the row's current text and does not
                                // blank it.
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    vStudentType.setText(valuesEntity.get(i).getValue());
                                }
                            }
                            //评估日期
                            if (valuesEntity.get(i).getInputId().equals("assessmentDate")) {
                                vDatapick.setText(valuesEntity.get(i).getValue());
                            }
                            //教师类型：
                            if (valuesEntity.get(i).getInputId().equals("teacherType")) {
                                // Maps the stored title to one of the three buttons. A value that
                                // matches none leaves every button unchecked, so SetData will not
                                // overwrite it and checkData will accept it as non-empty.
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    if (valuesEntity.get(i).getValue().equals("高级职称")) {
                                        vhiger.setChecked(true);
                                    } else if (valuesEntity.get(i).getValue().equals("中级职称")) {
                                        vmidle.setChecked(true);
                                    } else if (valuesEntity.get(i).getValue().equals("初级职称")) {
                                        vchu.setChecked(true);
                                    }
                                }
                            }
                            //考核地点
                            if (valuesEntity.get(i).getInputId().equals("assessmentPlace")) {

                                // Separate if statements, not else if; since the four strings
                                // differ, at most one button is checked.
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    if (valuesEntity.get(i).getValue().equals("病房")) {
                                        vBingFang.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("门诊")) {
                                        vMenZhen.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("急诊")) {
                                        vJiZhen.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("手术室")) {
                                        vShouShu.setChecked(true);
                                    }
                                }
                            }
                            //病人姓名
                            if (valuesEntity.get(i).getInputId().equals("patientName")) {
                                // Unlike the radio cases, these text fields set the value with no
                                // empty check. A null value shows as an empty field.
                                vPatientName_et.setText(valuesEntity.get(i).getValue());
                            }
                            //病人年龄
                            if (valuesEntity.get(i).getInputId().equals("age")) {
                                vAge_et.setText(valuesEntity.get(i).getValue());
                            }
                            //病人主要诊断
                            if (valuesEntity.get(i).getInputId().equals("patientDiagnosis")) {
                                vPatientSituation_et.setText(valuesEntity.get(i).getValue());
                            }
                            //操作技能
                            if (valuesEntity.get(i).getInputId().equals("operatingSkills")) {
                                vAbility_et.setText(valuesEntity.get(i).getValue());
                            }
                            //评审观察时间：
                            if (valuesEntity.get(i).getInputId().equals("observationTime")) {
                                vPingshen_et.setText(valuesEntity.get(i).getValue());
                            }
                            //指导反馈时间：
                            if (valuesEntity.get(i).getInputId().equals("feedbackTime")) {
                                vFankui_et.setText(valuesEntity.get(i).getValue());
                            }
                            //教师的评语：
                            if (valuesEntity.get(i).getInputId().equals("teacherComment")) {
                                vTeacherWords_et.setText(valuesEntity.get(i).getValue());
                            }
                            //性别
                            if (valuesEntity.get(i).getInputId().equals("sex")) {
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    // Only the exact strings 男 and 女 select a button; any other
                                    // non-empty value leaves both unchecked.
                                    if (valuesEntity.get(i).getValue().equals("男")) {
                                        vMale.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("女")) {
                                        vFeMale.setChecked(true);
                                    }
                                }
                            }

                            //病人来源：
                            if (valuesEntity.get(i).getInputId().equals("patientSource")) {
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    // Patient source values map to the outpatient and inpatient
                                    // buttons. These are the same strings SetData writes back.
                                    if (valuesEntity.get(i).getValue().equals("门诊病人")) {
                                        vMenZhenBr.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("住院病人")) {
                                        vZhuYuanBr.setChecked(true);
                                    }
                                }
                            }

                            //病人类型：
                            if (valuesEntity.get(i).getInputId().equals("patientSourceType")) {
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    if (valuesEntity.get(i).getValue().equals("新病人")) {
                                        vNew.setChecked(true);
                                    } else if (valuesEntity.get(i).getValue().equals("复诊病人")) {
                                        vOld.setChecked(true);
                                    }
                                }
                            }

                            //评价前该生技能例数：
                            if (valuesEntity.get(i).getInputId().equals("studentSkillNum")) {
                                // The stored values 0, 1-3 and 4 select the three prior-count
                                // buttons. SetData writes these same strings back, so a value
                                // round-trips unchanged.
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    if (valuesEntity.get(i).getValue().equals("0")) {
                                        vZero.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("1-3")) {
                                        vOneToThree.setChecked(true);
                                    }
                                    if (valuesEntity.get(i).getValue().equals("4")) {
                                        vMoreThanFour.setChecked(true);
                                    }

                                }
                            }
                            //复杂程度：
                            if (valuesEntity.get(i).getInputId().equals("skillComplexDegree")) {
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    // Complexity 低度, 中度 and 高度 map to the low, medium and high
                                    // buttons.
                                    if (valuesEntity.get(i).getValue().equals("低度")) {
                                        vDi.setChecked(true);
                                    } else if (valuesEntity.get(i).getValue().equals("中度")) {
                                        vZhong.setChecked(true);
                                    } else if (valuesEntity.get(i).getValue().equals("高度")) {
                                        vGao.setChecked(true);
                                    }
                                }
                            }
                            //老师签字
                            if (valuesEntity.get(i).getInputId().equals("teacherSign")) {
                                // Signatures are copied only when non-empty, so an empty server
                                // value keeps the field's hint visible.
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    vTeacherSign_et.setText(valuesEntity.get(i).getValue());
                                }

                            }
                            //学生签字
                            if (valuesEntity.get(i).getInputId().equals("studentSign")) {
                                if (!TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    vStudentSign_et.setText(valuesEntity.get(i).getValue());
                                }

                            }
                            //学生满意程度
                            if (valuesEntity.get(i).getInputId().equals("studentDegreeSatisfaction")) {
                                // Empty satisfaction shows placeholder text in the disabled field.
                                // A stored value switches the text from the initial red to black.
                                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                                    vStudentLeveal_et.setText(" 测评后学生填写意见");
                                    vStudentLeveal_et.setEnabled(false);
                                } else {
                                    vStudentLeveal_et.setTextColor(Color.BLACK);
                                    vStudentLeveal_et.setText(valuesEntity.get(i).getValue().toString());
                                }
                            }


                        }
                    } else {
                        // HTTP succeeded but the body's resultId was not 200. Its resultType text
                        // is shown as the error, and the form stays empty.
                        Toast.makeText(ClinicActivity.this, data.getResultType(), Toast.LENGTH_LONG).show();
                    }
                } else {

                    // HTTP failed. The body's message is shown if one was parsed, otherwise a
                    // generic failure message.
                    if (data != null) {
                        Toast.makeText(ClinicActivity.this, data.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ClinicActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }

            }

        };
        // The response is parsed into FormBean, and the request gives up after 10000 ms, which is
        // ten seconds.
        cb.url(strUrl).type(FormBean.class).timeout(10000);
        // The callback is passed through app.createNoHead before the request is sent.
        activityQuery.transformer(t).ajax(app.createNoHead(cb));

    }

    /**
     * Posts the whole model. The record ids and user flow are sent first, then every inputId/value
     * pair from valuesEntity. On success it closes the activity; otherwise it shows the server's
     * message or a generic failure.
     */
    private void submit() {
        // A HashMap keeps one value per key. An inputId repeated in the list, or one equal to
        // userFlow, recTypeId, recFlow or resultFlow, replaces the earlier value. For example, two
        // studentType entries send only the last one.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("recTypeId", recType);
        params.put("recFlow", recFlow);
        params.put("resultFlow", resultFlow);
        for (int i = 0; i < valuesEntity.size(); i++) {
            params.put(valuesEntity.get(i).getInputId(), valuesEntity.get(i).getValue());
        }
        // Logs the full parameter map under the upload tag before sending.
        Log.i("upload", params.toString());
        AjaxCallback<BaseData> cb = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                // Success needs all three checks: a parsed body, resultId 200 and HTTP 200. Only
                // then does the screen close with finish.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Toast.makeText(ClinicActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (object != null) {
                    Toast.makeText(ClinicActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ClinicActivity.this, "提交失败!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        String roleTYPE = app.getUserInfoEntity().getRoleId();
        String strUrl;
        // The same role test as initData, so a record is saved to the endpoint family it was
        // loaded from.
        if ("Head".equals(roleTYPE)) {
            strUrl = Url.BASEURL + "/kzr/saveRegistryForm";
        } else {
            strUrl = "https://app.example/pdapp/res/hbres/teacher/saveData";

        }
        // Sent as a POST with the map as form parameters, and the reply is parsed into BaseData.
        // No timeout is set here, unlike the load request.
        cb.url(strUrl)
                .method(AQuery.METHOD_POST).type(BaseData.class).params(params);

        activityQuery.transformer(t).ajax(cb);

    }

    /**
     * Routes clicks by view id. Submit syncs, validates and posts. The twelve item buttons open
     * CommonReviewActivity through Start. The date row opens a date picker, and the student-type
     * row opens StudentTypeActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交按钮
            case R.id.submit_tv:
                // SetData must run before checkData, because validation reads only valuesEntity;
                // without it, the inline choices and text fields would be checked as the server
                // sent them.
                SetData();
                if (checkData()) {
                    submit();
                }

                break;

            //开放题---对临床技能适应证、相关解剖结构的了解及操作步骤的熟练程度：
            case R.id.underbt:
                // Arguments are the saved result, inputId, title, an intent flag value and a
                // request code. onActivityResult answers request code 118 only when the result
                // code is 119; each later item follows the same request plus one pairing.
                Start(oneData, type, one, 10, 118);
                break;
            //能详细告知病人并取得同意书：
            case R.id.bookbt:
                Start(TwoData, Twotype, two, 11, 120);
                break;
            //执行临床操作前的准备工作：
            case R.id.workbt:
                Start(ThreeData, Threetype, three, 12, 122);
                break;
            //能给予病人适当的止痛和镇定：
            case R.id.hurtbt:
                Start(FourData, Fourtype, four, 13, 124);
                break;
            //执行临床操作的技术能力：
            case R.id.abilitybt:
                Start(FiveData, Fivetype, five, 14, 126);
                break;
            //无菌技术：
            case R.id.techbt:
                Start(SixData, Sixtype, six, 15, 128);
                break;
            //能视需要寻求协助：
            case R.id.helpbt:
                Start(SevenData, Seventype, seven, 16, 130);
                break;
            //执行临床操作后的相关处置：
            case R.id.dobt:
                Start(EightData, Eighttype, eight, 17, 132);
                break;
            //与病人沟通的技巧：
            case R.id.talkbt:
                // This item uses request 133 and expects result 134, so its request code is one
                // above the previous item's result code rather than two above its request code.
                Start(NineData, Ninetype, nine, 18, 133);
                break;
            //能否顾忌病人感受和专业程度：
            case R.id.professionalbt:
                Start(TenData, Tentype, ten, 19, 135);
                break;
            //执行临床操作技能的整体表现：
            case R.id.performancebt:
                Start(ElevenData, Eleventype, eleven, 20, 137);
                break;
            //教师对学生的评价
            case R.id.satifybt:
                Start(TweleData, Tweletype, twelve, 21, 139);
                break;
            //日期
            case R.id.pinggu_include:

                // Starts on the date captured in initView. The listener's own year parameter hides
                // the field of the same name, and the chosen date goes only into vDatapick.
                new DatePickerDialog(ClinicActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so one is added, and %d gives no zero
                        // padding. Picking the first month on day 5 produces text ending in -1-5.
                        vDatapick.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
                    }
                }, year, month, day).show();
                break;
            case R.id.student_include:
                Intent studentintent = new Intent(this, StudentTypeActivity.class);
                // The first time, the student type is seeded from the loaded model. Later clicks
                // reuse the last result from StudentTypeActivity.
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
                // Request code 141 is answered in onActivityResult only when the result code is
                // 115.
                startActivityForResult(studentintent, 141);
                break;
            default:
                break;
        }
    }

    /**
     * Stores each sub-screen's result and writes it into valuesEntity. Each case needs both its
     * request code and its own result code; any other result code, such as a cancel, changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 118:
                if (resultCode == 119) {
                    // Each sub-screen returns its GroupData under its own extra key, such as
                    // oneResult or TwoResult. Get then copies its values string into the entry
                    // with the matching inputId.
                    oneData = (GroupData) data.getSerializableExtra("oneResult");

                    Get(oneData, type);
                }
                break;
            case 120:
                if (resultCode == 121) {
                    TwoData = (GroupData) data.getSerializableExtra("TwoResult");

                    Get(TwoData, Twotype);
                }
                break;
            case 122:
                if (resultCode == 123) {
                    ThreeData = (GroupData) data.getSerializableExtra("ThreeResult");

                    Get(ThreeData, Threetype);
                }
                break;
            case 124:
                if (resultCode == 125) {
                    FourData = (GroupData) data.getSerializableExtra("FourResult");

                    Get(FourData, Fourtype);
                }
                break;
            case 126:
                if (resultCode == 127) {
                    FiveData = (GroupData) data.getSerializableExtra("FiveResult");
                    Get(FiveData, Fivetype);
                }
                break;
            case 128:
                if (resultCode == 129) {
                    SixData = (GroupData) data.getSerializableExtra("SixResult");
                    Get(SixData, Sixtype);
                }
                break;
            case 130:
                if (resultCode == 131) {
                    SevenData = (GroupData) data.getSerializableExtra("SevenResult");
                    Get(SevenData, Seventype);
                }
                break;
            case 132:
                if (resultCode == 133) {
                    EightData = (GroupData) data.getSerializableExtra("EightResult");
                    Get(EightData, Eighttype);
                }
                break;
            case 133:
                if (resultCode == 134) {
                    NineData = (GroupData) data.getSerializableExtra("NineResult");
                    Get(NineData, Ninetype);
                }
                break;
            case 135:
                if (resultCode == 136) {
                    TenData = (GroupData) data.getSerializableExtra("TenResult");
                    Get(TenData, Tentype);
                }
                break;
            case 137:
                if (resultCode == 138) {
                    ElevenData = (GroupData) data.getSerializableExtra("ElevenResult");
                    Get(ElevenData, Eleventype);
                }
                break;
            case 139:
                if (resultCode == 140) {
                    TweleData = (GroupData) data.getSerializableExtra("TweleResult");
                    Get(TweleData, Tweletype);
                }
                break;
            case 141:
                // The student-type screen answers with result code 115 and the key result, unlike
                // the item screens.
                if (resultCode == 115) {
                    studentData = (GroupData) data.getExtras().getSerializable("result");
                    // Updates the shown text and the model together, so SetData, which does not
                    // handle studentType, does not need to.
                    vStudentType.setText(studentData.getValues());
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("studentType")) {
                            valuesEntity.get(i).setValue(studentData.getValues());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens CommonReviewActivity for one scored item. It passes the item's current value wrapped
     * in GroupData under data and its title under title, then waits for a result under the given
     * request code.
     */
    private void Start(GroupData data, String type, String num, int math, int code) {

        Intent intent = new Intent(this, CommonReviewActivity.class);
        // With no earlier result, the current server value is wrapped. This only reassigns the
        // parameter, so the matching field stays null until a result comes back.
        if (data == null) {
            data = new GroupData();
            for (int i = 0; i < valuesEntity.size(); i++) {
                if (valuesEntity.get(i).getInputId().equals(type)) {
                    data.setValues(valuesEntity.get(i).getValue());
                }
            }
        }
        Bundle undlerbundle = new Bundle();
        undlerbundle.putSerializable("data", data);
        undlerbundle.putString("title", num);
        // math, which is 10 to 21 from onClick, is OR-ed into the intent's flags.
        intent.addFlags(math);
        intent.putExtras(undlerbundle);
        startActivityForResult(intent, code);
    }

    /**
     * Copies the returned values string into every valuesEntity entry whose inputId equals type.
     * It is a no-op when the list is empty or no entry matches.
     */
    private void Get(GroupData data, String type) {

        for (int i = 0; i < valuesEntity.size(); i++) {
            if (valuesEntity.get(i).getInputId().equals(type)) {
                valuesEntity.get(i).setValue(data.getValues());
            }
        }
    }

    /**
     * Copies the inline inputs into valuesEntity just before validation. Radio groups write only
     * when a known button is checked. Date and text fields always overwrite, so clearing a field
     * sends an empty string. Student type, the twelve items and both satisfaction fields are not
     * touched here.
     */
    private void SetData() {
        for (int i = 0; i < valuesEntity.size(); i++) {
            //教师类型
            if (valuesEntity.get(i).getInputId().toString().equals("teacherType")) {

                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // branch and keeps the loaded value.
                if (vTeacherType.getCheckedRadioButtonId() == R.id.gaoji_bt) {
                    valuesEntity.get(i).setValue("高级职称");
                } else if (vTeacherType.getCheckedRadioButtonId() == R.id.zhongji_bt) {
                    valuesEntity.get(i).setValue("中级职称");
                } else if (vTeacherType.getCheckedRadioButtonId() == R.id.chuji_bt) {
                    valuesEntity.get(i).setValue("初级职称");
                }
            }
            //考核地点
            if (valuesEntity.get(i).getInputId().equals("assessmentPlace")) {
                if (vPlace.getCheckedRadioButtonId() == R.id.bingfang_bt) {
                    valuesEntity.get(i).setValue("病房");
                } else if (vPlace.getCheckedRadioButtonId() == R.id.menzhen_bt) {
                    valuesEntity.get(i).setValue("门诊");
                } else if (vPlace.getCheckedRadioButtonId() == R.id.jizhen_bt) {
                    valuesEntity.get(i).setValue("急诊");
                } else if (vPlace.getCheckedRadioButtonId() == R.id.shoushu_bt) {
                    valuesEntity.get(i).setValue("手术室");
                }
            }
            //性别
            if (valuesEntity.get(i).getInputId().equals("sex")) {
                if (vSex.getCheckedRadioButtonId() == R.id.male_bt) {
                    valuesEntity.get(i).setValue("男");
                } else if (vSex.getCheckedRadioButtonId() == R.id.female_bt) {
                    valuesEntity.get(i).setValue("女");
                }
            }
            //评估时间
            if (valuesEntity.get(i).getInputId().equals("assessmentDate")) {
                // Strips the 评估日期： label if it appears in the date text. A date set by the picker
                // or the server is stored as it stands.
                valuesEntity.get(i).setValue(vDatapick.getText().toString().replace("评估日期：", "").toString());
            }
            //病人来源：
            if (valuesEntity.get(i).getInputId().equals("patientSource")) {
                if (vFrom.getCheckedRadioButtonId() == R.id.menzhenbr_bt) {
                    valuesEntity.get(i).setValue("门诊病人");
                } else if (vFrom.getCheckedRadioButtonId() == R.id.zhuyuanbr_bt) {
                    valuesEntity.get(i).setValue("住院病人");
                }
            }
            //病人来源类型
            if (valuesEntity.get(i).getInputId().equals("patientSourceType")) {
                if (vPatientType.getCheckedRadioButtonId() == R.id.newpatient_bt) {
                    valuesEntity.get(i).setValue("新病人");
                } else if (vPatientType.getCheckedRadioButtonId() == R.id.oldpatient_bt) {
                    valuesEntity.get(i).setValue("复诊病人");
                }
            }
            //评价前学员操作例数
            if (valuesEntity.get(i).getInputId().equals("studentSkillNum")) {

                // The third button writes 4, matching the string the load callback maps to the
                // same button.
                if (vSkillNum.getCheckedRadioButtonId() == R.id.zero_bt) {
                    valuesEntity.get(i).setValue("0");
                } else if (vSkillNum.getCheckedRadioButtonId() == R.id.onetothree_bt) {
                    valuesEntity.get(i).setValue("1-3");
                } else if (vSkillNum.getCheckedRadioButtonId() == R.id.morethanfour_bt) {
                    valuesEntity.get(i).setValue("4");
                }
            }
            //技能复杂程度
            if (valuesEntity.get(i).getInputId().equals("skillComplexDegree")) {
                // Separate if statements; a radio group has at most one checked id, so at most one
                // of them writes.
                if (vDegree.getCheckedRadioButtonId() == R.id.didu_bt) {
                    valuesEntity.get(i).setValue("低度");
                }
                if (vDegree.getCheckedRadioButtonId() == R.id.zhongdu_bt) {
                    valuesEntity.get(i).setValue("中度");
                }
                if (vDegree.getCheckedRadioButtonId() == R.id.gaodu_bt) {
                    valuesEntity.get(i).setValue("高度");
                }
            }

            //病人姓名

            if (valuesEntity.get(i).getInputId().equals("patientName")) {
                // Text fields copy their content as it is, including leading or trailing spaces.
                valuesEntity.get(i).setValue(vPatientName_et.getText().toString());
            }
            //病人年龄

            if (valuesEntity.get(i).getInputId().equals("age")) {

                valuesEntity.get(i).setValue(vAge_et.getText().toString());
            }

            //病人诊断

            if (valuesEntity.get(i).getInputId().equals("patientDiagnosis")) {

                valuesEntity.get(i).setValue(vPatientSituation_et.getText().toString());
            }
            //操作技能

            if (valuesEntity.get(i).getInputId().equals("operatingSkills")) {

                valuesEntity.get(i).setValue(vAbility_et.getText().toString());
            }
            //评审观察时间

            if (valuesEntity.get(i).getInputId().equals("observationTime")) {

                valuesEntity.get(i).setValue(vPingshen_et.getText().toString());
            }
            // 指导反馈时间：

            if (valuesEntity.get(i).getInputId().equals("feedbackTime")) {

                valuesEntity.get(i).setValue(vFankui_et.getText().toString());
            }
            //教师的评语：

            if (valuesEntity.get(i).getInputId().equals("teacherComment")) {

                valuesEntity.get(i).setValue(vTeacherWords_et.getText().toString());
            }
            //老师签字

            if (valuesEntity.get(i).getInputId().equals("teacherSign")) {

                valuesEntity.get(i).setValue(vTeacherSign_et.getText().toString());
            }
        }

    }

    /**
     * Checks the required entries in list order and stops at the first empty one, showing a toast
     * that names it. It returns true only if every checked entry is non-empty. Entries whose
     * inputId is not listed, such as the student signature and student satisfaction, are not
     * checked.
     */
    private boolean checkData() {
        boolean success = true;

        // An empty model means the load never succeeded, so nothing is posted.
        if (valuesEntity.isEmpty()) {
            Toast.makeText(ClinicActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
            return false;
        }

        // TextUtils.isEmpty treats null and "" as empty, so an entry the server sent with no value
        // fails too.
        for (int i = 0; i < valuesEntity.size(); i++) {
            //学员类型
            if (valuesEntity.get(i).getInputId().equals("studentType")) {
                // Student type is filled only by StudentTypeActivity or the server, so this
                // message appears until a type has been chosen.
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "学员类型不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //教师类型
            if (valuesEntity.get(i).getInputId().equals("teacherType")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "教师类型不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //评估日期
            if (valuesEntity.get(i).getInputId().equals("assessmentDate")) {
                // The date comes from the picker or the server. Whitespace is not empty, so it
                // would pass this test.
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "评估日期不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //评估地点
            if (valuesEntity.get(i).getInputId().equals("assessmentPlace")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "评估地点不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //病人姓名
            if (valuesEntity.get(i).getInputId().equals("patientName")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "病人姓名不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }

            //病人年龄
            if (valuesEntity.get(i).getInputId().equals("age")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "病人年龄不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }


            //病人性别
            if (valuesEntity.get(i).getInputId().equals("sex")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "性别不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }


            //病人来源
            if (valuesEntity.get(i).getInputId().equals("patientSource")) {
                // From here on the tests are one else if chain. Each entry has a single inputId,
                // so at most one branch can apply to it.
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "病人来源不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //病人类型
            else if (valuesEntity.get(i).getInputId().equals("patientSourceType")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "病人类型不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //主要诊断
            else if (valuesEntity.get(i).getInputId().equals("patientDiagnosis")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "病人主要诊断不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //操作技能
            else if (valuesEntity.get(i).getInputId().equals("operatingSkills")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "操作技能不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //评价前学员技能例数
            else if (valuesEntity.get(i).getInputId().equals("studentSkillNum")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "评估前学员操作例数不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //技能复杂程度
            else if (valuesEntity.get(i).getInputId().equals("skillComplexDegree")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "技能复杂程度不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //对临床技能适应证、相关解剖结构的了解及操作步骤的熟练程度
            else if (valuesEntity.get(i).getInputId().equals("skillLevel")) {
                // The twelve scored items are filled only through their sub-screens. An empty one
                // names its title in the toast; for example, an empty skillLevel shows the first
                // title followed by 不能为空.
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, one + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //能详细告知病人并取得同意书
            else if (valuesEntity.get(i).getInputId().equals("consentForm")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, two + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //执行临床操作前的准备工作：
            else if (valuesEntity.get(i).getInputId().equals("readyToWork")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, three + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //能给予病人适当的止痛和镇定
            else if (valuesEntity.get(i).getInputId().equals("painAndStabilization")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, four + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //执行临床操作的技术能力
            else if (valuesEntity.get(i).getInputId().equals("SkillAbility")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, five + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //无菌技术：
            else if (valuesEntity.get(i).getInputId().equals("asepticTechnique")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, six + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //能视需要寻求协助：
            else if (valuesEntity.get(i).getInputId().equals("seekAssistance")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, seven + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //执行临床操作后的相关处置：
            else if (valuesEntity.get(i).getInputId().equals("relatedDisposal")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, eight + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //与病人沟通的技巧：
            else if (valuesEntity.get(i).getInputId().equals("communicationSkills")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, nine + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //能否顾忌病人感受和专业程度：
            else if (valuesEntity.get(i).getInputId().equals("feelProfessionalDegree")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, ten + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //执行临床操作技能的整体表现：
            else if (valuesEntity.get(i).getInputId().equals("overallPerformance")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, eleven + "不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //评审观察时间
            else if (valuesEntity.get(i).getInputId().equals("observationTime")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "评审观察时间不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }
            //指导反馈时间：
            else if (valuesEntity.get(i).getInputId().equals("feedbackTime")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "指导反馈时间不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }

            //教师对学生的评价
            else if (valuesEntity.get(i).getInputId().equals("degreeSatisfaction")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    // For degreeSatisfaction the toast shows the twelfth title alone, with no 不能为空
                    // suffix.
                    Toast.makeText(ClinicActivity.this, twelve, Toast.LENGTH_LONG).show();
                    return success;
                }
            }

            //教师的评语：
            else if (valuesEntity.get(i).getInputId().equals("teacherComment")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "教师评语不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }

            //教师签字
            else if (valuesEntity.get(i).getInputId().equals("teacherSign")) {
                if (TextUtils.isEmpty(valuesEntity.get(i).getValue())) {
                    success = false;
                    Toast.makeText(ClinicActivity.this, "教师签字不能为空", Toast.LENGTH_LONG).show();
                    return success;
                }
            }

        }
        // Reached only when no checked entry was empty, so success is still true here.
        return success;
    }
}
