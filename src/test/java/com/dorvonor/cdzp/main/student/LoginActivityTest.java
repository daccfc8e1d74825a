/*
 * Drives the launcher and home screens in Robolectric against the Backend, checking what each role
 * sees after logging in. A test types credentials into LoginActivity and clicks login.
 * nextActivity then waits for the intent the app starts, and start checks that intent's target
 * class before launching it. The text and rows helpers poll the same way: they sleep and idle the
 * main looper up to 500 times at 20 ms each, about ten seconds, because answers arrive
 * asynchronously. Assertions read back login state through SPUtil and App, and what the screens
 * display.
 */
package com.dorvonor.cdzp.main.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.main.HeadClient.fragment.WDFragmentActivity;
import com.dorvonor.cdzp.main.HeadClient.home.HeadHomeActivity;
import com.dorvonor.cdzp.main.student.ckks.CKKSX5WebActivity;
import com.dorvonor.cdzp.main.teacher_new.HomeActivity;
import com.dorvonor.cdzp.main.teacher_new.PersonalInfoActivity;
import com.dorvonor.cdzp.view.DonutProgress;
import com.dorvonor.ezp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: login as each role to its home, refused logins, logout, the teacher/head role switch,
 * the exam-app advert, and the tips.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reset runs after start and before every test, so each test begins from the same data;
        // the fixed counts, rows and texts asserted below depend on that.
        Backend.start();
        Backend.reset();
    }

    /** Idles the main looper until the app starts an activity; returns its intent. */
    static Intent nextActivity() throws InterruptedException {
        // Checks before idling, so an intent already queued returns at once.
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once, either here or by a direct shadow call.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
            // Idling runs work posted to the main thread, such as callbacks from background calls,
            // and that work may be what starts the activity.
            ShadowLooper.idleMainLooper();
        }
        // After about ten seconds with no started activity, the test fails here rather than with a
        // null intent later.
        throw new AssertionError("no activity started");
    }

    /** Idles the main looper until the view with this id shows text; returns the text. */
    static String text(Activity activity, int id) throws InterruptedException {
        TextView view = (TextView) activity.findViewById(id);
        // Stops at the first non-empty text, so a view that is first filled with interim text
        // returns that text. On timeout it returns an empty string without failing, and the
        // caller's assertEquals reports the mismatch.
        for (int i = 0; i < 500 && view.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return view.getText().toString();
    }

    /** Idles the main looper until the list holds this many rows. */
    static void rows(ListView list, int count) throws InterruptedException {
        // Waits while there are fewer than count rows, then asserts the exact count, so extra rows
        // fail too.
        for (int i = 0; i < 500 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Comparing class names first means wrong navigation fails with both names shown, instead
        // of with a cast error. setup() then takes the activity through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in from the launcher; returns the screen it opens. */
    private Intent login(String userCode, String userPasswd) throws InterruptedException {
        // A fresh LoginActivity is built on each call, so fields typed by an earlier login do not
        // carry over.
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_code)).setText(userCode);
        ((EditText) login.findViewById(R.id.et_user_passwd)).setText(userPasswd);
        login.findViewById(R.id.btn_login).performClick();
        return nextActivity();
    }

    private void confirm() {
        // Taps the positive button of the most recently shown AlertDialog, which the logout and
        // role-switch steps use to confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void studentLogsInToHomeWithTipAndAdvert() throws Exception {
        // The login intent must target the student home; the user flow is then kept by SPUtil, and
        // the typed user code in the USER preferences.
        NewUserCenterActivity home = start(NewUserCenterActivity.class, login("student", "123456"));
        assertEquals("stu001", SPUtil.getUserFlow());
        assertEquals("student", App.getInstance().getSharedPreferences("USER", 0).getString("userCode", ""));
        assertEquals("市第一人民医院", text(home, R.id.peixunjidi));
        assertEquals("内科", text(home, R.id.peixunzhuanye));
        assertEquals("2023级", text(home, R.id.peixunnianji));
        DonutProgress ring = (DonutProgress) home.findViewById(R.id.circle_progress);
        // Max and progress are compared exactly with the ring's values after setup, for example
        // 375 of 1096.
        assertEquals(1096, ring.getMax());
        assertEquals(375, ring.getProgress());
        rows((ListView) home.findViewById(R.id.lv), 4);
        PushDialog push = null;
        // Polls the shown dialogs for a PushDialog and keeps the last match on each pass. If none
        // appears within 500 passes, push stays null and the test fails at the click below.
        for (int i = 0; i < 500 && push == null; i++) {
            ShadowLooper.idleMainLooper();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof PushDialog) {
                    push = (PushDialog) dialog;
                }
            }
            Thread.sleep(20);
        }
        // The monthly tip appears in an alert dialog alongside the advert dialog, so the latest
        // alert dialog is the tip.
        assertEquals("请于9月15日前完成本月轮转登记", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        push.findViewById(R.id.iv_push).performClick();
        // Tapping the advert image starts an activity whose data string is the download address.
        assertEquals("http://app.example/pdapp/res/appPushExam/download", nextActivity().getDataString());
    }

    @Test
    public void teacherLogsInToHomeAndReadsTips() throws Exception {
        HomeActivity home = start(HomeActivity.class, login("teacher", "123456"));
        // The role is stored as the exact string Teacher, which the role-switch test also checks.
        assertEquals("Teacher", SPUtil.getRoleId());
        assertEquals("您好，王芳老师", text(home, R.id.head_name_tv));
        assertEquals("轮转学员： 2", text(home, R.id.student_tv));
        assertEquals("已出科学员: 0", text(home, R.id.have_student_tv));
        ListView tips = (ListView) home.findViewById(R.id.lv);
        rows(tips, 4);
        // Row 0 of the home tips list opens the full TipsActivity list; the head test shows that
        // row 1 opens a TipsDetailActivity directly.
        shadowOf(tips).performItemClick(0);
        TipsActivity list = start(TipsActivity.class, nextActivity());
        // The pull-to-refresh wrapper holds the real ListView, which getRefreshableView returns
        // for counting and item clicks.
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        rows(listView, 5);
        shadowOf(listView).performItemClick(2);
        TipsDetailActivity detail = start(TipsDetailActivity.class, nextActivity());
        assertEquals("住培资讯", text(detail, R.id.title_txt));
        assertEquals("临床技能中心开放时间调整", text(detail, R.id.tv_title));
        // Whitespace around the content is trimmed so that only the sentence itself is compared.
        assertEquals("自9月起临床技能中心周末开放至18:00。", text(detail, R.id.tv_content).trim());
    }

    @Test
    public void headLogsInToHomeAndReadsTip() throws Exception {
        HeadHomeActivity home = start(HeadHomeActivity.class, login("head", "123456"));
        assertEquals("您好，赵强", text(home, R.id.head_name_tv));
        assertEquals("2", text(home, R.id.tv_stuTolNum));
        ListView tips = (ListView) home.findViewById(R.id.lv);
        rows(tips, 4);
        shadowOf(tips).performItemClick(1);
        TipsDetailActivity detail = start(TipsDetailActivity.class, nextActivity());
        assertEquals("住培小贴士", text(detail, R.id.title_txt));
        assertEquals("住院医师规范化培训结业考核报名通知", text(detail, R.id.tv_title));
        // Building the detail directly with a recordFlow the backend cannot find checks that the
        // screen reports the item missing rather than showing stale content.
        detail = Robolectric.buildActivity(TipsDetailActivity.class, new Intent().putExtra("recordFlow", "zp009")).setup().get();
        TestScreens.waitFor(detail.getWindow().getDecorView(), "资讯不存在");
    }

    @Test
    public void refusedLoginStaysOnLoginScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With both fields empty, the toast is checked with no waiting, so the rejection happens
        // before any request.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名和密码!", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_user_code)).setText("student");
        ((EditText) login.findViewById(R.id.et_user_passwd)).setText("654321");
        // A wrong password has to round-trip to the backend, so its message is waited for on
        // screen.
        login.findViewById(R.id.btn_login).performClick();
        TestScreens.waitFor(login.getWindow().getDecorView(), "用户名或密码错误");
        // No intent was started and the activity is not finishing, so the user stays on the login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void studentLogsOutToLoginScreen() throws Exception {
        // Logging in first stores the student's data; the PersonalActivity built directly
        // afterwards reads it.
        start(NewUserCenterActivity.class, login("student", "123456"));
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        assertEquals("student", text(personal, R.id.loginname_tv));
        assertEquals("李明", text(personal, R.id.name_tv));
        // The role-switch control is hidden for a user who has only the student role.
        assertEquals(View.GONE, personal.findViewById(R.id.roleid).getVisibility());
        personal.findViewById(R.id.btn_exit).performClick();
        confirm();
        // After logout confirms, LoginActivity opens with the last user code already filled in.
        LoginActivity login = start(LoginActivity.class, nextActivity());
        assertEquals("student", text(login, R.id.et_user_code));
        // No further activity is started, so a logout does not lead to an automatic login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void twoRoleUserSwitchesToHeadAndBack() throws Exception {
        // This account holds both the teacher and head roles, so its profile screens offer the
        // switch.
        HomeActivity home = start(HomeActivity.class, login("teacherhead", "123456"));
        // Waits for the home to finish loading before leaving it, so late answers do not land on
        // the next screen.
        text(home, R.id.student_tv);
        home.findViewById(R.id.head_iv).performClick();
        PersonalInfoActivity personal = start(PersonalInfoActivity.class, nextActivity());
        personal.findViewById(R.id.about_group).performClick();
        AboutActivity about = start(AboutActivity.class, nextActivity());
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        // PersonalInfoActivity stays live after AboutActivity opened, so its role control can
        // still be clicked.
        personal.findViewById(R.id.roleid).performClick();
        confirm();
        // A role switch passes through LoginActivity, which itself starts the other role's home;
        // starting it queues that second intent for the next nextActivity.
        start(LoginActivity.class, nextActivity());
        HeadHomeActivity head = start(HeadHomeActivity.class, nextActivity());
        assertEquals("Head", SPUtil.getRoleId());
        // Both SPUtil and the App's user info must change role, since screens may read either one.
        assertEquals("Head", App.getInstance().getUserInfoEntity().getRoleId());
        assertEquals("您好，陈静", text(head, R.id.head_name_tv));
        assertEquals("0", text(head, R.id.tv_stuTolNum));
        head.findViewById(R.id.head_iv).performClick();
        WDFragmentActivity mine = start(WDFragmentActivity.class, nextActivity());
        // Waits for the profile to load before switching back the same way.
        text(mine, R.id.tv_username);
        mine.findViewById(R.id.roleid).performClick();
        confirm();
        start(LoginActivity.class, nextActivity());
        home = start(HomeActivity.class, nextActivity());
        assertEquals("Teacher", SPUtil.getRoleId());
        assertEquals("您好，陈静老师", text(home, R.id.head_name_tv));
    }

    @Test
    public void eachRoleReadsItsSystemNoticesAndTheDotGoes() throws Exception {
        // Each entry lists the user code, the recordFlow of the notice that is read, and the title
        // expected in the notice list's first row.
        String[][] notices = {{"student", "sn001", "出科考核安排"}, {"teacher", "sn003", "带教老师培训通知"},
                {"head", "sn004", "科室月度考核提醒"}};
        Intent web = null;
        for (String[] notice : notices) {
            // Three logins run inside one test, so the App tag is cleared before each one to keep
            // the previous pass from carrying over.
            App.getInstance().setTag(null);
            Intent intent = login(notice[0], "123456");
            // The home class comes from the login intent because each role lands on a different
            // activity; the controller is kept so it can be paused and resumed later.
            ActivityController<? extends Activity> home = Robolectric.buildActivity(Class.forName(
                    intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            TestScreens.await();
            View dot = home.get().findViewById(R.id.iv_red_point);
            assertEquals(View.VISIBLE, dot.getVisibility());
            home.get().findViewById(R.id.frame_notify).performClick();
            PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
            // The popup repeats the unread dot before the notices are opened.
            assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.iv_red_point).getVisibility());
            popup.getContentView().findViewById(R.id.ll_tongzhi).performClick();
            Activity activity = TestScreens.start(nextActivity());
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
            assertEquals(notice[2], TestScreens.text(list, 0, R.id.tv_title));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Only the last pass's web intent survives the loop, so after it the intent is the
            // head's notice.
            web = nextActivity();
            // Opening a notice marks it read in the stored data.
            assertEquals("Y", TestScreens.stored("sysNotices", "recordFlow", notice[1]).get("isRead").getAsString());
            // Pause and resume make the home reload, and the dot found earlier in the same view
            // must then be hidden.
            home.pause().resume();
            TestScreens.await();
            assertEquals(View.GONE, dot.getVisibility());
        }
        // The page title matches the head's notice because web holds the last pass's intent.
        CKKSX5WebActivity page = start(CKKSX5WebActivity.class, web);
        assertEquals("科室月度考核提醒", text(page, R.id.tv_title));
        // Fetches the page named by the url extra; the \A delimiter matches only at the start of
        // input, so next() returns the whole body.
        Scanner html = new Scanner(new URL(web.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A");
        assertTrue(html.next().contains("请于月底前完成科室月度考核。"));
    }
}
