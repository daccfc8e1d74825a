/*
 * Covers the student's sign-in, feedback, paper and research, and exit-exam screens in
 * Robolectric. Each test starts and resets the Backend and logs in as the student, then drives
 * screens and waits with TestScreens.await. held and TestScreens.rows read what the backend
 * stored, so each action is checked both on screen and in the data. Row helpers take a data index
 * and add one for the pull-to-refresh header. rowAction opens a row's popup and taps edit or
 * delete, and it confirms deletes.
 */
package com.dorvonor.cdzp.main.student;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.student.ckks.CKKSX5WebActivity;
import com.dorvonor.cdzp.main.student.ckks.ErrorListActivity;
import com.dorvonor.cdzp.main.student.ckks.ExamineActivity;
import com.dorvonor.ezp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.await;
import static com.dorvonor.cdzp.TestScreens.rows;
import static com.dorvonor.cdzp.TestScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's daily sign-in, feedback, papers and research, exit exam and its wrong answers,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentExtraTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        TestSession.login("student");
    }

    /** Starts the screen that the given one has just opened, with the opener's intent. */
    private static <T extends Activity> T next(Activity opener) throws Exception {
        // The opener's last started intent is taken and removed from its queue, then launched by
        // TestScreens.start.
        return start(shadowOf(opener).getNextStartedActivity());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of data row i of a pull-to-refresh list, whose first row is its header. */
    private static View row(ListView list, int i) {
        // getChildAt counts only visible children, so the index is shifted by the first visible
        // position and by one for the header. For example, with position 0 first visible, data row
        // 1 is child 2.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    private static void tapInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Row i of table in the stand-in's data, field key. */
    private static String held(String table, int i, String key) throws Exception {
        // rows returns the table as a JSON array; this reads field key of element i as a string.
        return rows(table).get(i).getAsJsonObject().get(key).getAsString();
    }

    /** Opens a list row's popup and taps 编辑 or 删除 (confirming the delete). */
    private static void rowAction(ListView list, int i, int action) {
        row(list, i).performClick();
        tapInPopup(action);
        // Only delete asks for confirmation; edit opens its screen straight away.
        if (action == R.id.shanchu) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void signInIsCounted() throws Exception {
        KaoQinActivity activity = Robolectric.setupActivity(KaoQinActivity.class);
        await();
        // The reset data starts with one sign-in today.
        assertEquals("今日已签到1次", text(activity.findViewById(R.id.tv_count)));
        activity.findViewById(R.id.tv_qiandao).performClick();
        // An empty location is rejected with a toast before any request.
        assertEquals("签到地点不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_local)).setText("示教室");
        activity.findViewById(R.id.tv_qiandao).performClick();
        await();
        assertEquals("今日已签到2次", text(activity.findViewById(R.id.tv_count)));
        ListView list = activity.findViewById(R.id.lv_qiandao);
        // The list holds plain strings, and the new sign-in is listed second as the second entry
        // of the day.
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("第2次  2024-09-10"));
        // The new sign-in is stored as the third row of the signIns table.
        assertEquals("示教室", held("signIns", 2, "attendLocal"));
    }

    @Test
    public void feedbackIsAddedEditedAndDeleted() throws Exception {
        ActivityController<AdviceActivity> controller = Robolectric.buildActivity(AdviceActivity.class).setup();
        AdviceActivity advice = controller.get();
        await();
        ListView list = ((PullToRefreshListView) advice.findViewById(R.id.advice_listview)).getRefreshableView();
        // The first feedback row carries a reply marker.
        assertEquals("【回复】", text(row(list, 0).findViewById(R.id.huifu)));
        assertEquals("示教室投影仪不亮", text(row(list, 1).findViewById(R.id.content_tv)));

        advice.findViewById(R.id.iv_iconr).performClick();
        ZengjiaFanhuiActivity add = next(advice);
        add.findViewById(R.id.tv_fabiao).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_fankui)).setText("希望开放夜间自习室");
        add.findViewById(R.id.tv_fabiao).performClick();
        await();

        // After the add, row 1 is still the original second feedback and the new one is row 2.
        rowAction(list, 1, R.id.bianji);
        XiuGaiFankuiActivity edit = next(advice);
        ((EditText) edit.findViewById(R.id.et_fankui)).setText("示教室投影仪已修好");
        edit.findViewById(R.id.tv_fabiao).performClick();
        await();
        // Pause and resume make the list reload, showing the edit and the new entry.
        controller.pause().resume();
        await();
        assertEquals("示教室投影仪已修好", text(row(list, 1).findViewById(R.id.content_tv)));
        assertEquals("希望开放夜间自习室", text(row(list, 2).findViewById(R.id.content_tv)));

        rowAction(list, 1, R.id.shanchu);
        await();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deleting row 1, two opinions remain, and the new one is now at index 1.
        assertEquals(2, rows("opinions").size());
        assertEquals("希望开放夜间自习室", held("opinions", 1, "opinionUserContent"));
    }

    @Test
    public void papersAndResearchAreSavedAndDeleted() throws Exception {
        ActivityController<PeiXunListActivity> controller = Robolectric.buildActivity(PeiXunListActivity.class).setup();
        PeiXunListActivity activity = controller.get();
        await();
        ListView papers = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("1、急性心肌梗死患者早期康复的临床观察", text(row(papers, 0).findViewById(R.id.lunwentitle)));

        activity.findViewById(R.id.iv_iconr).performClick();
        // The header popup's wzfb entry opens the add-paper screen.
        tapInPopup(R.id.wzfb);
        LunwenListActivity add = next(activity);
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("论文题目不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("住院医师规范化培训体会");
        add.findViewById(R.id.tv_save).performClick();
        await();
        controller.pause().resume();
        await();
        // Titles are prefixed with their list number, so the new paper shows as number 2.
        assertEquals("2、住院医师规范化培训体会", text(row(papers, 1).findViewById(R.id.lunwentitle)));
        rowAction(papers, 0, R.id.shanchu);
        await();
        // Deleting the first paper renumbers the remaining one to 1.
        assertEquals("1、住院医师规范化培训体会", text(row(papers, 0).findViewById(R.id.lunwentitle)));

        ((RadioGroup) activity.findViewById(R.id.rp)).check(R.id.bt2);
        // Checking bt2 shows the research fragment tagged f2, whose list is looked up from that
        // fragment.
        await();
        ListView parts = ((PullToRefreshListView) activity.getSupportFragmentManager().findFragmentByTag("f2").getView()
                .findViewById(R.id.listview)).getRefreshableView();
        rowAction(parts, 0, R.id.bianji);
        KeYanListActivity edit = next(activity);
        assertEquals("心衰患者容量管理研究", text(edit.findViewById(R.id.et_title)));
        ((EditText) edit.findViewById(R.id.et_complete)).setText("已结题");
        edit.findViewById(R.id.tv_save).performClick();
        await();
        // The papers table holds the edited research entry at index 0 and the remaining paper at
        // index 1.
        assertEquals(2, rows("papers").size());
        assertEquals("已结题", held("papers", 0, "participationComplete"));
        assertEquals("住院医师规范化培训体会", held("papers", 1, "paperTitle"));
    }

    @Test
    public void exitExamAndWrongAnswers() throws Exception {
        ExamineActivity exam = Robolectric.setupActivity(ExamineActivity.class);
        await();
        RecyclerView depts = exam.findViewById(R.id.recycleView);
        assertEquals("呼吸内科", text(depts.getChildAt(0).findViewById(R.id.tv_dept_name)));
        assertEquals("85分", text(depts.getChildAt(0).findViewById(R.id.tv_score)));
        // A department without a result shows "--" instead of a score.
        assertEquals("--", text(depts.getChildAt(1).findViewById(R.id.tv_score)));
        depts.getChildAt(2).findViewById(R.id.tv_examine).performClick();
        // Row 2 cannot be examined, so a toast appears and no screen opens.
        assertEquals("该科室还未开始轮转或已达到最大考试次数，无法进行出科考试！", ShadowToast.getTextOfLatestToast());
        // Row 1 starts an exam, which opens the web screen on the exam paper for its process.
        depts.getChildAt(1).findViewById(R.id.tv_examine).performClick();
        await();
        CKKSX5WebActivity web = next(exam);
        assertEquals("开始考试", text(web.findViewById(R.id.tv_title)));
        assertEquals("http://app.example/pdapp/res/hbres/student/examPaper?processFlow=pro002",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Row 0's wrong-answers link opens that department's result list.
        depts.getChildAt(0).findViewById(R.id.tv_error).performClick();
        ErrorListActivity errors = next(exam);
        await();
        assertEquals("呼吸内科错题查看", text(errors.findViewById(R.id.tv_title)));
        // Child 0 of the result list is the latest attempt, whose score matches the one shown on
        // the exam list.
        View latest = ((RecyclerView) errors.findViewById(R.id.recycleView)).getChildAt(0);
        assertEquals("85分", text(latest.findViewById(R.id.tv_score)));
        latest.findViewById(R.id.tv_error).performClick();
        await();
        // Opening that attempt's wrong answers loads the error page for its result id.
        web = next(errors);
        assertEquals("错题查看", text(web.findViewById(R.id.tv_title)));
        assertEquals("http://app.example/pdapp/res/hbres/student/examError?resultsId=rs002",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
