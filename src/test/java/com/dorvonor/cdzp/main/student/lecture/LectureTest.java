/*
 * Runs the student's lecture screen: signing up and cancelling on list 0, then evaluating an
 * attended lecture on list 1 through the detail screen, and reading that evaluation back on the
 * detail screen and on SeeEvalutionActivity. Each test reloads the seed data and logs in as the
 * student before it builds any screen. When a click opens a screen, the test takes the next
 * started intent from the shadow and builds the screen from it. The detail screen's result is
 * handed back to the list with receiveResult. Stored rows are checked after each change.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.student.SeeEvalutionActivity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student signs up for a new lecture and cancels one, then evaluates an attended
 * lecture and views the evaluation (also through SeeEvalutionActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LectureTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        TestSession.login("student");
    }

    @Test
    public void signUpAndCancel() throws Exception {
        LectureInfoActivity activity = Robolectric.setupActivity(LectureInfoActivity.class);
        // A student does not see the scan icon in the title bar; ScanTest checks that a teacher
        // does.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_right_icon).getVisibility());
        RecyclerView list = list(activity, 0);
        await();
        assertEquals("心肺复苏技能培训", text(list, 1, R.id.tv_lecture_title));
        assertEquals("报名", text(list, 1, R.id.tv_sign));
        view(list, 1, R.id.tv_sign).performClick();
        await();
        assertEquals("取消报名", text(list, 1, R.id.tv_sign));
        // After signing up, a dialog gives the time and place of the lecture; its message is read
        // from the latest dialog.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("请于2024-09-19 14:00到临床技能中心参加讲座", message.getText().toString());
        // A new registration has isScan N until the holder is scanned in.
        assertEquals("N", stored("lectureRegists", "userFlow", "stu001", "lectureFlow", "lec002").get("isScan").getAsString());

        // Row 0 is registered in the seed data, so it can be cancelled straight away.
        assertEquals("取消报名", text(list, 0, R.id.tv_sign));
        view(list, 0, R.id.tv_sign).performClick();
        await();
        assertEquals("报名", text(list, 0, R.id.tv_sign));
        // Cancelling deletes the registration row.
        assertNull(stored("lectureRegists", "userFlow", "stu001", "lectureFlow", "lec001"));
    }

    @Test
    public void evaluateAndView() throws Exception {
        LectureInfoActivity activity = Robolectric.setupActivity(LectureInfoActivity.class);
        RecyclerView list = list(activity, 1);
        await();
        assertEquals("高血压规范化管理", text(list, 0, R.id.tv_lecture_title));
        // Row 0 has not been evaluated yet and offers 评价, while row 1 offers 查看评价.
        assertEquals("评价", text(list, 0, R.id.tv_sign));
        assertEquals("查看评价", text(list, 1, R.id.tv_sign));
        view(list, 0, R.id.tv_sign).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The evaluate button asks for the detail screen with canSubmit true. When the same screen
        // is opened for viewing further down, its submit button is hidden.
        assertTrue(opened.getBooleanExtra("canSubmit", false));

        LectureDetailActivity detail = Robolectric.buildActivity(LectureDetailActivity.class, opened).setup().get();
        TextView comment = (TextView) detail.findViewById(R.id.et_comment);
        comment.setText("病例分析有条理");
        detail.findViewById(R.id.tv_submit).performClick();
        // A comment without a score is refused, and the screen stays open.
        assertEquals("请评价打分", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        ((StarBar) detail.findViewById(R.id.starBar)).setStarMark(4);
        detail.findViewById(R.id.tv_submit).performClick();
        await();
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the detail screen.
        assertTrue(detail.isFinishing());
        assertEquals("4", stored("lectureRegists", "userFlow", "stu001", "lectureFlow", "lec005").get("evaScore").getAsString());
        // The detail screen's result intent goes back to the list with RESULT_CANCELED. Idling
        // lets the list's reload land, and row 0 then offers viewing.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, shadowOf(detail).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("查看评价", text(list, 0, R.id.tv_sign));

        view(list, 0, R.id.tv_sign).performClick();
        // The view case is built from the next started intent as well; await comes after setup
        // because that is when the screen starts loading.
        detail = Robolectric.buildActivity(LectureDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await();
        assertEquals("评价内容：病例分析有条理", ((TextView) detail.findViewById(R.id.et_comment)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_submit).getVisibility());

        // SeeEvalutionActivity needs only the lectureFlow extra; lec006 already has an evaluation
        // in the seed data.
        Intent intent = new Intent().putExtra("lectureFlow", "lec006");
        SeeEvalutionActivity see = Robolectric.buildActivity(SeeEvalutionActivity.class, intent).setup().get();
        TextView content = (TextView) see.findViewById(R.id.tv_content);
        await();
        assertEquals("评价内容: 示范清楚，练习时间充足", content.getText().toString());
        assertEquals(4, ((RatingBar) see.findViewById(R.id.ratingBarInditor)).getRating(), 0);
    }
}
