/*
 * Keeps the application context in a static field so that dp2px and px2dp can read display density
 * without a caller's Context. setContext must run before either of them is called. The keyboard
 * helpers act on whichever view of the activity has focus.
 */
package com.dorvonor.cdzp.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen-size conversions and keyboard helpers. App.onCreate hands in the application context.
 */
public class UiUtils {
    /**
     * Null until setContext runs; dp2px and px2dp both dereference it.
     */
    private static Context context;

    public static void setContext(Context context) {
        UiUtils.context = context;
    }

    public static int dp2px(float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int px2dp(float px) {
        // Adding 0.5 before truncating rounds to the nearest int. For example, 75 px at density
        // 2.0 gives 37.5 + 0.5, which truncates to 38.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The trimmed text of an EditText.
     */
    public static String getETStr(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Puts the cursor after the text.
     */
    public static void setEtSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no target for the input method, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
