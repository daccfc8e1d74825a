package com.dorvonor.cdzp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.dorvonor.ezp.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertFalse;

/**
 * Waits for the app's answers, starts screens, reads the backend stand-in's live data, and finds the
 * rows of a paged list screen.
 */
public class TestScreens {

    /**
     * Idles the main looper, where OkGo's and AQuery's answers arrive, until no call has run for three rounds
     * (an answer may start new calls; AQuery counts a call once a thread runs it).
     */
    public static void await() throws InterruptedException {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // quiet counts consecutive rounds with no running call, and any busy round resets it to 0.
        // The loop gives up after 250 rounds of 20 ms, about 5 seconds.
        for (int i = 0, quiet = 0; quiet < 3; i++) {
            assertFalse("no answer", i == 250);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Both clients have to be idle in the same round. OkGo's calls are counted by its
            // OkHttp dispatcher, AQuery's by its own counter.
            quiet = dispatcher.runningCallsCount() + AbstractAjaxCallback.getActiveCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Starts the activity the intent names and waits for its answers. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        await();
        return (T) screen;
    }

    /** Idles the main looper until a view under root, or the latest toast, shows text (AQuery answers too). */
    public static void waitFor(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // The loop stops at the first round that finds a match, or after 250 rounds (about 5
        // seconds).
        for (int i = 0; i < 250 && found.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // The toast must equal text exactly, while views are matched the way Android's
            // findViewsWithText matches them.
            if (text.equals(ShadowToast.getTextOfLatestToast())) {
                // root is added only to end the loop. The list is never returned.
                found.add(root);
            }
        }
        assertFalse(text, found.isEmpty());
    }

    /**
     * Backend.rows(table, keyValues) on the live data, held by the copy of backend.Backend in the
     * system class loader, which runs the server.
     */
    public static JsonArray rows(String table, String... keyValues) throws Exception {
        // The Backend class this file sees may be a separate copy with its own static data. Going
        // through the system class loader by name reaches the copy that runs the server.
        Method rows = ClassLoader.getSystemClassLoader().loadClass("backend.Backend")
                .getDeclaredMethod("rows", String.class, String[].class);
        rows.setAccessible(true);
        // The result crosses class loaders as text and is parsed again here, so no object of the
        // other loader's classes is used directly.
        return new JsonParser().parse(rows.invoke(null, table, keyValues).toString()).getAsJsonArray();
    }

    /** The first row that rows(table, keyValues) finds, or null. */
    public static JsonObject stored(String table, String... keyValues) throws Exception {
        JsonArray rows = rows(table, keyValues);
        // An empty result gives null rather than throwing.
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** Turns the screen's pager to the tab and gives the list of its fragment. */
    public static RecyclerView list(Activity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The tab is selected first so its page exists. getView is null for a fragment whose view
        // has not been created.
        pager.setCurrentItem(tab);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (RecyclerView) fragment.getView().findViewById(R.id.recycleView);
    }

    public static TextView view(RecyclerView list, int row, int id) {
        // The row must be laid out. Otherwise findViewHolderForAdapterPosition returns null and
        // this throws a NullPointerException.
        return (TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    public static String text(RecyclerView list, int row, int id) {
        return view(list, row, id).getText().toString();
    }
}
