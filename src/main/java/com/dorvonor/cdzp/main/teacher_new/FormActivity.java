/*
 * Shows and edits a trainee's department exit assessment form. initData reads recFlow, recType and
 * resultFlow from the launching intent and fetches the form from an endpoint chosen by the user's
 * role. It keeps the returned entries in valuesEntity, a list of inputId/value pairs that every
 * later step reads and rewrites. Header views and the pass/fail radio group are filled from those
 * entries, and each section button packs the matching entries into an entity and opens a
 * sub-screen; for four of them onActivityResult copies the returned values back by inputId. Submit
 * runs setData, then checkData, and posts only if the checks pass.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.main.teacher_new.bean.FormBean;
import com.dorvonor.cdzp.main.teacher_new.bean.GroupData;
import com.dorvonor.cdzp.main.teacher_new.bean.HuoDongEntity;
import com.dorvonor.cdzp.main.teacher_new.bean.KaoQinData;
import com.dorvonor.cdzp.main.teacher_new.bean.LinChunagEntity;
import com.dorvonor.cdzp.main.teacher_new.bean.OutEntity;
import com.dorvonor.cdzp.main.teacher_new.bean.StudentEntity;
import com.dorvonor.cdzp.main.teacher_new.bean.YiDeEntity;
import com.dorvonor.cdzp.main.teacher_new.bean.ZhiBiaoEntity;
import com.dorvonor.cdzp.view.DialogUtil;
import com.dorvonor.ezp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the six section buttons, the submit button and both date
 * rows, so onClick dispatches on the view id.
 */
