/*
 * Exercises the teaching-activity screens of the teacher and head accounts under Robolectric
 * against Backend, reset in setUp, on an h1200dp screen. Each test logs in itself, since some
 * switch accounts midway. Screens are built directly with Robolectric and await runs after setup,
 * taps and returned results so loads finish; back hands a started screen's result to its opener
 * after passing the Intent through a Parcel. The tests cover creating, editing and deleting
 * activities, uploading, viewing and deleting photos, decoding the QR codes with ZXing, student
 * lists, ratings and the head's monthly list.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Parcel;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.base.BaseRecycleViewFragment;
import com.dorvonor.cdzp.main.HeadClient.exercise.AddHeadTeachActivityActivity;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityDetailActivity;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityListActivity;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityScoreActivity;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.await;
import static com.dorvonor.cdzp.TestScreens.list;
import static com.dorvonor.cdzp.TestScreens.rows;
import static com.dorvonor.cdzp.TestScreens.stored;
import static com.dorvonor.cdzp.TestScreens.text;
import static com.dorvonor.cdzp.TestScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teaching activities of a teacher and of a department head. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TeachingActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup runs create, start, post-create, resume and visible; await then lets the first
        // load finish before the test reads views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        await();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> type, String activityFlow) throws InterruptedException {
        // Most screens here take only the activity flow as an extra.
        return start(type, new Intent().putExtra("activityFlow", activityFlow));
    }

    /** Hands the result of started to the activity that started it, parceled as between real activities. */
    private static void back(Activity from, Activity started) throws InterruptedException {
        Intent result = shadowOf(started).getResultIntent();
        // Writing the result to a Parcel and reading it back puts its extras through the same
        // marshalling as between real activities; a null result is passed on unchanged.
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            // The position is rewound to 0 after writing, or createFromParcel would read from the
            // end of the data.
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
        }
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), result);
        await();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // itemView would throw there.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        await();
    }

    private static void confirm() throws InterruptedException {
        // The latest AlertDialog is the confirmation the preceding tap opened; its positive button
        // accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await();
    }

    private static String field(String table, String flow, String field) throws Exception {
        // Rows of activities are keyed by activityFlow and rows of every other table by
        // resultFlow; for example field("activityResults", "act005stu001", "isEffective") looks up
        // resultFlow act005stu001.
        return stored(table, table.equals("activities") ? "activityFlow" : "resultFlow", flow).get(field).getAsString();
    }

    private static int count(RecyclerView list) {
        // Counts the adapter's data list, not laid-out rows, so header views of the quick adapter
        // are left out.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void teacherCreatesEditsAndDeletesActivity() throws Exception {
        TestSession.login("teacher");
        TeachingExerciseActivity list = start(TeachingExerciseActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recycleView);
        assertEquals("心电图教学查房", text(rows, 1, R.id.tv_exercise_name));

        list.findViewById(R.id.iv_right_icon).performClick();
        // The right title icon asks for a blank detail screen, which is built from the intent it
        // asked for.
        TeachingExerciseDetailActivity detail = start(TeachingExerciseDetailActivity.class, shadowOf(list).getNextStartedActivity());
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        RecyclerView form = detail.findViewById(R.id.recycleView);
        ((EditText) view(form, 0, R.id.et_content)).setText("房颤抗凝小讲课");
        // Rows 3 and 4 open pickers, and the view tagged submit in the window confirms each with
        // its preset value.
        for (int row = 3; row < 5; row++) {
            view(form, row, R.id.tv_content).performClick();
            detail.getWindow().getDecorView().findViewWithTag("submit").performClick();
        }
        detail.findViewById(R.id.tv_submit).performClick();
        await();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Delivering the detail's result makes the list show the new activity at row 4, and
        // Backend stores it with deptName filled in.
        back(list, detail);
        assertEquals("房颤抗凝小讲课", text(rows, 4, R.id.tv_exercise_name));
        assertEquals("心血管内科", stored("activities", "activityName", "房颤抗凝小讲课").get("deptName").getAsString());

        // Tapping row 0's root opens act001 in the detail screen, as the stored name checked below
        // confirms.
        click(row(rows, 0).findViewById(R.id.rootView));
        detail = start(TeachingExerciseDetailActivity.class, shadowOf(list).getNextStartedActivity());
        EditText name = (EditText) view((RecyclerView) detail.findViewById(R.id.recycleView), 0, R.id.et_content);
        assertEquals("心力衰竭病例讨论", name.getText().toString());
        name.setText("心衰的容量管理");
        detail.findViewById(R.id.tv_submit).performClick();
        await();
        assertEquals("心衰的容量管理", field("activities", "act001", "activityName"));

        // Deleting row 1 after confirmation leaves 4 items and removes act002 from Backend.
        click(row(rows, 1).findViewById(R.id.bt_del));
        confirm();
        assertEquals(4, count(rows));
        assertNull(stored("activities", "activityFlow", "act002"));
    }

    /** Puts an image in Pictures, picks it with the photo screen's 相册 choice and waits for the upload's answer. */
    private static void upload(Activity photos) throws Exception {
        // mkdirs runs first because Files.write does not create missing directories; the file gets
        // the Base64-decoded data of img001 from Backend, so the picker has a real image to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "ward.png").toPath(),
                Base64.getDecoder().decode(stored("activityImages", "imageFlow", "img001").get("data").getAsString()));
        // Row 0 of the photo grid opens a chooser dialog whose list is the first child under its
        // content.
        click(row((RecyclerView) photos.findViewById(R.id.recycleView), 0));
        ViewGroup names = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((AdapterView<?>) names.getChildAt(0)).performItemClick(null, 1, 1);
        // The picker is built from the intent the chooser asked for, and grid item 0 is the
        // written image.
        ImageGridActivity picker = start(ImageGridActivity.class, shadowOf(photos).getNextStartedActivity());
        ViewGroup grid = picker.findViewById(android.R.id.content);
        ((AdapterView<?>) grid.getChildAt(0)).performItemClick(null, 0, 0);
        // The upload's answer shows as a new toast: the count before returning is kept and await
        // repeats up to 100 times until it grows, so the loop ends even if no toast comes.
        int toasts = ShadowToast.shownToastCount();
        back(photos, picker);
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            await();
        }
    }

    @Test
    public void photosAreUploadedShownAndDeleted() throws Exception {
        TestSession.login("teacher");
        // Uploading before the activity has a flow is refused with a toast.
        upload(start(AddTeacherExerciseImgActivity.class, ""));
        assertEquals("请先保存教学活动", ShadowToast.getTextOfLatestToast());
        AddTeacherExerciseImgActivity photos = start(AddTeacherExerciseImgActivity.class, "act001");
        upload(photos);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = photos.findViewById(R.id.recycleView);
        // After uploading to act001 the grid holds 3 items, and row 2 is opened full size.
        assertEquals(3, count(grid));
        click(row(grid, 2));
        TeacherExerciseBigImgActivity big = start(TeacherExerciseBigImgActivity.class, shadowOf(photos).getNextStartedActivity());
        ViewPager pager = big.findViewById(R.id.viewpager);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The page's progress bar is polled up to 100 rounds until the image load hides it.
        for (int i = 0; i < 100 && page.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            await();
        }
        // the uploaded 16 x 12 picture, served by the stand-in and fitted to the 320 px wide view
        TransitionDrawable shown = (TransitionDrawable) ((ImageView) page.findViewById(R.id.photeview)).getDrawable();
        // 16 x 12 scaled to width 320 gives height 12 * 320 / 16 = 240; layer 1 of the
        // TransitionDrawable is the image faded in.
        assertEquals(240, shown.getDrawable(1).getIntrinsicHeight());
        // The right icon deletes the shown photo; once its result reaches the grid, 2 items remain
        // and Backend keeps 1 image row.
        big.findViewById(R.id.iv_right_icon).performClick();
        await();
        back(photos, big);
        assertEquals(2, count(grid));
        assertEquals(1, rows("activityImages").size());
    }

    /** The text of the QR code on the page of the QR code dialog shown with these fragments. */
    private static String qrCode(FragmentManager fragments, int page) throws Exception {
        // The dialog fragment is found by tag, and each page of its pager holds one code image.
        ViewPager pager = fragments.findFragmentByTag("qrcodefragment").getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        await();
        View code = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv)).getDrawable()).getBitmap();
        // Only the width is read, so the bitmap is taken as square; its ARGB pixels go through a
        // luminance source and HybridBinarizer so QRCodeReader can decode the text.
        int size = bitmap.getWidth();
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
    }

    @Test
    public void qrCodesShowTheSignInAndOutCodes() throws Exception {
        TestSession.login("teacher");
        TeachingExerciseActivity list = start(TeachingExerciseActivity.class, new Intent());
        click(row((RecyclerView) list.findViewById(R.id.recycleView), 0).findViewById(R.id.tv_show_qr_code));
        // redrawn every activityCodeTime seconds, with the time
        assertTrue(qrCode(list.getSupportFragmentManager(), 0).startsWith(field("activities", "act001", "qrCode1") + "&time="));
        assertTrue(qrCode(list.getSupportFragmentManager(), 1).startsWith(field("activities", "act001", "qrCode2") + "&time="));
    }

    @Test
    public void registeredAndSignedInStudents() throws Exception {
        TestSession.login("teacher");
        ActivityStuListActivity students = start(ActivityStuListActivity.class, "act004");
        // List 0 holds registered students and list 1 signed-in students; row 1 of list 0 shows
        // its tv_num text.
        assertEquals("2024-09-01", text(list(students, 0), 1, R.id.tv_num));
        RecyclerView signed = list(students, 1);
        // The second list loads on its own, so await runs again after reaching it.
        await();
        click(row(signed, 1));
        assertEquals("签到时间：2024-09-05 13:55:10", text(signed, 1, R.id.qiandao_time));
        assertEquals("签退时间：2024-09-05 16:02:30", text(signed, 1, R.id.qiantui_time));

        TestSession.login("head");
        students = start(ActivityStuListActivity.class, "act001");
        assertEquals("李明", text(list(students, 0), 1, R.id.tv_name));
        signed = list(students, 1);
        await();
        // As head, act001 lists a registered student but the signed-in list has no data.
        assertEquals(0, count(signed));
    }

    /** Opens the rating details, expands the first and marks it effective or not. */
    private static void markEffective(Activity scores) throws Exception {
        // List 1 holds the rating details; layout_item expands row 0 so its layout_save can be
        // tapped and confirmed.
        RecyclerView details = list(scores, 1);
        await();
        assertEquals("李明", text(details, 0, R.id.tv_name));
        click(row(details, 0).findViewById(R.id.layout_item));
        click(row(details, 0).findViewById(R.id.layout_save));
        confirm();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingsAreShownAndMarkedEffective() throws Exception {
        TestSession.login("teacher");
        ExerciseScoreActivity scores = start(ExerciseScoreActivity.class, "act005");
        RecyclerView averages = list(scores, 0);
        assertEquals("教学方法", text(averages, 1, R.id.tv_title));
        // The average star mark must be exactly 4, with delta 0.
        assertEquals(4f, ((StarBar) row(averages, 1).findViewById(R.id.starBar)).getStarMark(), 0);
        markEffective(scores);
        // For the teacher, saving shows a GuideDialog tagged ExerciseScoreActivity and stores N.
        assertTrue(scores.getSupportFragmentManager().findFragmentByTag("ExerciseScoreActivity") instanceof GuideDialog);
        assertEquals("N", field("activityResults", "act005stu001", "isEffective"));

        TestSession.login("head");
        // The head's score screen goes through the same steps but stores Y.
        markEffective(start(HeadTeachActivityScoreActivity.class, "act006"));
        assertEquals("Y", field("activityResults", "act006stu001", "isEffective"));
    }

    @Test
    public void headListsEditsAndDeletesActivitiesByMonth() throws Exception {
        TestSession.login("head");
        HeadTeachActivityListActivity head = start(HeadTeachActivityListActivity.class, new Intent());
        head.findViewById(R.id.iv_date).performClick();
        View submit = head.getWindow().getDecorView().findViewWithTag("submit");
        // The wheels sit in child 1 of the picker root, two levels above the submit view; each
        // wheel wraps a NumberPicker, set to the year and month shown.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) submit.getParent().getParent()).getChildAt(1);
        ((NumberPicker) ((ViewGroup) wheels.getChildAt(0)).getChildAt(0)).setValue(2024);
        ((NumberPicker) ((ViewGroup) wheels.getChildAt(1)).getChildAt(0)).setValue(9);
        submit.performClick();
        await();
        ViewPager pager = head.findViewById(R.id.viewpager);
        BaseRecycleViewFragment department = (BaseRecycleViewFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView rows = department.getView().findViewById(R.id.recycleView);
        // Row 0 is a summary with the month's count of 5, so the five activities sit at rows 1 to
        // 5.
        assertEquals("当月教学活动(5)", text(rows, 0, R.id.tv_current_teach_activity_num));
        assertEquals("消化道出血教学查房", text(rows, 5, R.id.tv_exercise_name));

        click(row(rows, 5).findViewById(R.id.tv_show_qr_code));
        // The department page's QR dialog is found among that fragment's child fragments, not the
        // activity's.
        assertTrue(qrCode(department.getChildFragmentManager(), 0).startsWith("func://activityFlow=act006&scanType=1&time="));

        click(row(rows, 1).findViewById(R.id.rootView));
        HeadTeachActivityDetailActivity detail = start(HeadTeachActivityDetailActivity.class, shadowOf(head).getNextStartedActivity());
        ((EditText) view((RecyclerView) detail.findViewById(R.id.recycleView), 0, R.id.et_content)).setText("心衰病例讨论");
        detail.findViewById(R.id.tv_submit).performClick();
        await();
        assertEquals("心衰病例讨论", field("activities", "act001", "activityName"));

        // Uploading to act006 through the head's photo screen stores image data, and going back
        // sets result code 222.
        AddHeadTeachActivityActivity photos = start(AddHeadTeachActivityActivity.class, "act006");
        upload(photos);
        assertTrue(stored("activityImages", "activityFlow", "act006").has("data"));
        photos.onBackPressed();
        assertEquals(222, shadowOf(photos).getResultCode());

        // Page 1 holds the other list; deleting its one activity empties it and removes act006
        // from Backend.
        pager.setCurrentItem(1);
        await();
        rows = ((BaseRecycleViewFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1)).getView().findViewById(R.id.recycleView);
        click(row(rows, 1).findViewById(R.id.bt_del));
        confirm();
        assertEquals(0, count(rows));
        assertNull(stored("activities", "activityFlow", "act006"));
    }
}
