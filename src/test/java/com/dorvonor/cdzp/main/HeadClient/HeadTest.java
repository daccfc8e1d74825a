package com.dorvonor.cdzp.main.HeadClient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.HeadClient.activity.*;
import com.dorvonor.cdzp.main.HeadClient.entity.DEPTLISTDATA;
import com.dorvonor.cdzp.main.HeadClient.fragment.*;
import com.dorvonor.cdzp.main.teacher_new.ComFormActivity;
import com.dorvonor.cdzp.main.teacher_new.DBLDetailActivity;
import com.dorvonor.cdzp.main.teacher_new.FormActivity;
import com.dorvonor.cdzp.main.teacher_new.RecDataListActivity;
import com.dorvonor.ezp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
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

    /** Idles the main looper until AQuery has no request running and the answers are delivered. */
    static void answer() throws InterruptedException {
        for (int i = 0; i < 250 && (i < 3 || AbstractAjaxCallback.getActiveCount() > 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The text of the view with that id in an activity or a view. */
    static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Starts the activity that opener started last, as it started it, and lets it load. */
    static <T extends Activity> T next(Activity opener, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        answer();
        return activity;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static ListView list(View view) {
        return (ListView) ((PullToRefreshAdapterViewBase) view.findViewById(R.id.lv)).getRefreshableView();
    }

    static StuListActivity students(String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuListActivity.class).putExtra("type", type);
        StuListActivity list = Robolectric.buildActivity(StuListActivity.class, intent).setup().get();
        answer();
        return list;
    }

    @Test
    public void studentLists() throws Exception {
        StuListActivity list = students("monthCurrent");
        assertEquals("本月轮转学员(2)", text(list, R.id.title_tv));
        ListView lv = list(list.getWindow().getDecorView());
        assertEquals("姓名:周敏", text(row(lv, 2), R.id.name));
        lv.performItemClick(null, 1, 0);
        FuncListActivity funcs = next(list, FuncListActivity.class);
        lv = list(funcs.getWindow().getDecorView());
        assertEquals("大病历", text(row(lv, 1), R.id.tv));
        lv.performItemClick(null, 1, 0);
        RecDataListActivity records = next(funcs, RecDataListActivity.class);
        lv = list(records.getWindow().getDecorView());
        assertEquals("患者姓名:张建国", text(row(lv, 1), R.id.name_tv));
        lv.performItemClick(null, 1, 0);
        assertEquals("张建国", text(next(records, DBLDetailActivity.class), R.id.personname_tv));
        list = students("waitSch");
        assertEquals("计划入科学员(1)", text(list, R.id.title_tv));
        list(list.getWindow().getDecorView()).performItemClick(null, 1, 0);
        assertEquals("暂未入科!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAudit() throws Exception {
        StuListActivity list = students("cksh");
        ListView lv = list(list.getWindow().getDecorView());
        assertEquals("姓名:周敏", text(row(lv, 1), R.id.name));
        lv.performItemClick(null, 1, 0);
        FuncListActivity funcs = next(list, FuncListActivity.class);
        lv = list(funcs.getWindow().getDecorView());
        assertEquals("出科小结", text(row(lv, 2), R.id.tv));
        lv.performItemClick(null, 2, 0);
        ComFormActivity summary = next(funcs, ComFormActivity.class);
        TextView comment = summary.<ListView>findViewById(R.id.lv).getChildAt(1).findViewById(R.id.edittext);
        comment.setText("");
        summary.findViewById(R.id.bt).performClick();
        assertEquals("请输入带教老师评语", ShadowToast.getTextOfLatestToast());
        comment.setText("同意出科");
        summary.findViewById(R.id.bt).performClick();
        answer();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", TestScreens.stored("records", "dataFlow", "rec201").get("headAuditStatusId").getAsString());
        lv.performItemClick(null, 1, 0);
        FormActivity form = next(funcs, FormActivity.class);
        form.findViewById(R.id.submit_tv).performClick();
        answer();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        form = Robolectric.buildActivity(FormActivity.class, form.getIntent()).setup().get();
        answer();
        assertEquals("赵强", text(form.findViewById(R.id.kezhuren_include), R.id.common_text));
        assertEquals(0, list(students("cksh").getWindow().getDecorView()).getAdapter().getCount() - 1);
    }

    @Test
    public void entranceEducation() throws Exception {
        // HeadHomeActivity sends the head's departments from /kzr/deptList
        ArrayList<DEPTLISTDATA.DeptsBean> depts = new Gson().fromJson("[{deptFlow:dept001,deptName:心血管内科},"
                + "{deptFlow:dept003,deptName:消化内科}]", new TypeToken<ArrayList<DEPTLISTDATA.DeptsBean>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuKeFirstActivity.class).putExtra("roomData", depts);
        RuKeFirstActivity first = Robolectric.buildActivity(RuKeFirstActivity.class, intent).setup().get();
        ListView lv = list(first.getWindow().getDecorView());
        assertEquals("消化内科", text(row(lv, 2), R.id.room_tv));
        lv.performItemClick(null, 2, 0);
        answer();
        assertEquals("该科室暂未维护入科教育信息", ShadowToast.getTextOfLatestToast());
        lv.performItemClick(null, 1, 0);
        answer();
        RukeJiaoYuActivity rkjy = next(first, RukeJiaoYuActivity.class);
        assertEquals("姓名 : 赵强", text(rkjy, R.id.tv_name));
        rkjy.findViewById(R.id.ll_expand2).performClick();
        assertEquals("职称: 主治医师", text(row(next(rkjy, KeShiRenYuanActivity.class).<ListView>findViewById(R.id.lv), 1), R.id.tv_nickname));
        rkjy.findViewById(R.id.ll_expand5).performClick();
        assertEquals("地点: 七楼会议室", text(row(next(rkjy, GuDingXueShuActivity.class).<ListView>findViewById(R.id.lv), 1), R.id.tv_address));
    }

    /** Starts the rating queries as HeadHomeActivity does; the list of the page of that class. */
    static ListView page(Class<? extends Fragment> type) throws InterruptedException {
        PJCXFragmentActivity pjcx = Robolectric.setupActivity(PJCXFragmentActivity.class);
        answer();
        answer();
        for (Fragment fragment : pjcx.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return list(fragment.getView());
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void teacherRatings() throws Exception {
        ExpandableListView lv = (ExpandableListView) page(DJPJFragment.class);
        assertEquals("均分:92.0", text(row(lv, 0), R.id.tea_grade));
        lv.expandGroup(0);
        assertEquals("学员:李明", text(row(lv, 1), R.id.stuname));
        lv.performItemClick(null, 1, 0);
        DJPJActivity detail = next((Activity) lv.getContext(), DJPJActivity.class);
        assertEquals("总分:92分", text(detail, R.id.zongfen));
        assertEquals("评分:47", text(detail, R.id.score));
        Activity pjcx = (Activity) lv.getContext();
        pjcx.findViewById(R.id.search).performClick();
        ((TextView) pjcx.findViewById(R.id.et)).setText("陈");
        pjcx.findViewById(R.id.search_btn).performClick();
        answer();
        assertEquals(0, lv.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void deptRatings() throws Exception {
        ListView lv = page(DeptListFrament.class);
        assertEquals("消化内科", text(row(lv, 2), R.id.dept_name));
        lv.performItemClick(null, 1, 0);
        KSPJActivity kspj = next((Activity) lv.getContext(), KSPJActivity.class);
        assertEquals("总分:88.0分", text(kspj, R.id.zongfen));
        assertEquals("均分:45.0", text(row(kspj.<ListView>findViewById(R.id.lv), 0), R.id.score));
        kspj.findViewById(R.id.rl_zongti).performClick();
        CKXQActivity ckxq = next(kspj, CKXQActivity.class);
        assertEquals("心血管内科(均分:88.0)", text(ckxq, R.id.title));
        assertEquals("得分:88", text(row(ckxq.<ListView>findViewById(R.id.lv), 0), R.id.stugrade));
    }

    @Test
    public void monthlyEvaluations() throws Exception {
        ExpandableListView lv = (ExpandableListView) page(XYPJFragment.class);
        assertEquals("带教老师:王芳", text(row(lv, 0), R.id.tv_laoshi));
        lv.expandGroup(0);
        lv.performItemClick(null, 2, 0);
        assertEquals("带教老师暂未考评", ShadowToast.getTextOfLatestToast());
        lv.performItemClick(null, 1, 0);
        KPDetailActivity detail = next((Activity) lv.getContext(), KPDetailActivity.class);
        assertEquals("22", text(detail, R.id.chuqin_et));
        assertEquals("93", text(detail, R.id.zongfen_et));
        assertEquals("评分:45", text(detail, R.id.score));
    }

    /** Opens the editor of a profile row, enters the value and saves; a saved value goes back to the profile. */
    static Activity edit(Activity wd, int row, Class<? extends Activity> type, String value) throws Exception {
        wd.findViewById(row).performClick();
        Intent intent = shadowOf(wd).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(type, intent).setup().get();
        if (value != null) {
            ((TextView) editor.findViewById(R.id.edit)).setText(value);
        } else {
            editor.findViewById(R.id.female).performClick();
        }
        editor.findViewById(R.id.save).performClick();
        answer();
        shadowOf(wd).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    @Test
    public void ownProfile() throws Exception {
        WDFragmentActivity wd = Robolectric.setupActivity(WDFragmentActivity.class);
        answer();
        assertEquals("心血管内科", text(wd, R.id.tv_keshi));
        edit(wd, R.id.name_ry, EditNameActivity.class, " ");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        edit(wd, R.id.idcard_ry, IdentifyCardActivity.class, "110101199003071234");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        edit(wd, R.id.name_ry, EditNameActivity.class, "赵刚");
        edit(wd, R.id.idcard_ry, IdentifyCardActivity.class, "11010519491231002X");
        edit(wd, R.id.zhengshu_ry, ZhengshuActivity.class, "110000002");
        edit(wd, R.id.sex_ry, ChoseSexActivity.class, null);
        assertEquals("女", text(wd, R.id.tv_sex));
        assertEquals("赵刚", text(wd, R.id.tv_name));
        assertEquals("110000002", TestScreens.stored("users", "userFlow", "head001").get("certificateId").getAsString());
        WDFragmentActivity again = Robolectric.setupActivity(WDFragmentActivity.class);
        answer();
        assertEquals("11010519491231002X", text(again, R.id.tv_id));
        assertEquals("女", text(again, R.id.tv_sex));
    }
}