public class FormActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent extras in initData, then sent as query parameters on load and as fixed
     * keys in the submit map.
     */
    private String recFlow, recType, resultFlow;
    private StudentEntity entity;
    private TextView vName, kezhuren, kezhurenSign, vGrade, vProfessional, vRoomname, vTimeBegain, vTimeEnd, vTeacherSign, vDatapick, vTitle;
    private TextView vNameText, vGradeText, vProfessionalText, vRoomnameText, vTimeBegainText, vTeacherSignText, vDatapickText, kezhurenTv, kezhurenSignTv;
    private View vHuoDong, vTest, vZhiBiao, vKaoQin, vTeam, vAllReiew, vDataPick;
    private GroupData oneData;
    private TextView vGCompagin, vGsituation, vGteamEvaluate, vGallEvaluate, vGkaoqin, vGOutTest, vSignDate;
    private TextView vSubmit;
    /**
     * Bound to this activity and used for both the load and the submit request; onDestroy sets it
     * to null.
     */
    private AQuery activityQuery;
    /**
     * Overall evaluation group. setData maps a checked child 0 to "1" and any other checked child
     * to "0", and the load callback maps these values back to the same children.
     */
    private RadioGroup vPingJia;
    private RadioButton kaoqinBt, zhibiaoBt, teamBt, allReviewBt, huodongBt, testBt;
    private LinearLayout submitLL;

    private Intent intent;
    /**
     * Attendance rows, built once on the first click and then replaced by what KaoQinActivity
     * returns, so later clicks show the edited rows. Slots 0 to 4 are fixed and read by position
     * in onActivityResult.
     */
    List<KaoQinData> kdata;
    /**
     * Today's date, taken once in initView and used as the start date of both date pickers. The
     * picker callbacks do not update these fields.
     */
    private int year, month, day;
    private List<ZhiBiaoEntity> zdata;
    private YiDeEntity yientity;
    private LinChunagEntity linentity;
    private HuoDongEntity huoentity;
    private OutEntity outentity;
    /**
     * Replaced as a whole by the fetch result. Sub-screen results, setData and the date rows write
     * into its entries, and submit posts every entry.
     */
    private List<FormBean.ValuesBean> valuesEntity = new ArrayList<>();// 表格的数据
    /**
     * Only the readonly flag of the theoreResult input is read, when the exam section opens.
     */
    private List<FormBean.InputsBean> inputEntity; // 表格各项是否只读
    /**
     * Maps answer codes "1" to "4" to the labels stored in the matching *_name entries. optionMap
     * holds the four grade labels (excellent to poor), option2Map the four ability labels (strong
     * to poor).
     */
    Map< String,String> optionMap=new HashMap<>();
    Map< String,String> option2Map=new HashMap<>();
    /**
     * Becomes false when the fetched form has no action. It then hides the submit row, disables
     * the radio group, blocks both date pickers and is passed to every sub-screen.
     */
    private boolean isEdit = true;
    /**
     * Request codes that tell onActivityResult which sub-screen is returning: attendance, ethics
     * and teamwork, clinical ability, and exit exam.
     */
    public static final int Requestcode = 1;
    public static final int Requestcodeyi = 2;
    public static final int Requestcodelin = 3;
    public static final int Requestcodeout = 4;
    private String theoreticalCfg = "";//是否计理论成绩
    /**
     * passScore and theoreResult keep their values from the last checkData run. They stay at 0
     * when their entries are missing or empty, and 0 >= 0 passes the theory check.
     */
    private float passScore = 0 ;//理论成绩合格线
    private float theoreResult = 0 ;//理论成绩
    /**
     * Last readonly flag found for theoreResult. It keeps its previous value, false at first, if
     * inputEntity has no such input.
     */
    private boolean isReadonly;
    private String da;

    /**
     * Views must be bound before initData runs, because the load callback writes straight into
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ckform);
        activityQuery = new AQuery(this);
        initView();
        initData();
    }

    /**
     * Several rows come from one shared layout that is included repeatedly, each with a
     * common_textleft label and a common_text value. That is why every lookup first finds the
     * include and then the child inside it.
     */
    private void initView() {
        submitLL = (LinearLayout) findViewById(R.id.submit_ll);
        vTitle = (TextView) findViewById(R.id.title);
        vName = (TextView) findViewById(R.id.name_include).findViewById(R.id.common_text);
        vGrade = (TextView) findViewById(R.id.grade_include).findViewById(R.id.common_text);
        vProfessional = (TextView) findViewById(R.id.professional_include).findViewById(R.id.common_text);
        vRoomname = (TextView) findViewById(R.id.roomname_include).findViewById(R.id.common_text);
        vTimeBegain = (TextView) findViewById(R.id.begain_text);
        vTimeBegainText = (TextView) findViewById(R.id.begain_texttime);
        vNameText = (TextView) findViewById(R.id.name_include).findViewById(R.id.common_textleft);
        vGradeText = (TextView) findViewById(R.id.grade_include).findViewById(R.id.common_textleft);
        vProfessionalText = (TextView) findViewById(R.id.professional_include).findViewById(R.id.common_textleft);
        vRoomnameText = (TextView) findViewById(R.id.roomname_include).findViewById(R.id.common_textleft);
        vTeacherSignText = (TextView) findViewById(R.id.teachersign_include).findViewById(R.id.common_textleft);
        vTimeEnd = (TextView) findViewById(R.id.end_text2);
        vTeacherSign = (TextView) findViewById(R.id.teachersign_include).findViewById(R.id.common_text);
        kezhurenTv=(TextView) findViewById(R.id.kezhuren_include).findViewById(R.id.common_textleft);
        kezhurenSignTv=(TextView) findViewById(R.id.kezhurensign_include).findViewById(R.id.common_textleft);
        kezhurenTv.setText("科主任签名：");
        kezhurenSignTv.setText("科主任签名日期：");
        kezhuren = (TextView) findViewById(R.id.kezhuren_include).findViewById(R.id.common_text);
        kezhurenSign = (TextView) findViewById(R.id.kezhurensign_include).findViewById(R.id.common_text);
        // Only the director date row opens a picker. The director name row has no listener and
        // only shows the loaded value.
        findViewById(R.id.kezhurensign_include).setOnClickListener(this);
        kaoqinBt = (RadioButton) findViewById(R.id.kaoqinbt);
        zhibiaoBt = (RadioButton) findViewById(R.id.zhibiaobt);
        teamBt = (RadioButton) findViewById(R.id.teambt);
        allReviewBt = (RadioButton) findViewById(R.id.allreviewbt);
        huodongBt = (RadioButton) findViewById(R.id.huodongbt);
        testBt = (RadioButton) findViewById(R.id.testbt);
        vDatapick = (TextView) findViewById(R.id.datapick_include).findViewById(R.id.common_text);
        vDatapickText = (TextView) findViewById(R.id.datapick_include).findViewById(R.id.common_textleft);
        vDataPick = findViewById(R.id.datapick_include);
        vPingJia = (RadioGroup) findViewById(R.id.pingjia_group);
        vSubmit = (TextView) findViewById(R.id.submit_tv);
        vTitle.setText("出科考核表");
        // The same intent is read again in initData for the three flow ids.
        intent = getIntent();
        entity = (StudentEntity) intent.getSerializableExtra("user");
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        year = ca.get(Calendar.YEAR);  //获取年月日
        // Because of this zero-based month, the pickers add 1 when they format the chosen date.
        month = ca.get(Calendar.MONTH);   //获取到的月份是从0开始计数
        day = ca.get(Calendar.DATE);
        // The radio buttons inside the group also serve as section launchers, so a click both
        // checks them and opens their sub-screen through onClick.
        kaoqinBt.setOnClickListener(this);
        zhibiaoBt.setOnClickListener(this);
        teamBt.setOnClickListener(this);
        allReviewBt.setOnClickListener(this);
        huodongBt.setOnClickListener(this);
        testBt.setOnClickListener(this);
        vSubmit.setOnClickListener(this);
        vDataPick.setOnClickListener(this);
        vNameText.setText("学员姓名：");
        vGradeText.setText("年        级： ");
        vProfessionalText.setText("专        业：");
        vTimeBegainText.setText("轮转时间：");
        vRoomnameText.setText("轮转科室名称：");
        vTeacherSignText.setText("带教老师签名：");
        vDatapickText.setText("签名日期：");
        kaoqinBt.setText("考勤：");
        zhibiaoBt.setText("临床实践指标完成情况：");
        teamBt.setText("医德医风人际沟通团队合作评价：");
        allReviewBt.setText("临床综合能力评价：");
        huodongBt.setText("参加各种形式活动：");
        testBt.setText("出科考核：");
    }

    private void initData() {
        // Codes are strings so they compare directly with entry values. A code outside "1" to "4"
        // looks up null.
        optionMap.put("1","优");
        optionMap.put("2","良");
        optionMap.put("3","中");
        optionMap.put("4","差");
        option2Map.put("1","强");
        option2Map.put("2","较强");
        option2Map.put("3","一般");
        option2Map.put("4","差");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        recFlow = bundle.getString("recFlow");
        recType = bundle.getString("recType");
        resultFlow = bundle.getString("resultFlow");
        String url = "";
        // Users whose role id is "Head" load through the director endpoint under the app base URL,
        // with the record type sent as recTypeId. Everyone else uses the fixed teacher endpoint,
        // where it is sent as recType.
        if ("Head".equals(app.getUserInfoEntity().getRoleId())){
            url =String.format(Url.BASEURL+"/kzr/showRegistryForm?userFlow=%s&recTypeId=%s"+"&recFlow=%s"+"&resultFlow=%s",app.getUserInfoEntity().getUserFlow(),recType,recFlow,resultFlow);
        }else {
            url = String.format("http://e.platform.example/pdapp/res/hbres/teacher/viewFourTable?userFlow=%s&recType=%s&recFlow=%s&resultFlow=%s",
                    app.getUserInfoEntity().getUserFlow(), recType, recFlow,resultFlow);
        }
        // Runs on the main thread once the response is parsed into FormBean, so it can touch views
        // and show toasts directly.
        AjaxCallback<FormBean> ajaxCallback=new AjaxCallback<FormBean>() {
            @Override
            public void callback(String url, FormBean object, AjaxStatus status) {
                super.callback(url, object, status);
                // A form is accepted only when both the HTTP status and the body's resultId are
                // 200. Anything else falls to the toast branch.
                if (null != object && status.getCode() == 200 && object.getResultId() == 200) {
                    valuesEntity = object.getValues();
                    inputEntity=object.getInputs();
                    // A null action marks the form as view-only. The radio children are disabled
                    // one by one because disabling the RadioGroup alone does not stop its children
                    // from taking clicks.
                    if (object.getAction()==null){
                        isEdit=false;
                        submitLL.setVisibility(View.GONE);
                        for (int i=0;i<vPingJia.getChildCount();i++){
                            vPingJia.getChildAt(i)
                            .setEnabled(false);
                        }
                    }
                    // One pass over the entries, matching inputIds against fixed keys. Ids that
                    // match no key, such as the section fields, stay in the list for the section
                    // buttons.
                    for (int i = 0;i<valuesEntity.size();i++){
                        if (valuesEntity.get(i).getInputId().equals("name")){
                            vName.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("sessional")){
                            vGrade.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("trainMajor")){
                            vProfessional.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("deptName")){
                            vRoomname.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("cycleTimeQ")){
                            // The start date gets a range marker, so the start and end views read
                            // as one period.
                            vTimeBegain.setText(valuesEntity.get(i).getValue()+"至");
                        }
                        if (valuesEntity.get(i).getInputId().equals("cycleTimeH")){
                            vTimeEnd.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("teacherName")){
                            vTeacherSign.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("teacherDate")){
                            vDatapick.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("directorName")){
                            kezhuren.setText(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("directorDate")){
                            kezhurenSign.setText(valuesEntity.get(i).getValue());
                        }
                        // An empty value leaves both buttons unchecked. setData then writes
                        // nothing for this field, and checkData stops the submit until the user
                        // picks one.
                        if (valuesEntity.get(i).getInputId().equals("szkskhxzztpj")
                                &&!TextUtils.isEmpty(valuesEntity.get(i).getValue() ) ){
                            // "0" checks the second child (fail) and any other non-empty value
                            // checks the first (pass). For example, "1" checks child 0, and
                            // setData writes "1" back on submit.
                            if (valuesEntity.get(i).getValue().equals("0")){
                                RadioButton radioButton = (RadioButton) vPingJia.getChildAt(1);
                                radioButton.setChecked(true);
                            }else{
                                RadioButton radioButton = (RadioButton) vPingJia.getChildAt(0);
                                radioButton.setChecked(true);
                            }

                        }
                    }

                } else {
                    // The server's resultType text is shown as the error when there is a body. A
                    // null body gets a generic load failure message.
                    if (object != null) {
                        Toast.makeText(FormActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FormActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // The JSON body is parsed into FormBean, and the request is given up after 10000 ms.
        ajaxCallback.url(url).type(FormBean.class).timeout(10000);
        // A loading dialog stays up while the request runs. createNoHead and transformer come from
        // BaseActivity and are not shown here.
        activityQuery.transformer(t).ajax(app.createNoHead(ajaxCallback)).progress(Utils.createDialog(FormActivity.this, "加载中"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaoqinbt:
                // Attendance rows are packed once and then cached in kdata.
                Intent intent = new Intent(FormActivity.this, KaoQinActivity.class);
                if (kdata==null){
                    kdata=new ArrayList<>();
                    // Each of the five attendance ids becomes one KaoQinData row, inserted at a
                    // fixed slot.
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("attendance")){
                            KaoQinData kaoqin=new KaoQinData();
                            kaoqin.setInputid("attendance");
                            kaoqin.setValue(valuesEntity.get(i).getValue());
                            // List.add(index, e) needs the index to be no larger than the current
                            // size. These slots therefore expect the five ids to arrive in the
                            // order attendance, leave, sickLeave, materLeave, absenteeism.
                            kdata.add(0,kaoqin);
                        }
                        if (valuesEntity.get(i).getInputId().equals("leave")){
                            KaoQinData kaoqin=new KaoQinData();
                            kaoqin.setInputid("leave");
                            kaoqin.setValue(valuesEntity.get(i).getValue());
                            kdata.add(1,kaoqin);
                        }
                        if (valuesEntity.get(i).getInputId().equals("sickLeave")){
                            KaoQinData kaoqin=new KaoQinData();
                            kaoqin.setInputid("sickLeave");
                            kaoqin.setValue(valuesEntity.get(i).getValue());
                            kdata.add(2,kaoqin);
                        }
                        if (valuesEntity.get(i).getInputId().equals("materLeave")){
                            KaoQinData kaoqin=new KaoQinData();
                            kaoqin.setInputid("materLeave");
                            kaoqin.setValue(valuesEntity.get(i).getValue());
                            kdata.add(3,kaoqin);
                        }
                        if (valuesEntity.get(i).getInputId().equals("absenteeism")){
                            KaoQinData kaoqin=new KaoQinData();
                            kaoqin.setInputid("absenteeism");
                            kaoqin.setValue(valuesEntity.get(i).getValue());
                            kdata.add(4,kaoqin);
                        }
                    }
                }
                // isEdit goes with every section so the sub-screen can match the form's read-only
                // state.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", isEdit);
                bundle.putSerializable("kaoqin", (Serializable) kdata);
                intent.putExtras(bundle);
                // Started for a result, so the edited rows come back under Requestcode.
                startActivityForResult(intent,Requestcode);
                break;
            case R.id.zhibiaobt:
                // Rebuilt from the entries on every click. Each of the four rows gathers the three
                // entries that share its id prefix (bl, bz, cz, ss), one entry per setter.
                zdata = new ArrayList<>();
                ZhiBiaoEntity blentity = new ZhiBiaoEntity();
                ZhiBiaoEntity bzentity = new ZhiBiaoEntity();
                ZhiBiaoEntity czentity = new ZhiBiaoEntity();
                ZhiBiaoEntity ssentity = new ZhiBiaoEntity();
                for (int i = 0; i < valuesEntity.size(); i++) {
                    if (valuesEntity.get(i).getInputId().equals("blsywc")){
                        blentity.setYing(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("blsyjwc")){
                        blentity.setYi(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("blswcbl")){
                        blentity.setWan(valuesEntity.get(i).getValue());
                    }

                    if (valuesEntity.get(i).getInputId().equals("bzsywc")){
                        bzentity.setYing(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("bzsyjwc")){
                        bzentity.setYi(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("bzswcbl")){
                        bzentity.setWan(valuesEntity.get(i).getValue());
                    }

                    if (valuesEntity.get(i).getInputId().equals("czsywc")){
                        czentity.setYing(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("czsyjwc")){
                        czentity.setYi(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("czswcbl")){
                        czentity.setWan(valuesEntity.get(i).getValue());
                    }

                    if (valuesEntity.get(i).getInputId().equals("sssywc")){
                        ssentity.setYing(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("sssyjwc")){
                        ssentity.setYi(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("ssswcbl")){
                        ssentity.setWan(valuesEntity.get(i).getValue());
                    }
                }
                // The order of the rows in the list is bl, bz, cz, ss.
                zdata.add(blentity);
                zdata.add(bzentity);
                zdata.add(czentity);
                zdata.add(ssentity);
                Intent zhibiaointent = new Intent(FormActivity.this, ZhiBiaoActivity.class);
                Bundle zbundle = new Bundle();
                zbundle.putBoolean("isEdit",isEdit);
                zbundle.putSerializable("zhibiao", (Serializable) zdata);
                zhibiaointent.putExtras(zbundle);
                // Started without a result, so nothing from this screen is written back into
                // valuesEntity.
                startActivity(zhibiaointent);
                break;
            case R.id.teambt:
                Intent teamintent = new Intent(FormActivity.this, TeamActivity.class);
                // Built only on the first click. Later clicks send the entity that TeamActivity
                // returned, so the user's last choices reappear.
                if (yientity == null) {
                    yientity = new YiDeEntity();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("zsgjflfg")){
                            yientity.setZsvalues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("lxgwzz")){
                            yientity.setLxvalues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("ybrwzx")){
                            yientity.setYivalues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("rjgtbdnl")){
                            yientity.setRjvalues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("tjxzjsxm")){
                            yientity.setTjvalues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Bundle teambundle = new Bundle();
                teambundle.putBoolean("isEdit", isEdit);
                // Passed as one Serializable entity, and onActivityResult reads a replacement from
                // the "result" extra.
                teambundle.putSerializable("yide", yientity);
                teamintent.putExtras(teambundle);
                startActivityForResult(teamintent,Requestcodeyi);
                break;
            case R.id.allreviewbt:
                // Same build-once rule as the teamwork section. After the first return, linentity
                // holds the values from LinChuangActivity.
                if (linentity == null) {
                    linentity = new LinChunagEntity();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("jbllzwcd")){
                            linentity.setZsValues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("njbjnzwcd")){
                            linentity.setJnValues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("lcswnl")){
                            linentity.setSwValues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("lczlnl")){
                            linentity.setZlValues(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("jjclnl")){
                            linentity.setWzValues(valuesEntity.get(i).getValue());
                        }
                    }
                }
                Intent allreviewintent = new Intent(this, LinChuangActivity.class);
                Bundle linbundle = new Bundle();
                linbundle.putBoolean("isEdit", isEdit);
                linbundle.putSerializable("linchuang", linentity);
                allreviewintent.putExtras(linbundle);
                startActivityForResult(allreviewintent,Requestcodelin);
                break;
            case R.id.huodongbt:
                // Rebuilt on every click from the four activity entries.
                huoentity = new HuoDongEntity();
                for (int i = 0; i < valuesEntity.size(); i++) {
                    if (valuesEntity.get(i).getInputId().equals("jxcb"))
                    {
                        huoentity.setCfvalues(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("nwzbltl"))
                    {
                        huoentity.setYnvalues(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("xsjz"))
                    {
                        huoentity.setXsvalues(valuesEntity.get(i).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("swbltl"))
                    {
                        huoentity.setSwvalues(valuesEntity.get(i).getValue());
                    }
                }
                Intent huodongintent = new Intent(this, HuoDongActivity.class);
                Bundle huobundle = new Bundle();
                huobundle.putBoolean("isEdit", isEdit);
                huobundle.putSerializable("huodong", huoentity);
                huodongintent.putExtras(huobundle);
                // Like the indicator section, this is started without a result, so edits made
                // there are not copied back.
                startActivity(huodongintent);
                break;
            case R.id.testbt:
                // Built once from the five exam entries and later replaced by TestActivity's
                // result.
                if (outentity == null)
                {
                    outentity=new OutEntity();
                    for (int i = 0; i < valuesEntity.size(); i++) {
                        if (valuesEntity.get(i).getInputId().equals("theoreResult"))
                        {
                            outentity.setChengji(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("skillName"))
                        {
                            outentity.setJineng(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("score"))
                        {
                            outentity.setDefen(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("examiner1"))
                        {
                            outentity.setKaoguan1(valuesEntity.get(i).getValue());
                        }
                        if (valuesEntity.get(i).getInputId().equals("examiner2"))
                        {
                            outentity.setKaoguan2(valuesEntity.get(i).getValue());
                        }
                    }
                }
                // Looks through the input flags for theoreResult so the exam screen can lock the
                // theory score when the server marks it read-only.
                if (inputEntity != null) for (FormBean.InputsBean inputsBean:inputEntity){
                    if (inputsBean.getInputId().equals("theoreResult")){
                        isReadonly =inputsBean.isReadonly();
                    }
                }
                Intent testintent = new Intent(this, TestActivity.class);
                Bundle testbundle = new Bundle();
                testbundle.putBoolean("isEdit", isEdit);
                testbundle.putSerializable("out", outentity);
                testintent.putExtras(testbundle);
                // Put on the intent next to the bundle. Both end up in the same extras map that
                // TestActivity receives.
                testintent.putExtra("isReadonly",isReadonly);
                startActivityForResult(testintent,Requestcodeout);
                break;
            // setData must run before checkData, because the radio choice and the date rows only
            // reach valuesEntity there. Without it, checkData would test stale entries.
            case R.id.submit_tv:
                setData();
                if (checkData()) {
                    submit();
                }
                break;
            case R.id.datapick_include:
                // Pickers open only in edit mode. In read-only mode the tap does nothing.
                if (isEdit) {
                    new DatePickerDialog(FormActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, so the text gets +1, with no zero
                            // padding. For example, 5 March 2024 is shown as 2024-3-5.
                            vDatapick.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
                        }
                    }, year, month, day).show();
                }
                break;
            // Same picker for the director date, written to the kezhurenSign view. setData copies
            // that text into directorDate.
            case R.id.kezhurensign_include:
                if (isEdit) {
                    new DatePickerDialog(FormActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            kezhurenSign.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
                        }
                    }, year, month, day).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked; resultCode is not read. A null data intent leaves
        // valuesEntity and the cached entity unchanged.
        switch (requestCode){
            case Requestcode:
                if (data!=null){
                    // kdata is replaced, so the next attendance click reopens with the returned
                    // rows instead of rebuilding them.
                    kdata = (List<KaoQinData>) data.getExtras().getSerializable("result");
                }else  {
                    break;
                }
                // Writes each returned row back by its fixed slot. Slot 0 is attendance, and so on
                // up to slot 4, absenteeism.
                for (int i = 0;i<valuesEntity.size();i++){
                    if (valuesEntity.get(i).getInputId().equals("attendance")){
                        valuesEntity.get(i).setValue(kdata.get(0).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("leave")){
                        valuesEntity.get(i).setValue(kdata.get(1).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("sickLeave")){
                        valuesEntity.get(i).setValue(kdata.get(2).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("materLeave")){
                        valuesEntity.get(i).setValue(kdata.get(3).getValue());
                    }
                    if (valuesEntity.get(i).getInputId().equals("absenteeism")){
                        valuesEntity.get(i).setValue(kdata.get(4).getValue());
                    }
                }
                break;
            case Requestcodeyi:
                if (data!=null){
                    // Storing the returned entity also feeds the next teamwork click, which skips
                    // rebuilding because yientity is no longer null.
                    yientity = (YiDeEntity) data.getExtras().get("result");
                }else {
                    break;
                }
                for (int i = 0;i<valuesEntity.size();i++){
                    if (valuesEntity.get(i).getInputId().equals("zsgjflfg")){
                        valuesEntity.get(i).setValue(yientity.getZsvalues());
                    }
                    // Each code entry has a matching *_name entry that gets the label for that
                    // code. For example, zsgjflfg "2" gives zsgjflfg_name the second grade label.
                    if (valuesEntity.get(i).getInputId().equals("zsgjflfg_name")){
                        valuesEntity.get(i).setValue(optionMap.get(yientity.getZsvalues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("lxgwzz")){
                        valuesEntity.get(i).setValue(yientity.getLxvalues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("lxgwzz_name")){
                        valuesEntity.get(i).setValue(optionMap.get(yientity.getLxvalues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("ybrwzx")){
                        valuesEntity.get(i).setValue(yientity.getYivalues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("ybrwzx_name")){
                        valuesEntity.get(i).setValue(optionMap.get(yientity.getYivalues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("rjgtbdnl")){
                        valuesEntity.get(i).setValue(yientity.getRjvalues());
                    }
                    // This field takes its label from option2Map, the ability scale, while the
                    // other four teamwork fields use optionMap.
                    if (valuesEntity.get(i).getInputId().equals("rjgtbdnl_name")){
                        valuesEntity.get(i).setValue(option2Map.get(yientity.getRjvalues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("tjxzjsxm")){
                        valuesEntity.get(i).setValue(yientity.getTjvalues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("tjxzjsxm_name")){
                        valuesEntity.get(i).setValue(optionMap.get(yientity.getTjvalues()));
                    }
                }
                break;
            case Requestcodelin:
                if (data!=null){
                    // Replacing linentity also feeds the next clinical ability click.
                    linentity = (LinChunagEntity) data.getExtras().get("result");
                }else{
                    break;
                }
                for (int i= 0;i<valuesEntity.size();i++){
                    if (valuesEntity.get(i).getInputId().equals("jbllzwcd")){
                        valuesEntity.get(i).setValue(linentity.getZsValues());
                    }
                    // Four clinical fields take their labels from option2Map. jjclnl below uses
                    // optionMap, so its code of the same number gets a label from the other scale.
                    if (valuesEntity.get(i).getInputId().equals("jbllzwcd_name")){
                        valuesEntity.get(i).setValue(option2Map.get(linentity.getZsValues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("njbjnzwcd")){
                        valuesEntity.get(i).setValue(linentity.getJnValues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("njbjnzwcd_name")){
                        valuesEntity.get(i).setValue(option2Map.get(linentity.getJnValues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("lcswnl")){
                        valuesEntity.get(i).setValue(linentity.getSwValues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("lcswnl_name")){
                        valuesEntity.get(i).setValue(option2Map.get(linentity.getSwValues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("lczlnl")){
                        valuesEntity.get(i).setValue(linentity.getZlValues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("lczlnl_name")){
                        valuesEntity.get(i).setValue(option2Map.get(linentity.getZlValues()));
                    }
                    if (valuesEntity.get(i).getInputId().equals("jjclnl")){
                        valuesEntity.get(i).setValue(linentity.getWzValues());
                    }
                    if (valuesEntity.get(i).getInputId().equals("jjclnl_name")){
                        valuesEntity.get(i).setValue(optionMap.get(linentity.getWzValues()));
                    }
                }
                break;
            case Requestcodeout:
                if (data!=null){
                    // The returned exam entity is kept, so a later exam click shows the returned
                    // values.
                    outentity = (OutEntity) data.getExtras().get("result");
                }else {
                    break;
                }
                for (int i= 0;i<valuesEntity.size();i++){
                    // The five exam values are copied back by inputId. theoreResult is later
                    // parsed as a float in checkData.
                    if (valuesEntity.get(i).getInputId().equals("theoreResult"))
                    {
                        valuesEntity.get(i).setValue(outentity.getChengji());
                    }
                    if (valuesEntity.get(i).getInputId().equals("skillName"))
                    {
                        valuesEntity.get(i).setValue(outentity.getJineng());
                    }
                    if (valuesEntity.get(i).getInputId().equals("score"))
                    {
                        valuesEntity.get(i).setValue(outentity.getDefen());
                    }
                    if (valuesEntity.get(i).getInputId().equals("examiner1"))
                    {
                        valuesEntity.get(i).setValue(outentity.getKaoguan1());
                    }
                    if (valuesEntity.get(i).getInputId().equals("examiner2"))
                    {
                        valuesEntity.get(i).setValue(outentity.getKaoguan2());
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        // Drops the AQuery reference when the activity is destroyed.
        super.onDestroy();
        activityQuery = null;
    }

    /**
     * Builds the POST form from the four request keys plus every entry. The endpoint is chosen by
     * role, as on load.
     */
    private void submit() {

        Map<String, Object> map = new HashMap<String, Object>();
        // The fixed keys go in first. An entry whose inputId equals one of them would replace that
        // value, because a later put on the same key wins.
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("recTypeId", recType);
        map.put("recFlow", recFlow);
        map.put("resultFlow", resultFlow);
        // Every entry is sent, including *_name labels and entries the user never touched, with
        // their current values.
        for (int i=0;i<valuesEntity.size();i++){
            map.put(valuesEntity.get(i).getInputId(),valuesEntity.get(i).getValue());

        }
        // Logs the whole map, all form values included.
        Log.i("upload", map.toString());
        AjaxCallback<BaseData> ajaxCallback = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                // Success needs both HTTP 200 and resultId 200. The screen then closes with
                // finish. On failure it stays open with the server message or a generic one.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Toast.makeText(FormActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (null != object) {
                    Toast.makeText(FormActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FormActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        String url="";
        // Same role branch as the load: "Head" users save through the director endpoint, everyone
        // else through the fixed teacher endpoint.
        if ("Head".equals(app.getUserInfoEntity().getRoleId())){
            url=Url.BASEURL+"/kzr/saveRegistryForm";
        }else {
            url = "http://e.platform.example/pdapp/res/hbres/teacher/saveData";
        }

        // Sent as a POST with the map as form parameters, and the reply is parsed into BaseData.
        ajaxCallback.url(url).
                method(AQuery.METHOD_POST).type(BaseData.class).params(map);
        // No progress dialog is attached here, unlike the load.
        activityQuery.transformer(t).ajax(ajaxCallback);
    }

    /**
     * Copies UI state that is not held in valuesEntity, namely the overall evaluation and both
     * signature dates, into the entries just before validation.
     */
    private void setData() {
        // For the checked child index j, entries are updated as follows: j == 0 gives szkskhxzztpj
        // "1" and the pass label, any other j gives "0" and the fail label. With nothing checked,
        // both entries keep their loaded values.
        for (int j = 0;j<vPingJia.getChildCount();j++){
            RadioButton radioButton = (RadioButton) vPingJia.getChildAt(j);
            if (radioButton.isChecked()){
                for (int i = 0;i<valuesEntity.size();i++){
                    if (valuesEntity.get(i).getInputId().equals("szkskhxzztpj")){
                        if (j == 0) {
                            valuesEntity.get(i).setValue("1");
                        }else{
                            valuesEntity.get(i).setValue("0");
                        }
                    }
                    if (valuesEntity.get(i).getInputId().equals("szkskhxzztpj_name")){
                        if (j == 0) {
                            valuesEntity.get(i).setValue("通过");
                        }else{
                            valuesEntity.get(i).setValue("不通过");
                        }
                    }
                }
            }
        }
        // Date rows are copied on every submit, so a date chosen in a picker reaches the entries
        // only through this step.
        for (int i = 0;i<valuesEntity.size();i++){
            if (valuesEntity.get(i).getInputId().equals("teacherDate")){
                // Strips the label prefix in case it appears in the value text. A date set by the
                // picker, such as "2024-3-5", is copied unchanged.
                valuesEntity.get(i).setValue(vDatapick.getText().toString().replace("签名日期：",""));
            }
            if (valuesEntity.get(i).getInputId().equals("directorDate")){
                // Copied as shown, whether loaded from the server or chosen in the picker. It is
                // not checked for emptiness in checkData.
                valuesEntity.get(i).setValue(kezhurenSign.getText().toString());
            }
        }
    }

    /**
     * Returns false at the first problem and shows a toast or dialog. Returns true only if every
     * required entry is filled and the theory score check passes.
     */
    private boolean checkData() {
        // The first loop walks the entries in list order, and the first empty required field
        // decides the message. Sections share one message per section, so any empty teamwork field
        // shows the same teamwork prompt.
        for (int i =0 ;i<valuesEntity.size();i++){
            if (valuesEntity.get(i).getInputId().equals("attendance") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善全勤信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("leave") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善事假信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("sickLeave") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善病假信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("materLeave") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善产假信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("absenteeism") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善旷工信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("zsgjflfg") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善医德医风人际沟通团队合作评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("lxgwzz") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善医德医风人际沟通团队合作评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("ybrwzx") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善医德医风人际沟通团队合作评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("rjgtbdnl") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善医德医风人际沟通团队合作评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("tjxzjsxm") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善医德医风人际沟通团队合作评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("jbllzwcd") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善临床综合能力评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("njbjnzwcd") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善临床综合能力评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("lcswnl") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善临床综合能力评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("lczlnl") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善临床综合能力评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("jjclnl") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善临床综合能力评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("skillName") && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善出科考核信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("score")  && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善出科考核信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("szkskhxzztpj")  && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善所在科室考核小组总体评价信息",Toast.LENGTH_SHORT).show();
                    return false;
            }else if (valuesEntity.get(i).getInputId().equals("teacherDate")  && TextUtils.isEmpty(valuesEntity.get(i).getValue())){
                    Toast.makeText(FormActivity.this,"请完善签名日期信息",Toast.LENGTH_SHORT).show();
                    return false;
            } else if (valuesEntity.get(i).getInputId().equals("theoreticalCfg")){
                theoreticalCfg = valuesEntity.get(i).getValue();
            }else if (valuesEntity.get(i).getInputId().equals("theoreResult")&&!TextUtils.isEmpty(valuesEntity.get(i).getValue())){//理论成绩
                // Float.valueOf throws NumberFormatException on text that is not a number, so a
                // non-numeric score stops checkData with an exception rather than a toast.
                theoreResult=Float.valueOf(valuesEntity.get(i).getValue());
            }else if (valuesEntity.get(i).getInputId().equals("passScore")&&!TextUtils.isEmpty(valuesEntity.get(i).getValue())){//合格线成绩
                passScore = Float.valueOf(valuesEntity.get(i).getValue());
            }
        }
        // The second loop applies the theory rule only when the overall evaluation is pass.
        for (int i = 0;i<valuesEntity.size();i++ ){
            Log.e(TAG,"theoreticalCfg"+theoreticalCfg+"theoreResult"+theoreResult+"passScore"+passScore);
            if (valuesEntity.get(i).getInputId().equals("szkskhxzztpj_name")){
                Log.e(TAG, valuesEntity.get(i).getInputId()+"是否通过"+
                        valuesEntity.get(i).getValue());
                if (valuesEntity.get(i).getValue().equals("通过")){
                    // The score rule applies only when theoreticalCfg is exactly "Y". Any other
                    // value, or a missing entry, skips it.
                    if ("Y".equals(theoreticalCfg)){
                        // The negated >= blocks any score below the pass line and also a NaN
                        // score. For example, 58.5 against 60 is blocked and 60 against 60 passes.
                        if (!(theoreResult>=passScore)){
                            // The dialog only informs and closes itself. Submit stays blocked
                            // until the evaluation or the score changes.
                            DialogUtil.shoTipDialog(this, "提示", "学员理论成绩不合格，无法出科，请通知学员重新参加出科考试", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when no required entry is empty and the theory rule did not block a pass.
        return true;
    }
}
