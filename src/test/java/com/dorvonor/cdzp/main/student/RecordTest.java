/*
 * Drives the student's record screens under Robolectric against the local Backend, which setUp
 * starts, resets and logs into as the student before each test. recordTrainingData goes from the
 * progress screen into a record list, switches tabs, adds a record through EditActivity and
 * searches for it, then deletes a record reached through a category and checks that adding reuses
 * the category tapped last. The other two tests submit a department evaluation and finish an item
 * from the to-do list. Each test checks the toast shown and also the row Backend holds afterwards.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.fragment.student.AlreadyScoreFragment;
import com.dorvonor.cdzp.fragment.student.NotScoreFragment;
import com.dorvonor.ezp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.dorvonor.cdzp.main.student.RotationTest.next;
import static com.dorvonor.cdzp.main.student.RotationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A department's training records, the two-way evaluation and the to-do list against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Before
    public void setUp() throws Exception {
        // Backend is reset before login, so every test begins from the same Backend contents
        // whatever an earlier test saved or deleted.
        Backend.start();
        Backend.reset();
        TestSession.login("student");
    }

    /** Types the text into the field of the form's row. */
    private static void type(EditActivity edit, int row, String text) {
        // Row is a child index of the RecyclerView, not an adapter position, so only rows that are
        // laid out can be reached this way.
        RecyclerView form = (RecyclerView) edit.findViewById(R.id.recycleView);
        ((EditText) form.getChildAt(row).findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void recordTrainingData() throws Exception {
        // The extras pick the department flow, title and status that the progress screen loads;
        // the first waitFor checks the two function rows and their percentages.
        Intent intent = new Intent().putExtra("deptFlow", "dept001").putExtra("title", "心血管内科").putExtra("status", "entering");
        GlobalProgressActivity progress = Robolectric.buildActivity(GlobalProgressActivity.class, intent).setup().get();
        waitFor("|大病历||100%|病种||20%|");
        RecyclerView funcs = (RecyclerView) progress.findViewById(R.id.recycleView);
        // Child 0 is the first function row; its click asks for TeachActivity, which next returns
        // started from the progress screen.
        funcs.getChildAt(0).performClick();
        TeachActivity teach = next(progress, TeachActivity.class);
        waitFor("|未录入|未评分|已评分|");
        waitFor("|张建国|");
        assertEquals("请输入患者姓名", ((EditText) teach.findViewById(R.id.filter_edit)).getHint().toString());
        // await runs before frame_main is read, so the switch to the not-scored tab has taken
        // effect when the fragment is checked.
        teach.findViewById(R.id.btn_notscore).performClick();
        TestScreens.await();
        Fragment tab = teach.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        assertTrue(tab instanceof NotScoreFragment);
        waitFor("|张建国|");
        waitFor("|刘秀英|", false);
        ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.listView)).getRefreshableView();
        // The row count before adding is kept so the search result can be compared with it
        // afterwards.
        int unaudited = rows.getAdapter().getCount();
        teach.findViewById(R.id.add_btn).performClick();
        EditActivity edit = next(teach, EditActivity.class);
        waitFor("|病历号|");
        // Submitting the empty form first proves the missing patient name is caught before
        // anything is saved.
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 1 of the form are the patient name and the record number, as the stored
        // mr_pName and mr_no fields confirm.
        type(edit, 0, "孙七");
        type(edit, 1, "2024090101");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor("保存成功");
        // The new row is looked up in Backend by patient name and result flow, so it is checked
        // where it was saved and not only on screen.
        assertEquals("2024090101", TestScreens.stored("records", "mr_pName", "孙七", "resultFlow", "res002").get("mr_no").getAsString());
        ((EditText) teach.findViewById(R.id.filter_edit)).setText("孙七");
        teach.findViewById(R.id.search_btn).performClick();
        TestScreens.await();
        // With unaudited = 3, say, the filtered list holds 2 rows and the new record is the last
        // of them, at index 1, which is unaudited - 2.
        assertEquals(unaudited - 1, rows.getAdapter().getCount());
        assertEquals("孙七", ((Map<?, ?>) rows.getAdapter().getItem(unaudited - 2)).get("mr_pName"));
        teach.findViewById(R.id.btn_alreadyscore).performClick();
        TestScreens.await();
        assertTrue(teach.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof AlreadyScoreFragment);
        waitFor("|刘秀英|");

        // The second function row starts another TeachActivity, this one listing categories.
        funcs.getChildAt(1).performClick();
        teach = next(progress, TeachActivity.class);
        waitFor("|冠心病|");
        // no search list comes for the numbered tabs: a tap on 搜索 does nothing
        teach.findViewById(R.id.search_btn).performClick();
        ListView catas = ((PullToRefreshListView) teach.findViewById(R.id.listView)).getRefreshableView();
        // Position 1 is the first category, since position 0 of the pull-to-refresh list is its
        // header.
        catas.performItemClick(catas.getChildAt(1), 1, 0);
        DataListActivity list = next(teach, DataListActivity.class);
        waitFor("|调整降压方案|");
        ((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        edit = next(list, EditActivity.class);
        waitFor("|王海|");
        // The right icon of the edit screen deletes the opened record; assertNull then proves
        // rec003 is gone from Backend.
        edit.findViewById(R.id.iv_right_icon).performClick();
        waitFor("删除成功");
        assertNull(TestScreens.stored("records", "dataFlow", "rec003"));

        // where adding is allowed, 新增 adds to the category tapped last
        teach = Robolectric.buildActivity(TeachActivity.class, teach.getIntent().putExtra("add", true)).setup().get();
        TestScreens.await();
        catas = ((PullToRefreshListView) teach.findViewById(R.id.listView)).getRefreshableView();
        catas.performItemClick(catas.getChildAt(1), 1, 0);
        // getNextStartedActivity also takes this intent off the queue, so the next call below sees
        // the one asked for by the add button.
        String cataFlow = shadowOf(teach).getNextStartedActivity().getStringExtra("cataFlow");
        teach.findViewById(R.id.add_btn).performClick();
        assertEquals(cataFlow, next(teach, EditActivity.class).getIntent().getStringExtra("cataFlow"));
    }

    @Test
    public void evaluateTeacherAndDepartment() throws Exception {
        ShuangXiangPingJiaActivity activity = Robolectric.setupActivity(ShuangXiangPingJiaActivity.class);
        waitFor("|90|");
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        // getView builds row 3 afresh outside the list, so its button can be tapped whether or not
        // that row is laid out.
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_teacher).performClick();
        assertEquals("该科室还未入科不能进行评价", ShadowToast.getTextOfLatestToast());
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_dept).performClick();
        EditActivity edit = next(activity, EditActivity.class);
        waitFor("|评价内容|");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入评分", ShadowToast.getTextOfLatestToast());
        // Row 0 of this form is the score field, stored below as score.
        type(edit, 0, "95");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor("保存成功");
        assertEquals("95", TestScreens.stored("records", "recType", "DeptAssess", "resultFlow", "res002").get("score").getAsString());
        // A fresh screen is set up to show that the new score comes back from Backend on reload.
        Robolectric.setupActivity(ShuangXiangPingJiaActivity.class);
        waitFor("|95|");
    }

    @Test
    public void workThroughToDoList() throws Exception {
        NoticeActivity notice = Robolectric.setupActivity(NoticeActivity.class);
        waitFor("|大病历:王五|");
        ListView list = ((PullToRefreshListView) notice.findViewById(R.id.listView)).getRefreshableView();
        // Position 1 is the first item after the pull header; it leads through the progress screen
        // and TeachActivity to EditActivity with no further taps.
        list.performItemClick(list.getChildAt(1), 1, 0);
        GlobalProgressActivity progress = next(notice, GlobalProgressActivity.class);
        waitFor("|大病历||100%|");
        TeachActivity teach = next(progress, TeachActivity.class);
        EditActivity edit = next(teach, EditActivity.class);
        waitFor("|心力衰竭|");
        // Row 2 is overwritten with new text before submitting.
        type(edit, 2, "慢性心力衰竭");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor("保存成功");
        // After saving, rec007 must be stored with auditId notAudit.
        assertEquals("notAudit", TestScreens.stored("records", "dataFlow", "rec007").get("auditId").getAsString());
        ((PullToRefreshListView) notice.findViewById(R.id.listView)).setRefreshing();
        waitFor("|大病历:王五|", false);
    }
}
