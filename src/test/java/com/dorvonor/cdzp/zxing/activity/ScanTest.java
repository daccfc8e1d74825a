/*
 * Feeds the scanner a camera frame holding a generated QR code and checks the sign-in that
 * follows. scan creates the preview surface, encodes the text as a QR code the size of the
 * preview, writes it into a frame and passes the frame to the preview callback. It then idles the
 * main looper until the screen finishes or about five seconds pass. The student test signs in to a
 * teaching activity with its stored code and expects a foreign URL to be refused; the teacher test
 * opens the scanner from the lecture screen and signs in to a lecture.
 */
package com.dorvonor.cdzp.zxing.activity;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorvonor.cdzp.TestSession;
import com.dorvonor.cdzp.main.student.lecture.LectureInfoActivity;
import com.dorvonor.cdzp.zxing.ScanCodeActivity;
import com.dorvonor.ezp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.dorvonor.cdzp.TestScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner reads a QR code from a camera frame and signs the user in: a student to a teaching
 * activity by its teacher's code, a teacher to a lecture from the lecture screen's scan icon.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Camera permission is granted up front, so the scanner can open the camera without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Once the preview surface exists, the camera hands the scanner a frame holding the code. */
    private static void scan(CaptureActivity activity, String code) throws Exception {
        // The next line reads activity.camera, which is set once this surface callback has run.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
        Camera.Size size = activity.camera.getParameters().getPreviewSize();
        // The code matrix is as large as the preview, so matrix cell (x, y) maps straight onto
        // frame pixel (x, y).
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // YUV 4:2:0 size: width × height luma bytes plus half as many chroma bytes. For 640 × 480
        // that is 307200 + 153600 = 460800. Only the luma plane is written.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module becomes luma 0 and a light one 255; (byte) 255 is -1 in Java but
                // has the same bits.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(activity.camera).invokePreviewCallback(frame);
        // Up to 250 rounds of 20 ms, about 5 s. Each round idles the main looper so that posted
        // results and toasts run, and the loop stops as soon as the screen finishes.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void studentSignsInToActivity() throws Exception {
        TestSession.login("student");
        String code = stored("activities", "activityFlow", "act002").get("qrCode1").getAsString();
        // A time parameter is appended to the activity's stored qrCode1 before scanning.
        scan(Robolectric.setupActivity(ScanCodeActivity.class), code + "&time=20240915085800");
        assertEquals("扫码成功", ShadowToast.getTextOfLatestToast());
        // siginTime, left empty by sign-up, now holds a yyyy-MM-dd HH:mm:ss timestamp.
        assertTrue(stored("activityResults", "userFlow", "stu001", "activityFlow", "act002")
                .get("siginTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Text that is not one of the system's codes is refused with a toast.
        scan(Robolectric.setupActivity(ScanCodeActivity.class), "https://example.org/");
        assertEquals("不是本系统的签到二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherSignsInToLecture() throws Exception {
        TestSession.login("teacher");
        LectureInfoActivity lectures = Robolectric.setupActivity(LectureInfoActivity.class);
        View scanIcon = lectures.findViewById(R.id.iv_right_icon);
        // A teacher sees the scan icon that students do not.
        assertEquals(View.VISIBLE, scanIcon.getVisibility());
        scanIcon.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(lectures).getNextStartedActivityForResult();
        // The icon starts the scanner for a result with request code 3.
        assertEquals(3, opened.requestCode);
        scan(Robolectric.buildActivity(ScanCodeActivity.class, opened.intent).setup().get(), "func://lectureFlow=lec002");
        assertEquals("扫码成功", ShadowToast.getTextOfLatestToast());
        // Scanning marks the teacher's own registration for lec002 with isScan Y.
        assertEquals("Y", stored("lectureRegists", "userFlow", "tea001", "lectureFlow", "lec002").get("isScan").getAsString());
    }
}
