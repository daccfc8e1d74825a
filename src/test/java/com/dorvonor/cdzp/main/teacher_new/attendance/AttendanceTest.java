/*
 * Follows the teacher's attendance audit, from the list of students and their rotations to the
 * audit screen of one rotation. There, days are audited one at a time through a dialog, or all at
 * once from the title bar. Screens are opened through startActivity or through clicks and then
 * built from the next started intent. The count in the title, such as 考勤审核(4), drops as days are
 * audited, and the stored attendances rows are checked after each change.
 */
package com.dorvonor.cdzp.main.teacher_new.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvonor.cdzp.TestSession;
import com.dorvonor.ezp.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.stored;
import static com.dorvonor.cdzp.TestScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher audits a student's attendance days, one at a time and all of one type at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        TestSession.login("teacher");
    }

    private static View row(View root, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycleView);
        // A RecyclerView adds its row views only after measure and layout. A 1080 by 1920 layout
        // leaves room for the rows, so getChildAt finds the row at that position among the rows
        // shown.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void auditsDaysOneByOneAndByType() throws Exception {
        // A blank activity serves as the caller that startActivity needs.
        Activity opener = Robolectric.setupActivity(Activity.class);
        AttendanceActivity.startActivity(opener, "dayAttend");
        Activity students = Robolectric.buildActivity(AttendanceActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        View root = students.getWindow().getDecorView();
        waitFor(root, "李明");
        // Clicking the student shows their rotations, such as 心血管内科, as further rows; row 1 is
        // then the rotation.
        row(root, 0).performClick();
        waitFor(root, "心血管内科");
        row(root, 1).performClick();

        Intent intent = shadowOf(students).getNextStartedActivity();
        // The rotation's click opens the audit screen for res002.
        assertEquals("res002", intent.getStringExtra("schResultFlow"));
        AttendanceAuditActivity audit = Robolectric.buildActivity(AttendanceAuditActivity.class, intent).setup().get();
        root = audit.getWindow().getDecorView();
        waitFor(root, "考勤审核(4)");
        waitFor(root, "门诊楼二楼");
        AttendanceAuditFragment present = audit.getCurrentFragment();
        // The current tab holds 3 of the 4 unaudited days; att004 stays unaudited to the end of
        // the test.
        assertEquals(3, present.getAdapter().getData().size());

        // att003: a day present, marked absent
        row(present.getView(), 2).performClick();
        // The click on a day opens a dialog to choose its type; idling lets the dialog show.
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.bt_save).performClick();
        // Saving with no type chosen is refused with a toast.
        assertEquals("请选择一种类型！", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes one click per frame
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.ll_absence).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.bt_save).performClick();
        // Saving audits the day: the count falls to 3 and the day leaves the tab, which then holds
        // 2.
        waitFor(root, "考勤审核(3)");
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, present.getAdapter().getData().size());
        JsonObject day = stored("attendances", "attendanceFlow", "att003");
        assertEquals("0", day.get("attendType").getAsString());
        assertEquals("Y", day.get("audited").getAsString());

        // all present days of the rotation
        root.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming audits the tab's days at once: the count falls to 2 and att002 becomes
        // audited, while att004 stays N.
        waitFor(root, "考勤审核(2)");
        assertEquals("一键审核成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", stored("attendances", "attendanceFlow", "att002").get("audited").getAsString());
        assertEquals("N", stored("attendances", "attendanceFlow", "att004").get("audited").getAsString());
    }
}
