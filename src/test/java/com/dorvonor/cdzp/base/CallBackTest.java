/*
 * Runs the app's three JSON callbacks against the lectures request to Backend, whose data is reset
 * before each test. Each test sets up a request with newLectures and executes it with a callback
 * subclass that records into the fields. It then calls waitForFinish, which idles the main looper
 * until no call is running and checks that onFinish ran. Only after that are the recorded body,
 * error, toast, dialog or adapter state asserted.
 */
package com.dorvonor.cdzp.base;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvonor.cdzp.TestScreens;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.bean.student.JiangZuoData;
import com.dorvonor.cdzp.bean.student.JiangZuoDatasEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The answer rules every screen rests on, through the app's callbacks against the backend stand-in:
 * resultId other than 200 reaches onError with resultType, a good answer reaches onSuccess parsed,
 * and the list callback pages by dataCount.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
    /**
     * Set by onFinish on the main looper and cleared again by waitForFinish, so each request in a
     * loop must finish on its own.
     */
    private boolean finished;
    /**
     * Parsed answer kept by onSuccess; it stays null when the answer was refused.
     */
    private JiangZuoData body;
    private Throwable error;
    /**
     * Last load-more signal the adapter received: "complete" after a partial page, "end" once
     * dataCount is reached.
     */
    private String loadMore;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * With pageSize 3, a user with four lectures spans two pages: page 1 holds three rows and page
     * 2 holds one.
     */
    private PostRequest<JiangZuoData> newLectures(String userFlow, int pageIndex) {
        return OkGo.<JiangZuoData>post(Url.GET_NEW_LECTURES)
                .params("userFlow", userFlow)
                .params("roleId", "Student")
                .params("pageIndex", pageIndex)
                .params("pageSize", 3);
    }

    /** OkGo delivers on the main looper: idles it until the answer is delivered; the callback has finished. */
    private void waitForFinish() throws InterruptedException {
        TestScreens.await();
        // Fails here if the await loop went quiet without the callback reaching onFinish.
        assertTrue(finished);
        finished = false;
    }

    @Test
    public void simpleCallBackParsesGoodAnswer() throws Exception {
        newLectures("stu001", 1).execute(new SimpleJsonCallBack<JiangZuoData>() {
            @Override
            public void onSuccess(Response<JiangZuoData> response) {
                body = response.body();
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        });
        waitForFinish();
        // After reset, stu001 has four lectures, so dataCount is 4 while the first page carries
        // only three.
        assertEquals(200, body.getResultId().intValue());
        assertEquals(4, body.getDataCount().intValue());
        assertEquals(3, body.getDatas().size());
        assertEquals("lec001", body.getDatas().get(0).getLectureFlow());
        assertEquals("NoScan", body.getDatas().get(0).operId);
    }

    @Test
    public void simpleCallBackTurnsRefusalIntoError() throws Exception {
        // "nobody" is not a user, so Backend answers with a resultId other than 200 and its
        // resultType message.
        newLectures("nobody", 1).execute(new SimpleJsonCallBack<JiangZuoData>() {
            @Override
            public void onSuccess(Response<JiangZuoData> response) {
                body = response.body();
            }

            @Override
            public void onError(Response<JiangZuoData> response) {
                // super.onError keeps the callback's own error handling; the toast asserted below
                // carries the same message.
                super.onError(response);
                error = response.getException();
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        });
        waitForFinish();
        assertNull(body);
        // The refusal arrives as an IllegalStateException whose message is the resultType text.
        assertTrue(error instanceof IllegalStateException);
        assertEquals("用户不存在", error.getMessage());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogCallBackShowsDialogUntilGoodAnswer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Page 2 at three rows a page holds only the fourth lecture, which for tea002 is lec004
        // with operId "Regist".
        newLectures("tea002", 2).execute(new DialogJsonCallback<JiangZuoData>(activity) {
            @Override
            public void onSuccess(Response<JiangZuoData> response) {
                body = response.body();
            }

            @Override
            public void onFinish() {
                // super.onFinish keeps the callback's own finishing; the test then expects the
                // dialog to be gone.
                super.onFinish();
                finished = true;
            }
        });
        // The dialog is already showing right after execute, before any answer is delivered, so it
        // is checked before waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitForFinish();
        assertFalse(dialog.isShowing());
        assertEquals(1, body.getDatas().size());
        assertEquals("lec004", body.getDatas().get(0).getLectureFlow());
        assertEquals("Regist", body.getDatas().get(0).operId);
    }

    @Test
    public void dialogCallBackTurnsRefusalIntoError() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        newLectures("nobody", 1).execute(new DialogJsonCallback<JiangZuoData>(activity) {
            @Override
            public void onSuccess(Response<JiangZuoData> response) {
                body = response.body();
            }

            @Override
            public void onError(Response<JiangZuoData> response) {
                super.onError(response);
                error = response.getException();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finished = true;
            }
        });
        waitForFinish();
        assertNull(body);
        assertEquals("用户不存在", error.getMessage());
        // The dialog is also dismissed when the answer is a refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recycleViewCallBackPagesUpToDataCount() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(activity);
        List<JiangZuoDatasEntity> old = new ArrayList<>();
        old.add(new JiangZuoDatasEntity());
        // Starts with one placeholder row; page 1 replaces it, which leaves 3 rows and not 4, and
        // page 2 appends to them.
        BaseQuickAdapter<JiangZuoDatasEntity, BaseViewHolder> adapter = new BaseQuickAdapter<JiangZuoDatasEntity, BaseViewHolder>(0, old) {
            @Override
            protected void convert(BaseViewHolder helper, JiangZuoDatasEntity item) {
            }

            @Override
            public void loadMoreComplete() {
                super.loadMoreComplete();
                loadMore = "complete";
            }

            @Override
            public void loadMoreEnd(boolean gone) {
                super.loadMoreEnd(gone);
                loadMore = "end";
            }
        };
        for (int pageIndex = 1; pageIndex <= 2; pageIndex++) {
            newLectures("stu001", pageIndex).execute(new RecycleViewCallBack<JiangZuoData>(swipeRefreshLayout, adapter, pageIndex, null) {
                @Override
                protected List getSuccessList(Response<JiangZuoData> response) {
                    // Supplies the rows of this page that the callback puts into the adapter.
                    return response.body().getDatas();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    finished = true;
                }
            });
            waitForFinish();
            if (pageIndex == 1) {
                assertEquals(3, adapter.getData().size());
                assertEquals("lec001", adapter.getData().get(0).getLectureFlow());
                assertEquals("complete", loadMore);
            }
        }
        // Three rows from page 1 plus one from page 2, with lec004 last.
        assertEquals(4, adapter.getData().size());
        assertEquals("lec004", adapter.getData().get(3).getLectureFlow());
        assertEquals("end", loadMore);
    }
}
