package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.HeadClient.exercise.AddHeadTeachActivityActivity;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityDetailActivity;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityListActivity;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityScoreActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dorvonor.cdzp.view.StarBar;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.dorvonor.ezp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teaching activities of a teacher (T9-T12) and of a department head (H5-H8) against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TeachingActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /** Idles the main looper until no call has run for a while (an answer may start new calls). */
    private static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 10 && i < 500; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            quiet = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    private static <T extends Activity> T start(Class<T> type, String activityFlow) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("activityFlow", activityFlow)).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity the given one started, as it started it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /** Hands the result the started activity set to the one that started it. */
    private static void back(Activity from, Activity started) throws InterruptedException {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        settle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(FragmentActivity activity, int page) {
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycleView);
    }

    private static List<JsonObject> rows(String table, String key, String value) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : Backend.snapshot().getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static void confirm() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void teacherCreatesEditsAndDeletesActivity() throws Exception {
        TestSession.login("teacher");
        TeachingExerciseActivity list = Robolectric.setupActivity(TeachingExerciseActivity.class);
        settle();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        assertEquals("急性胸痛病例讨论", text(row(rows, 0), R.id.tv_exercise_name));
        assertEquals("心电图判读", text(row(rows, 1), R.id.tv_exercise_name));

        list.findViewById(R.id.iv_right_icon).performClick();
        TeachingExerciseDetailActivity detail = next(list, TeachingExerciseDetailActivity.class);
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        RecyclerView form = detail.findViewById(R.id.recycleView);
        ((EditText) row(form, 0).findViewById(R.id.et_content)).setText("房颤抗凝小讲课");
        for (int position = 3; position < 5; position++) {
            row(form, position).findViewById(R.id.tv_content).performClick();
            detail.getWindow().getDecorView().findViewWithTag("submit").performClick();
        }
        detail.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        back(list, detail);
        assertEquals("房颤抗凝小讲课", text(row(rows, 2), R.id.tv_exercise_name));
        assertEquals("dept001", rows("activities", "activityName", "房颤抗凝小讲课").get(0).get("deptFlow").getAsString());

        row(rows, 0).findViewById(R.id.rootView).performClick();
        detail = next(list, TeachingExerciseDetailActivity.class);
        EditText name = row(form = detail.findViewById(R.id.recycleView), 0).findViewById(R.id.et_content);
        assertEquals("急性胸痛病例讨论", name.getText().toString());
        name.setText("急性胸痛的鉴别");
        detail.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("急性胸痛的鉴别", rows("activities", "activityFlow", "act001").get(0).get("activityName").getAsString());

        row(rows, 1).findViewById(R.id.bt_del).performClick();
        confirm();
        assertEquals(2, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        assertTrue(rows("activities", "activityFlow", "act002").isEmpty());
    }

    /** Puts an image in Pictures, picks it with the photo screen's 相册 choice and uploads it. */
    private static void upload(Activity screen) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "ward.png").toPath(), Base64.getDecoder().decode(
                rows("activityImages", "imageFlow", "img001").get(0).get("data").getAsString()));
        row((RecyclerView) screen.findViewById(R.id.recycleView), 0).performClick();
        ViewGroup names = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((AdapterView<?>) names.getChildAt(0)).performItemClick(null, 1, 1);
        ImageGridActivity picker = next(screen, ImageGridActivity.class);
        ViewGroup grid = picker.findViewById(android.R.id.content);
        ((AdapterView<?>) grid.getChildAt(0)).performItemClick(null, 0, 0);
        back(screen, picker);
    }

    @Test
    public void photosAreUploadedShownAndDeleted() throws Exception {
        TestSession.login("teacher");
        upload(start(AddTeacherExerciseImgActivity.class, ""));
        assertEquals("请先保存教学活动", ShadowToast.getTextOfLatestToast());
        AddTeacherExerciseImgActivity photos = start(AddTeacherExerciseImgActivity.class, "act001");
        upload(photos);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> images = rows("activityImages", "activityFlow", "act001");
        assertEquals(2, images.size());
        RecyclerView grid = photos.findViewById(R.id.recycleView);
        assertEquals(3, ((BaseQuickAdapter) grid.getAdapter()).getData().size());
        row(grid, 2).performClick();
        TeacherExerciseBigImgActivity big = next(photos, TeacherExerciseBigImgActivity.class);
        assertEquals("2/2", text(big.getWindow().getDecorView(), R.id.tv_title));
        ViewPager pager = big.findViewById(R.id.viewpager);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        for (int i = 0; i < 100 && page.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            settle();
        }
        TransitionDrawable shown = (TransitionDrawable) ((ImageView) page.findViewById(R.id.photeview)).getDrawable();
        // the uploaded 16 x 12 picture, fitted to the 320 px wide view
        assertEquals(240, shown.getDrawable(1).getIntrinsicHeight());
        big.findViewById(R.id.iv_right_icon).performClick();
        settle();
        back(photos, big);
        assertEquals(2, ((BaseQuickAdapter) grid.getAdapter()).getData().size());
        assertEquals(1, rows("activityImages", "activityFlow", "act001").size());
    }

    /** The text of the QR code on page page of the QR code dialog shown in fragments. */
    private static String qrCode(FragmentManager fragments, int page) throws Exception {
        ViewPager pager = ((QRCodeFragment) fragments.findFragmentByTag("qrcodefragment")).getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        settle();
        Fragment code = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.getView().findViewById(R.id.iv)).getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int[] pixels = new int[width * width];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, width);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, width, pixels)));
        return new QRCodeReader().decode(image).getText();
    }

    @Test
    public void qrCodesShowTheActivitySignInAndOutCodes() throws Exception {
        TestSession.login("teacher");
        TeachingExerciseActivity list = Robolectric.setupActivity(TeachingExerciseActivity.class);
        settle();
        row((RecyclerView) list.findViewById(R.id.recycleView), 0).findViewById(R.id.tv_show_qr_code).performClick();
        settle();
        JsonObject activity = rows("activities", "activityFlow", "act001").get(0);
        // refreshed every activityCodeTime seconds, with the time it was drawn
        assertTrue(qrCode(list.getSupportFragmentManager(), 0).startsWith(activity.get("qrCode1").getAsString() + "&time="));
        assertTrue(qrCode(list.getSupportFragmentManager(), 1).startsWith(activity.get("qrCode2").getAsString() + "&time="));
    }

    @Test
    public void registeredAndSignedInStudents() throws Exception {
        TestSession.login("teacher");
        ActivityStuListActivity students = start(ActivityStuListActivity.class, "act001");
        View registered = row(list(students, 0), 1);
        assertEquals("李明", text(registered, R.id.tv_name));
        assertEquals("2024-09-02 10:20", text(registered, R.id.tv_num));
        ((ViewPager) students.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        View signed = row(list(students, 1), 1);
        signed.performClick();
        settle();
        assertEquals("签到时间：2024-09-05 13:56", text(signed, R.id.qiandao_time));
        assertEquals("签退时间：2024-09-05 16:03", text(signed, R.id.qiantui_time));

        TestSession.login("head");
        students = start(ActivityStuListActivity.class, "act002");
        assertEquals("李明", text(row(list(students, 0), 1), R.id.tv_name));
        ((ViewPager) students.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        assertEquals(0, ((BaseQuickAdapter) list(students, 1).getAdapter()).getData().size());
    }

    /** Opens the rating details tab, expands row 0 and marks it effective or not. */
    private static void markEffective(FragmentActivity scores) throws Exception {
        ((ViewPager) scores.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        RecyclerView details = list(scores, 1);
        assertEquals("李明", text(row(details, 0), R.id.tv_name));
        row(details, 0).findViewById(R.id.layout_item).performClick();
        settle();
        row(details, 0).findViewById(R.id.layout_save).performClick();
        settle();
        confirm();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingsAreShownAndMarkedEffective() throws Exception {
        TestSession.login("teacher");
        ExerciseScoreActivity scores = start(ExerciseScoreActivity.class, "act001");
        RecyclerView averages = list(scores, 0);
        assertEquals("教学内容", text(row(averages, 1), R.id.tv_title));
        assertEquals(4f, ((StarBar) row(averages, 1).findViewById(R.id.starBar)).getStarMark(), 0);
        markEffective(scores);
        assertTrue(scores.getSupportFragmentManager().getFragments().get(2) instanceof GuideDialog);
        assertEquals("N", rows("activityResults", "resultFlow", "ares001").get(0).get("isEffective").getAsString());

        TestSession.login("head");
        markEffective(start(HeadTeachActivityScoreActivity.class, "act003"));
        assertEquals("Y", rows("activityResults", "resultFlow", "ares003").get(0).get("isEffective").getAsString());
    }

    @Test
    public void headListsEditsAndDeletesActivitiesByMonth() throws Exception {
        TestSession.login("head");
        HeadTeachActivityListActivity head = Robolectric.setupActivity(HeadTeachActivityListActivity.class);
        settle();
        head.findViewById(R.id.iv_date).performClick();
        View submit = head.getWindow().getDecorView().findViewWithTag("submit");
        ViewGroup wheels = (ViewGroup) ((ViewGroup) submit.getParent().getParent()).getChildAt(1);
        ((NumberPicker) ((ViewGroup) wheels.getChildAt(0)).getChildAt(0)).setValue(2024);
        ((NumberPicker) ((ViewGroup) wheels.getChildAt(1)).getChildAt(0)).setValue(9);
        submit.performClick();
        settle();
        RecyclerView department = list(head, 0);
        assertEquals("当月教学活动(3)", text(head.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_current_teach_activity_num));
        assertEquals("消化道出血教学查房", text(row(department, 3), R.id.tv_exercise_name));

        row(department, 3).findViewById(R.id.tv_show_qr_code).performClick();
        settle();
        assertTrue(qrCode(head.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), 0)
                .startsWith("func://activitySignin?activityFlow=act003&signType=1&time="));

        row(department, 1).findViewById(R.id.rootView).performClick();
        HeadTeachActivityDetailActivity detail = next(head, HeadTeachActivityDetailActivity.class);
        ((EditText) row((RecyclerView) detail.findViewById(R.id.recycleView), 0).findViewById(R.id.et_content)).setText("胸痛中心病例讨论");
        detail.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("胸痛中心病例讨论", rows("activities", "activityFlow", "act001").get(0).get("activityName").getAsString());

        upload(start(AddHeadTeachActivityActivity.class, "act003"));
        assertEquals(1, rows("activityImages", "activityFlow", "act003").size());

        ((ViewPager) head.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        RecyclerView mine = list(head, 1);
        row(mine, 1).findViewById(R.id.bt_del).performClick();
        confirm();
        assertEquals(0, ((BaseQuickAdapter) mine.getAdapter()).getData().size());
        assertTrue(rows("activities", "activityFlow", "act003").isEmpty());
    }
}
