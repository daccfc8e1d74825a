/*
 * Checks the teacher's two student list screens, browse and search by name, which show students as
 * expandable groups whose children are record types. Each test starts a screen, waits for a
 * student's name, and then open expands the first student, taps a child and starts the screen that
 * tap asked for. The browse test also swaps the saved user for one the server does not know and
 * restarts, expecting an error and an empty list. The search test changes the search extra and
 * pulls to refresh.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.ezp.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.await;
import static com.dorvonor.cdzp.TestScreens.start;
import static com.dorvonor.cdzp.TestScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teacher browses or searches the students and opens a record type of one. */
@RunWith(RobolectricTestRunner.class)
public class StudentListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        TestSession.login("teacher");
    }

    private static ExpandableListView students(Activity screen) {
        // The pull-to-refresh widget wraps the real ExpandableListView, and getRefreshableView
        // returns it.
        return ((PullToRefreshExpandableListView) screen.findViewById(R.id.expandlistView)).getRefreshableView();
    }

    /** Expands the first student and taps its record type at child, then starts the screen it asks for. */
    private static Activity open(Activity screen, int child) throws Exception {
        ExpandableListView list = students(screen);
        list.expandGroup(0);
        // The first student, once expanded, must have nine record types.
        assertEquals(9, list.getExpandableListAdapter().getChildrenCount(0));
        // Flat positions count the group header first: with group 0 expanded, the header is 0 and
        // child c is 1 + c, so child 5 is position 6.
        list.performItemClick(null, 1 + child, 0);
        // The tap only records an intent; start builds the screen from it.
        return start(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void browsesTheStudentsAndOpensTheirCases() throws Exception {
        Activity students = start(new Intent(RuntimeEnvironment.getApplication(), StulistFragmentActivity.class));
        waitFor(students.getWindow().getDecorView(), "李明");
        Activity cases = open(students, 0);
        // the cases audited or not
        waitFor(cases.getWindow().getDecorView(), "患者姓名:张建国");
        waitFor(cases.getWindow().getDecorView(), "患者姓名:刘秀英");

        // a user the server does not know
        App.getInstance().getSharedPreferences("USER", 0).edit().putString("userEntity", "{\"userFlow\":\"nobody\"}").commit();
        // The screen restarts from the same intent, so the user is the only thing that changes.
        students = start(students.getIntent());
        waitFor(students.getWindow().getDecorView(), "用户不存在");
        assertEquals(0, students(students).getCount());
    }

    @Test
    public void findsStudentsByNameAndOpensADopsForm() throws Exception {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SeachStuListActivity.class).putExtra("stuName", "李");
        Activity students = start(search);
        waitFor(students.getWindow().getDecorView(), "李明");
        // Child 5 opens a form whose intent carries recFlow rec103.
        Activity form = open(students, 5);
        waitFor(form.getWindow().getDecorView(), "张建国");
        assertEquals("rec103", form.getIntent().getStringExtra("recFlow"));

        // a name no student has, searched again
        students.getIntent().putExtra("stuName", "张");
        ((PullToRefreshExpandableListView) students.findViewById(R.id.expandlistView)).setRefreshing();
        await();
        assertEquals(0, students(students).getExpandableListAdapter().getGroupCount());
    }
}
