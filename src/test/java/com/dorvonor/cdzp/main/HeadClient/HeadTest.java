/*
 * Drives the head's screens against Backend, with the data reset and the "head" user logged in
 * before each test. Screens are started from intents with TestScreens.start, which waits for their
 * answers. Rows are built straight from a list's adapter, and open taps a view or row, takes the
 * next started activity from the shadow and starts it in turn. Results are read from views,
 * toasts, and rows stored in Backend.
 */
package com.dorvonor.cdzp.main.HeadClient;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.HeadClient.activity.PictureDetailActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.RuKeFirstActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.StuListActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DEPTLISTDATA;
import com.dorvonor.cdzp.main.HeadClient.fragment.DJPJFragment;
import com.dorvonor.cdzp.main.HeadClient.fragment.DeptListFrament;
import com.dorvonor.cdzp.main.HeadClient.fragment.PJCXFragmentActivity;
import com.dorvonor.cdzp.main.HeadClient.fragment.WDFragmentActivity;
import com.dorvonor.cdzp.main.HeadClient.fragment.XYPJFragment;
import com.dorvonor.ezp.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The head's jobs through the HeadClient screens, a head logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HeadTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        TestSession.login("head");
    }

    /**
     * Starts the screen with one serializable extra and waits until its requests have been
     * answered.
     */
    static Activity start(Class<?> screen, String extra, Serializable value) throws Exception {
        return TestScreens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value));
    }

    /**
     * Accepts either a screen or a view, so the helpers below work for activities and fragment
     * pages alike.
     */
    static View view(Object in) {
        return in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
    }

    static String text(Object in, int id) {
        return ((TextView) view(in).findViewById(id)).getText().toString();
    }

    /** The pull-to-refresh list of a screen or a page. */
    static ListView list(Object in) {
        // The lv view is a pull-to-refresh wrapper; the ListView inside it holds the adapter.
        return (ListView) ((PullToRefreshAdapterViewBase) view(in).findViewById(R.id.lv)).getRefreshableView();
    }

    /**
     * Builds a fresh row view from the adapter without laying out the list; on these lists
     * position 0 is a header row, so the data rows start at 1.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a view (or the row at position of the screen's list) and starts the screen it asks for. */
    static Activity open(Object in, int idOrPosition) throws Exception {
        // A list's context is the activity that shows it, which is where the started activity is
        // recorded.
        Activity screen = in instanceof Activity ? (Activity) in : (Activity) ((View) in).getContext();
        if (in == screen) {
            screen.findViewById(idOrPosition).performClick();
        } else {
            ((ListView) in).performItemClick(null, idOrPosition, 0);
            // The tap may send a request whose answer shows a toast or starts a screen, so its
            // answers are awaited first.
            TestScreens.await();
        }
        // Null when the tap only showed a toast; open then returns null instead of a screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : TestScreens.start(next);
    }

    @Test
    public void entranceEducation() throws Exception {
        // HeadHomeActivity sends the head's departments from /kzr/deptList
        ArrayList<DEPTLISTDATA.DeptsBean> depts = new Gson().fromJson("[{deptFlow:dept001,deptName:心血管内科},"
                + "{deptFlow:dept003,deptName:消化内科}]", new TypeToken<ArrayList<DEPTLISTDATA.DeptsBean>>() {}.getType());
        // Gson parses these unquoted values leniently; the list arrives as the extra that
        // HeadHomeActivity would send.
        Activity first = start(RuKeFirstActivity.class, "roomData", depts);
        assertEquals("消化内科", text(row(list(first), 2), R.id.room_tv));
        // Row 2 is dept003, which has no entrance education, so only a toast appears and no screen
        // opens.
        open(list(first), 2);
        assertEquals("该科室暂未维护入科教育信息", ShadowToast.getTextOfLatestToast());
        Activity rkjy = open(list(first), 1);
        assertEquals("姓名 : 赵强", text(rkjy, R.id.tv_name));
        // Expands a section of the education screen and reads row 1 of the list in the screen that
        // it opens.
        assertEquals("职称: 主治医师", text(row(open(rkjy, R.id.ll_expand2).<ListView>findViewById(R.id.lv), 1), R.id.tv_nickname));
        assertEquals("地点: 示教室", text(row(open(rkjy, R.id.ll_expand5).<ListView>findViewById(R.id.lv), 1), R.id.tv_address));
    }

    @Test
    public void studentLists() throws Exception {
        // The "type" extra chooses which student list is loaded; the title carries its count, here
        // 2.
        Activity students = start(StuListActivity.class, "type", "monthCurrent");
        assertEquals("本月轮转学员(2)", text(students, R.id.title_tv));
        assertEquals("姓名:周敏", text(row(list(students), 2), R.id.name));
        Activity funcs = open(list(students), 1);
        assertEquals("大病历", text(row(list(funcs), 1), R.id.tv));
        Activity records = open(list(funcs), 1);
        assertEquals("患者姓名:张建国", text(row(list(records), 1), R.id.name_tv));
        assertEquals("张建国", text(open(list(records), 1), R.id.personname_tv));
        students = start(StuListActivity.class, "type", "waitSch");
        assertEquals("计划入科学员(1)", text(students, R.id.title_tv));
        // The planned student has not entered yet, so the tap only shows a toast.
        open(list(students), 1);
        assertEquals("暂未入科!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAudit() throws Exception {
        Activity students = start(StuListActivity.class, "type", "cksh");
        assertEquals("姓名:周敏", text(row(list(students), 1), R.id.name));
        Activity funcs = open(list(students), 1);
        assertEquals("出科小结", text(row(list(funcs), 2), R.id.tv));
        Activity summary = open(list(funcs), 2);
        // The comment box of the second child of the summary's list; the view is already laid out
        // because setup() has run.
        TextView comment = summary.<ListView>findViewById(R.id.lv).getChildAt(1).findViewById(R.id.edittext);
        comment.setText("");
        // With an empty comment the submit is refused with a toast and nothing is saved.
        summary.findViewById(R.id.bt).performClick();
        assertEquals("请输入带教老师评语", ShadowToast.getTextOfLatestToast());
        comment.setText("同意出科");
        summary.findViewById(R.id.bt).performClick();
        TestScreens.await();
        // The audit sets headAuditStatusId to "Y" on the stored summary rec301.
        assertEquals("Y", TestScreens.stored("records", "dataFlow", "rec301").get("headAuditStatusId").getAsString());
        Activity form = open(list(funcs), 1);
        form.findViewById(R.id.kezhurensign_include).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 10 is November and the stored date becomes
        // 2024-11-27.
        picker.updateDate(2024, 10, 27);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the work the date dialog posted run before the form is submitted.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.submit_tv).performClick();
        TestScreens.await();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject values = TestScreens.stored("records", "dataFlow", "rec302").getAsJsonObject("values");
        assertEquals("2024-11-27", values.get("directorDate").getAsString());
        // Restarting with the same intent loads the form from Backend, which shows that the
        // signature and date were stored.
        View reopened = TestScreens.start(form.getIntent()).getWindow().getDecorView();
        assertEquals("赵强", text(reopened.findViewById(R.id.kezhuren_include), R.id.common_text));
        assertEquals("2024-11-27", text(reopened.findViewById(R.id.kezhurensign_include), R.id.common_text));
        // both forms signed: the student has left the list, only its header row is there
        assertEquals(1, list(TestScreens.start(students.getIntent())).getAdapter().getCount());
    }

    /** Starts the rating queries as HeadHomeActivity does; the list of its page of that class. */
    static ListView page(Class<? extends Fragment> type) throws Exception {
        // The activity loads its pages' data, which is awaited; the page is then found by fragment
        // class.
        PJCXFragmentActivity pjcx = Robolectric.setupActivity(PJCXFragmentActivity.class);
        TestScreens.await();
        for (Fragment fragment : pjcx.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return list(fragment.getView());
            }
        }
        // Fails when no fragment of that class is attached.
        throw new AssertionError(type);
    }

    @Test
    public void teacherRatings() throws Exception {
        // The teacher page is an expandable list, so its rows are groups and their children in one
        // flat order.
        ExpandableListView lv = (ExpandableListView) page(DJPJFragment.class);
        assertEquals("均分:89.0", text(row(lv, 0), R.id.tea_grade));
        // After expanding group 0, flat position 0 is that group, 1 is its first student and 2 its
        // second.
        lv.expandGroup(0);
        assertEquals("学员:周敏", text(row(lv, 2), R.id.stuname));
        Activity detail = open(lv, 1);
        assertEquals("总分:92分", text(detail, R.id.zongfen));
        assertEquals("评价内容:带教认真，指导耐心", text(detail, R.id.tv_content));
        Activity pjcx = (Activity) lv.getContext();
        pjcx.findViewById(R.id.search).performClick();
        ((TextView) pjcx.findViewById(R.id.et)).setText("陈");
        pjcx.findViewById(R.id.search_btn).performClick();
        TestScreens.await();
        // No teacher matches "陈", so the filtered list has no groups.
        assertEquals(0, lv.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void deptRatings() throws Exception {
        ListView lv = page(DeptListFrament.class);
        assertEquals("消化内科", text(row(lv, 2), R.id.dept_name));
        // Position 1 is the first department, dept001, whose rating opens a detail screen.
        Activity kspj = open(lv, 1);
        assertEquals("总分:88.0分", text(kspj, R.id.zongfen));
        Activity ckxq = open(kspj, R.id.rl_zongti);
        assertEquals("心血管内科(均分:88.0)", text(ckxq, R.id.title));
        assertEquals("学员:周敏", text(row(ckxq.<ListView>findViewById(R.id.lv), 0), R.id.stuname));
        assertEquals("评价内容:科室教学安排合理", text(open(ckxq.findViewById(R.id.lv), 0), R.id.tv_content));
    }

    @Test
    public void monthlyEvaluations() throws Exception {
        ExpandableListView lv = (ExpandableListView) page(XYPJFragment.class);
        assertEquals("带教老师:王芳", text(row(lv, 0), R.id.tv_laoshi));
        lv.expandGroup(0);
        // The second evaluation has not been rated yet, so the tap only shows a toast.
        open(lv, 2);
        assertEquals("带教老师暂未考评", ShadowToast.getTextOfLatestToast());
        Activity detail = open(lv, 1);
        assertEquals("22", text(detail, R.id.chuqin_et));
        assertEquals("93", text(detail, R.id.zongfen_et));
        assertEquals("评分:45", text(detail, R.id.score));
    }

    @Test
    public void pictureDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureDetailActivity.class)
                .putExtra("url", "http://app.example/pdapp/res/activityImage?imageFlow=img001")
                .putExtra("imageFlow", "img001").putExtra("deptFlow", "dept001").putExtra("TAG", "Head");
        Activity picture = TestScreens.start(intent);
        ImageView image = picture.findViewById(R.id.imageView);
        // The image arrives through several rounds of answers, so it waits until a drawable is
        // set, for at most 250 rounds.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            TestScreens.await();
        }
        // the stand-in's 16 x 12 picture, fitted to the 320 px wide view
        assertEquals(240, image.getDrawable().getIntrinsicHeight());
        assertEquals("大图片查看", text(picture, R.id.title_txt));
        // When opened with TAG "Head", the picture has no delete button.
        assertEquals(View.GONE, picture.findViewById(R.id.delete_btn).getVisibility());
    }

    /**
     * Taps a row of the profile, enters the value in the editor it opens (or taps 女) and saves; the
     * editor's result, if any, goes back to the profile.
     */
    static Intent edit(Activity profile, int row, String value) throws Exception {
        profile.findViewById(row).performClick();
        // The profile row starts its editor for a result, and that request is what the editor is
        // started from.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity editor = TestScreens.start(request);
        // A null value stands for the sex row, whose editor takes a tap on the female option
        // instead of text.
        if (value != null) {
            ((TextView) editor.findViewById(R.id.edit)).setText(value);
        } else {
            editor.findViewById(R.id.female).performClick();
        }
        editor.findViewById(R.id.save).performClick();
        TestScreens.await();
        // Null when the editor refused the input and set no result, so the profile stays
        // unchanged.
        Intent result = shadowOf(editor).getResultIntent();
        if (result != null) {
            // Passes the result back as RESULT_OK so the profile updates its shown values.
            shadowOf(profile).receiveResult(request, Activity.RESULT_OK, result);
        }
        return result;
    }

    @Test
    public void ownProfile() throws Exception {
        Activity profile = TestScreens.start(new Intent(RuntimeEnvironment.getApplication(), WDFragmentActivity.class));
        assertEquals("赵强", text(profile, R.id.tv_name));
        // A blank name is refused and no result comes back.
        assertNull(edit(profile, R.id.name_ry, " "));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // This ID number fails the editor's check and is refused.
        assertNull(edit(profile, R.id.idcard_ry, "110101199003071234"));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.name_ry, "赵刚");
        edit(profile, R.id.idcard_ry, "11010519491231002X");
        edit(profile, R.id.zhengshu_ry, "110000002");
        edit(profile, R.id.sex_ry, null);
        assertEquals("赵刚", text(profile, R.id.tv_name));
        // The edits were saved to the head's user row in Backend, not only to the screen.
        JsonObject head = TestScreens.stored("users", "userFlow", "head001");
        assertEquals("赵刚", head.get("userName").getAsString());
        assertEquals("女", head.get("userSex").getAsString());
        assertEquals("11010519491231002X", head.get("idNo").getAsString());
        assertEquals("110000002", head.get("certificateId").getAsString());
        // A freshly started profile shows the new name, so it was read back from Backend.
        Activity again = TestScreens.start(new Intent(RuntimeEnvironment.getApplication(), WDFragmentActivity.class));
        assertEquals("赵刚", text(again, R.id.tv_name));
    }
}
