/*
 * Covers the teacher account's screens under Robolectric against Backend, reset before each test:
 * auditing student records one by one and all at once, signing an exit summary, filling an exit
 * assessment and scoring DOPS and Mini-CEX forms. Screens are started by intent through
 * TestScreens.start, and the helpers chain them: open taps a view or list row and starts the
 * activity it asked for, back hands a part screen's result to its opener, and click waits with
 * await after a tap. Each test first checks the validation toast of an empty submit, then fills
 * the form, submits and reads the saved values back from the records table and from reopened
 * screens.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.ezp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.await;
import static com.dorvonor.cdzp.TestScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's jobs: record audit, exit summary, exit assessment, DOPS and Mini-CEX forms. */
@RunWith(RobolectricTestRunner.class)
public class TeacherReviewTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        TestSession.login("teacher");
    }

    private static Activity start(Class<?> screen, String... extras) throws Exception {
        // Extras come in name/value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException. For example ("flag", "sjsh") puts one extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return TestScreens.start(intent);
    }

    /** Taps a view and starts the screen it asks for. */
    private static Activity open(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        // getNextStartedActivity returns the intent the tap asked for, which TestScreens.start
        // then launches; a tap that starts nothing yields null here.
        return TestScreens.start(shadowOf(screen).getNextStartedActivity());
    }

    /** Taps a list row (row 1 is the first, after the pull header) and starts the screen it asks for. */
    private static Activity open(Activity screen, int listId, int row) throws Exception {
        list(screen, listId).performItemClick(null, row, 0);
        return TestScreens.start(shadowOf(screen).getNextStartedActivity());
    }

    /** Leaves a part screen by its back view and hands its result to the screen that opened it. */
    private static void back(Activity opener, Activity part) {
        part.findViewById(R.id.back).performClick();
        // The part's own intent, result code and result intent are delivered to the opener as its
        // onActivityResult would receive them.
        shadowOf(opener).receiveResult(part.getIntent(), shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());
    }

    private static void click(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        await();
    }

    private static void check(Activity screen, int buttonId) {
        ((RadioButton) screen.findViewById(buttonId)).setChecked(true);
    }

    /** Taps a date field and sets 2024-11-30 in the picker it opens. */
    private static void pickDate(View field) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 10 is the eleventh month, which the stored date
        // shows as 11.
        picker.updateDate(2024, 10, 30);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the callbacks posted by the positive button before the
        // caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private static ListView list(Activity screen, int listId) {
        View list = screen.findViewById(listId);
        // Some screens use a plain ListView and others a PullToRefreshListView; for the wrapper,
        // the inner list holds the adapter.
        return list instanceof ListView ? (ListView) list : ((PullToRefreshListView) list).getRefreshableView();
    }

    /** The text of a view inside a list row, or inside another view of the screen (row < 0). */
    private static String text(Activity screen, int id, int row, int viewId) {
        View view = screen.findViewById(id);
        // For a row, a fresh view is built from the adapter instead of reading a laid-out child,
        // so rows off screen can be read too; with row -1 the view with this id is searched
        // directly, as android.R.id.content does for the whole screen.
        if (row >= 0) {
            ListView list = list(screen, id);
            view = list.getAdapter().getView(row, null, list);
        }
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** A form value of a row of the stand-in's records table as it holds it now. */
    private static String value(String dataFlow, String inputId) throws Exception {
        // Form answers sit in a values JSON object inside the stored record, keyed by input id; a
        // missing key makes get return null and getAsString throw.
        return stored("records", "dataFlow", dataFlow).getAsJsonObject("values").get(inputId).getAsString();
    }

    @Test
    public void auditsRecordsOneByOneAndAllAtOnce() throws Exception {
        // The flag sjsh selects which job the student list serves; sssh, ckkh and ckxjb below
        // select the others.
        Activity students = start(StuListActivity.class, "flag", "sjsh");
        assertEquals("李明", text(students, R.id.listView, 1, R.id.tv_name));
        Activity types = open(students, R.id.listView, 1);
        assertEquals("大病历", text(types, R.id.listView, 1, R.id.tv_data));
        // Row 1 shows a count of 1, and the bulk audit below passes exactly one record.
        assertEquals("1", text(types, R.id.listView, 1, R.id.tv_num));

        Activity cases = open(types, R.id.listView, 1);
        assertEquals("患者姓名:张建国", text(cases, R.id.lv, 1, R.id.name_tv));
        // The loop runs the bulk audit twice: the first confirm passes one record, the second
        // finds none left. Both times the list keeps one row and the completed count stays 2, so
        // an audited record stays listed.
        for (String toast : new String[]{"审核通过1条", "没有待审核的数据"}) {
            cases.findViewById(R.id.bt_yijian).performClick();
            // Bulk audit asks for confirmation in an AlertDialog; await waits for the request its
            // positive button starts.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertEquals(1, list(cases, R.id.lv).getAdapter().getCount());
            assertEquals("完成例数2", text(cases, android.R.id.content, -1, R.id.tv_wancheng));
        }
        // auditId Y marks rec001 as passed in Backend.
        assertEquals("Y", stored("records", "dataFlow", "rec001").get("auditId").getAsString());

        Activity diseases = open(types, R.id.listView, 2);
        Activity detail = open(diseases, R.id.lv, 1);
        assertEquals("高血压病", text(detail, android.R.id.content, -1, R.id.diseasename_tv));
        // cancel_tv rejects the record, which finishes the detail screen and stores auditId N.
        click(detail, R.id.cancel_tv);
        assertEquals("没通过审核!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("N", stored("records", "dataFlow", "rec003").get("auditId").getAsString());
        // Both lists are restarted from their intents so the counts come freshly from Backend: the
        // disease list still has one row and the second type's count drops to 0.
        assertEquals(1, list(TestScreens.start(diseases.getIntent()), R.id.lv).getAdapter().getCount());
        assertEquals("0", text(TestScreens.start(types.getIntent()), R.id.listView, 2, R.id.tv_num));
    }

    /**
     * The taller h800dp screen lets the form rows up to index 3 be laid out, which getChildAt
     * needs.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void signsTheExitSummary() throws Exception {
        Activity types = open(start(StuListActivity.class, "flag", "sssh"), R.id.listView, 1);
        assertEquals("出科小结", text(types, R.id.listView, 1, R.id.tv_data));
        Activity form = open(types, R.id.listView, 1);
        ListView inputs = list(form, R.id.lv);
        // Row 0 comes prefilled, and only its start is checked.
        assertTrue(text(form, R.id.lv, 0, R.id.edittext).startsWith("轮转期间完成大病历书写"));
        // Submitting before the teacher's comment is filled gives the comment toast.
        click(form, R.id.bt);
        assertEquals("请输入带教老师评语", ShadowToast.getTextOfLatestToast());

        ((TextView) inputs.getChildAt(1).findViewById(R.id.edittext)).setText("理论扎实，操作规范");
        ((Spinner) inputs.getChildAt(2).findViewById(R.id.spinner)).setSelection(1);
        // Rows 1 to 3 are the comment, the result spinner and the date; spinner position 1 is
        // stored as result 1 with the name checked below.
        pickDate(inputs.getChildAt(3).findViewById(R.id.edittext));
        await();
        click(form, R.id.bt);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("rec101", "result"));
        assertEquals("合格", value("rec101", "result_name"));
        assertEquals("2024-11-30", value("rec101", "teacherDate"));
        // Reopening the type list and the form from their intents shows the count at 0 and the
        // saved comment loaded back.
        assertEquals("0", text(TestScreens.start(types.getIntent()), R.id.listView, 1, R.id.tv_num));
        assertEquals("理论扎实，操作规范", text(TestScreens.start(form.getIntent()), R.id.lv, 1, R.id.edittext));
    }

    @Test
    public void fillsAndSubmitsTheExitAssessment() throws Exception {
        // The form is opened straight by intent with the flows of one student's assessment, which
        // is saved as rec102.
        Activity form = start(FormActivity.class, "docFlow", "stu001", "resultFlow", "res002", "processFlow", "pro002",
                "recType", "AfterEvaluation", "statusId", "Entering");
        assertEquals("李明", text(form, R.id.name_include, -1, R.id.common_text));
        click(form, R.id.submit_tv);
        // With nothing filled, the missing sign date is the check that fails.
        assertEquals("请完善签名日期信息", ShadowToast.getTextOfLatestToast());

        assertEquals("应完成3例,", text(open(form, R.id.zhibiaobt), android.R.id.content, -1, R.id.blying_tv));
        Activity part = open(form, R.id.kaoqinbt);
        // Attendance gets 26 and each of the four other fields 0; attendance is stored as 26
        // below.
        for (int id : new int[]{R.id.qunqin_et, R.id.shijia_et, R.id.bingjia_et, R.id.chanjia_et, R.id.kuanggong_et}) {
            ((TextView) part.findViewById(id)).setText(id == R.id.qunqin_et ? "26" : "0");
        }
        back(form, part);
        for (int button : new int[]{R.id.teambt, R.id.allreviewbt}) {
            part = open(form, button);
            // The radio groups are siblings of zsgroup in one parent, so walking that parent's
            // children reaches every group, and child 0 of each is checked.
            ViewGroup groups = (ViewGroup) part.findViewById(R.id.zsgroup).getParent();
            for (int i = 0; i < groups.getChildCount(); i++) {
                if (groups.getChildAt(i) instanceof RadioGroup) {
                    ((RadioButton) ((RadioGroup) groups.getChildAt(i)).getChildAt(0)).setChecked(true);
                }
            }
            back(form, part);
        }
        // The test part takes a skill name and its score before its result goes back to the form.
        part = open(form, R.id.testbt);
        ((TextView) part.findViewById(R.id.jineng_et)).setText("胸腔穿刺术");
        ((TextView) part.findViewById(R.id.defen_et)).setText("90");
        back(form, part);
        ((RadioButton) ((RadioGroup) form.findViewById(R.id.pingjia_group)).getChildAt(0)).setChecked(true);
        // The date field is an include; tapping it opens the picker that pickDate drives.
        pickDate(form.findViewById(R.id.datapick_include));
        click(form, R.id.submit_tv);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("26", value("rec102", "attendance"));
        assertEquals("优", value("rec102", "tjxzjsxm_name"));
        assertEquals("强", value("rec102", "jbllzwcd_name"));
        assertEquals("通过", value("rec102", "szkskhxzztpj_name"));
        // Reopening the form shows the picked date loaded back into the date field.
        assertEquals("2024-11-30", text(TestScreens.start(form.getIntent()), R.id.datapick_include, -1, R.id.common_text));
    }

    /** Picks the student type, scores every item 8 on its review screen, then fills and dates the form. */
    private static void fill(Activity form, int[] items, int[] fields, int date) throws Exception {
        // student_include opens the student-type part, where two_bt is checked before its result
        // goes back.
        Activity part = open(form, R.id.student_include);
        check(part, R.id.two_bt);
        back(form, part);
        for (int item : items) {
            part = open(form, item);
            check(part, R.id.eight_bt);
            back(form, part);
        }
        // texts pair with fields by index, so fields may have at most four entries or texts[i]
        // throws; both callers pass four, ending with the sign field that receives the name.
        String[] texts = {"15", "10", "操作规范，沟通良好", "王芳"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i]).findViewById(R.id.common_et)).setText(texts[i]);
        }
        pickDate(form.findViewById(date));
        click(form, R.id.submit_tv);
    }

    @Test
    public void fillsAndSubmitsADopsForm() throws Exception {
        // ckkh lists DOPS forms; row 1 opens the first one.
        Activity form = open(start(StuListActivity.class, "flag", "ckkh"), R.id.listView, 1);
        assertEquals("张建国", text(form, R.id.patientname_include, -1, R.id.common_et));
        click(form, R.id.submit_tv);
        assertEquals("学员类型不能为空", ShadowToast.getTextOfLatestToast());

        check(form, R.id.gaoji_bt);
        // Each of the twelve item screens gets score 8, which is how degreeSatisfaction reads 8 in
        // rec103.
        fill(form, new int[]{R.id.underbt, R.id.bookbt, R.id.workbt, R.id.hurtbt, R.id.abilitybt, R.id.techbt, R.id.helpbt,
                        R.id.dobt, R.id.talkbt, R.id.professionalbt, R.id.performancebt, R.id.satifybt},
                new int[]{R.id.pingshendata_include, R.id.fankuidata_include, R.id.teacherwords_include, R.id.teachersign_include},
                R.id.pinggu_include);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("8", value("rec103", "degreeSatisfaction"));
        assertEquals("2024-11-30", value("rec103", "assessmentDate"));
        // The form is reopened from its intent so the type label and comment are read as loaded
        // back from Backend.
        form = TestScreens.start(form.getIntent());
        assertEquals("住院医师", text(form, R.id.student_include, -1, R.id.common_tv));
        assertEquals("操作规范，沟通良好", text(form, R.id.teacherwords_include, -1, R.id.common_et));
    }

    @Test
    public void fillsAndSubmitsAMiniCexForm() throws Exception {
        Activity form = open(start(StuListActivity.class, "flag", "ckxjb"), R.id.listView, 1);
        assertEquals("刘秀英", text(form, R.id.name_include, -1, R.id.common_et));
        click(form, R.id.submit_tv);
        assertEquals("请完善学员类型信息", ShadowToast.getTextOfLatestToast());

        check(form, R.id.middle_bt);
        // Eight item screens are scored, including teacherpingyu_include, which is opened like an
        // item.
        fill(form, new int[]{R.id.interviewbt, R.id.checkbt, R.id.guanhuaibt, R.id.panduanbt, R.id.jinenbt, R.id.zuzhibt,
                        R.id.zhengtibt, R.id.teacherpingyu_include},
                new int[]{R.id.watchtime_include, R.id.feedback_include, R.id.commemt_include, R.id.teachersign_include},
                R.id.datapick_include);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("8", value("rec104", "organization"));
        assertEquals("中级职称", value("rec104", "teacherType"));
        assertEquals("王芳", text(TestScreens.start(form.getIntent()), R.id.teachersign_include, -1, R.id.common_et));
    }

    @Test
    public void startsTheUnusedFormScreen() throws Exception {
        ViewGroup content = (ViewGroup) start(CKFormActivity.class).findViewById(android.R.id.content);
        // Only the title is checked: the first child of the first view under content.
        assertEquals("出科考核表", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
