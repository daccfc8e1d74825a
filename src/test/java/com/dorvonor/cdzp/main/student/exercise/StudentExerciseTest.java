/*
 * Runs the student's teaching-activity screen against the in-memory backend and checks both what
 * the rows show and what the backend then holds. setUp starts the server, reloads the seed data
 * and logs in as the student before the activity is built, so the screen's first requests already
 * go out under that login. Each test takes one of the screen's lists by index, waits for it to
 * load, clicks views in its rows, waits again, and then reads toasts, row texts and stored rows.
 * List 0 covers signing up, cancelling and the department filter; list 1 covers rating an activity
 * and viewing the rating.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.await;
import static com.dorvonor.cdzp.TestScreens.list;
import static com.dorvonor.cdzp.TestScreens.stored;
import static com.dorvonor.cdzp.TestScreens.text;
import static com.dorvonor.cdzp.TestScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student signs up for a new teaching activity, cancels one and filters them by
 * department, then rates an attended activity and views the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentExerciseTest {
    private StudentTeachingExerciseActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // start reloads the seed data only on its first run in the JVM, so this reset is what
        // clears the changes made by the previous test.
        Backend.reset();
        TestSession.login("student");
        // The activity is built after the login, so it loads its lists as the student.
        activity = Robolectric.setupActivity(StudentTeachingExerciseActivity.class);
    }

    @Test
    public void signUpCancelAndFilter() throws Exception {
        // await lets the list's load finish before any row is read; each click below that sends a
        // request is followed by another await.
        RecyclerView list = list(activity, 0);
        await();
        assertEquals("心电图教学查房", text(list, 1, R.id.tv_exercise_title));
        view(list, 1, R.id.tv_sign).performClick();
        await();
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("取消报名", text(list, 1, R.id.tv_sign));
        // Signing up creates an activityResults row for stu001 and act002 with an empty siginTime:
        // the student is registered but not yet signed in, which ScanTest fills in by scanning.
        assertEquals("", stored("activityResults", "userFlow", "stu001", "activityFlow", "act002").get("siginTime").getAsString());

        // Row 0 is already signed up in the seed data, so its button already offers cancelling.
        assertEquals("取消报名", text(list, 0, R.id.tv_sign));
        view(list, 0, R.id.tv_sign).performClick();
        await();
        assertEquals("报名", text(list, 0, R.id.tv_sign));
        // Cancelling deletes the stored row instead of marking it.
        assertNull(stored("activityResults", "userFlow", "stu001", "activityFlow", "act001"));

        activity.findViewById(R.id.layout_left).performClick();
        // The department filter opens as a popup window; idling the main looper lets it show
        // before getLatestPopupWindow reads it.
        ShadowLooper.idleMainLooper();
        RecyclerView depts = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycleView);
        assertEquals("呼吸内科", text(depts, 2, R.id.select_item));
        view(depts, 2, R.id.select_item).performClick();
        await();
        // The adapter's data counts every loaded row, not only the rows laid out, so this proves
        // the filter returned exactly one activity.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("肺功能检查解读", text(list, 0, R.id.tv_exercise_title));
    }

    @Test
    public void rateAndView() throws Exception {
        RecyclerView list = list(activity, 1);
        await();
        assertEquals("高血压急症病例讨论", text(list, 0, R.id.tv_exercise_title));
        // Row 1 was already rated in the seed data, so it offers viewing the rating.
        assertEquals("查看评价", text(list, 1, R.id.tv_evaluate));
        view(list, 0, R.id.tv_evaluate).performClick();
        await();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView targets = (RecyclerView) dialog.findViewById(R.id.recycleView);
        // Submitting before any star is set is refused with a toast.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("教学内容没有评价", ShadowToast.getTextOfLatestToast());

        for (int row = 0; row < 2; row++) {
            StarBar stars = (StarBar) targets.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.starBar);
            // A touch at a fraction of the bar's width sets the mark: row 0 at 5/5 and row 1 at
            // 4/5. On a 500-pixel bar that is x 500 and x 400.
            float x = stars.getMeasuredWidth() * (5 - row) / 5f;
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        await();
        assertFalse(dialog.isShowing());
        assertEquals("查看评价", text(list, 0, R.id.tv_evaluate));
        // The stored 4.5 equals the average of the two marks, (5 + 4) / 2. The result row is keyed
        // by the activity and user flows joined together, act004stu001.
        assertEquals("4.5", stored("activityResults", "resultFlow", "act004stu001").get("evalScore").getAsString());

        view(list, 0, R.id.tv_evaluate).performClick();
        await();
        targets = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        StarBar stars = (StarBar) targets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.starBar);
        // A delta of 0 means the reopened row must read back exactly the mark it was given at 4/5
        // of its width.
        assertEquals(4, stars.getStarMark(), 0);
    }
}
