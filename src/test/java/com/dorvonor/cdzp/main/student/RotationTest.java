/*
 * Tests the student's rotation screens in Robolectric: SlidingActivity with its department tabs
 * and pages, ChargeActivity for adding a department to the plan, and RukeJiaoYuActivity for
 * entrance education. Each test starts and resets the Backend, then logs in as the student through
 * TestSession. Assertions match against shown, which joins the latest toast and the text of every
 * visible TextView in all windows with '|' separators; waitFor polls that string. list returns the
 * ListView of whichever tab fragment is visible, so it must be called again after switching tabs.
 */
package com.dorvonor.cdzp.main.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.HeadClient.activity.KeShiRenYuanActivity;
import com.dorvonor.ezp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's rotation departments, the rotation plan and a department's entrance education
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Login follows the reset, so the session belongs to the freshly reset student.
        TestSession.login("student");
    }

    /** The texts of the visible views of every window, and the latest toast. */
    static String shown() {
        // The latest toast is included even after it has faded, so an old toast's text still
        // counts as shown until another toast replaces it.
        StringBuilder texts = new StringBuilder(ShadowToast.getTextOfLatestToast() + "|");
        // Every window's root is walked, so text inside dialogs and popups, such as picker
        // choices, is included.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            texts(root, texts);
        }
        return texts.toString();
    }

    private static void texts(View view, StringBuilder texts) {
        // Only VISIBLE views count, and an invisible or gone parent hides its whole subtree.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        // The loop condition repeats the visibility and type checks, so the method recurses only
        // into visible ViewGroups.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void waitFor(String text) throws InterruptedException {
        waitFor(text, true);
    }

    /** Idles the main looper, waiting for the stand-in's answers, until the text shows (or is gone). */
    static void waitFor(String text, boolean shows) throws InterruptedException {
        // Up to 300 rounds. Each round sleeps 20 ms and advances the looper clock by 20 ms, so
        // delayed posts also run. The loop ends as soon as the text's presence matches shows.
        for (int i = 0; i < 300 && shown().contains(text) != shows; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // On timeout, the message carries the full shown string so the failure reveals what was on
        // screen.
        assertEquals(text + " in " + shown(), shows, shown().contains(text));
    }

    /** Starts the activity that "from" started last, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Awaits after setup, so the new screen's first loads have arrived before it is returned.
        TestScreens.await();
        return screen;
    }

    /** The list of the visible department tab. */
    private static ListView list(Activity activity) {
        // Returns the first visible fragment's list, or null if no fragment is visible.
        for (Fragment fragment : ((SlidingActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
            }
        }
        return null;
    }

    @Test
    public void browseDepartmentsByStatus() throws Exception {
        SlidingActivity activity = Robolectric.setupActivity(SlidingActivity.class);
        waitFor("带教老师:王芳");
        // Only the visible tab's rows are collected, so a department with another status must not
        // appear.
        assertFalse(shown().contains("呼吸内科"));
        ListView list = list(activity);
        // Position 1 is the first data row, because position 0 is the pull-to-refresh header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("dept001", intent.getStringExtra("deptFlow"));
        // The started intent carries both the department and its status, for an entered
        // department.
        assertEquals("entering", intent.getStringExtra("status"));
        activity.findViewById(R.id.btn_exited).performClick();
        waitFor("分数:85");
        activity.findViewById(R.id.btn_notentering).performClick();
        waitFor("轮转时间:2024-12-01~2025-02-28");
        list = list(activity);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // A department that has not been entered yet is refused with a toast instead of opening a
        // screen.
        assertEquals("此科室尚未入科", ShadowToast.getTextOfLatestToast());
        activity.switchContent(4);
        waitFor("3年");
        activity.switchContent(5);
        waitFor("消化内科");
    }

    @Test
    public void recreationKeepsOneDepartmentTab() throws Exception {
        ActivityController<SlidingActivity> controller = Robolectric.buildActivity(SlidingActivity.class).setup();
        controller.get().findViewById(R.id.btn_exited).performClick();
        waitFor("分数:85");
        // Recreation rebuilds the activity and restores its fragments; the count below shows that
        // exactly one tab is visible afterwards, not one restored tab plus one new one.
        controller.recreate();
        waitFor("分数:85");
        int visible = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            visible += fragment.isVisible() ? 1 : 0;
        }
        assertEquals(1, visible);
    }

    @Test
    public void deleteDepartment() throws Exception {
        SlidingActivity activity = Robolectric.setupActivity(SlidingActivity.class);
        activity.findViewById(R.id.btn_exited).performClick();
        waitFor("分数:85");
        ListView list = list(activity);
        // The long-click listener is called directly with row 1, the first data row, which opens
        // the delete confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        View confirm = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        confirm.performClick();
        waitFor("删除成功");
        // The backend must no longer hold this student's rotation for that department.
        assertNull(TestScreens.stored("rotations", "doctorFlow", "stu001", "deptFlow", "dept002"));
        // Waits for the list to refresh without the deleted row.
        waitFor("分数:85", false);
        // The dismissed dialog's button is still held, so clicking it again repeats the delete for
        // a department that is gone, which produces the not-found message.
        confirm.performClick();
        waitFor("科室不存在");
    }

    @Test
    public void addRotationDepartmentToPlan() throws Exception {
        SlidingActivity activity = Robolectric.setupActivity(SlidingActivity.class);
        activity.findViewById(R.id.btn_lunzhuan).performClick();
        // Waits for both the department header and its teacher line, so the row holding the add
        // button exists.
        waitFor("[心血管内科]");
        waitFor("带教老师：王芳");
        list(activity).getChildAt(1).findViewById(R.id.tv_adddept).performClick();
        ChargeActivity charge = next(activity, ChargeActivity.class);
        waitFor("添加轮转科室");
        charge.findViewById(R.id.btn_save).performClick();
        // Saving with no department chosen is rejected locally with a toast.
        assertEquals("请选择轮转科室", ShadowToast.getTextOfLatestToast());
        // Each picker opens a dialog list. Wrapping the choice in '|' matches whole texts only,
        // and items gives the list position tapped: 3 for the department, 0 for the teacher and
        // the head.
        String[] choices = {"心脏监护室", "刘洋", "赵强"};
        int[] views = {R.id.tv_dept, R.id.tv_teacher, R.id.tv_head};
        int[] items = {3, 0, 0};
        for (int i = 0; i < 3; i++) {
            charge.findViewById(views[i]).performClick();
            waitFor("|" + choices[i] + "|");
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, items[i], 0);
        }
        ((TextView) charge.findViewById(R.id.tv_start)).setText("2025-03-01");
        ((TextView) charge.findViewById(R.id.tv_end)).setText("2025-05-31");
        // The start and end dates were set straight into their text views, bypassing any date
        // pickers, before saving.
        charge.findViewById(R.id.btn_save).performClick();
        waitFor("保存成功");
        // The saved rotation for the chosen department stores the picked teacher's flow.
        assertEquals("tea003", TestScreens.stored("rotations", "doctorFlow", "stu001", "deptFlow", "dept004").get("teacherFlow").getAsString());
        // Page 6 is the plan view, which must now list the new rotation's teacher.
        activity.switchContent(6);
        waitFor("带教老师：刘洋");
    }

    @Test
    public void entranceEducation() throws Exception {
        Intent intent = new Intent().putExtra("deptFlow", "dept001");
        RukeJiaoYuActivity activity = Robolectric.buildActivity(RukeJiaoYuActivity.class, intent).setup().get();
        waitFor("心血管内科开放床位60张");
        waitFor("姓名 : 赵强");
        // The second expand row opens KeShiRenYuanActivity for the same department.
        activity.findViewById(R.id.ll_expand2).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeShiRenYuanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("dept001", intent.getStringExtra("deptFlow"));
        // A department without entrance education data shows the not-maintained message instead of
        // content.
        Robolectric.buildActivity(RukeJiaoYuActivity.class, new Intent().putExtra("deptFlow", "dept003")).setup();
        waitFor("该科室暂未维护入科教育信息");
    }
}
