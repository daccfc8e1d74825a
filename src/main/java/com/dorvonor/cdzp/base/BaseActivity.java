package com.dorvonor.cdzp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;
import com.dorvonor.cdzp.app.util.App;

import java.nio.charset.Charset;

/**
 * Base of the AQuery screens: the App, a Gson transformer for AQuery answers, and membership of
 * App's activity list, which App finishes on exit and logout.
 */
public class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected App app;
    /**
     * Turns the answer into the class given to the callback's type(); BaseFragment uses it too.
     */
    public static final Transformer GSON = new Transformer() {
        @Override
        public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
            // AQuery passes the answer's charset name; Gson maps the decoded text onto type.
            return new Gson().fromJson(new String(data, Charset.forName(encoding)), type);
        }
    };
    /**
     * t and transformer are the same instance under two names.
     */
    protected Transformer t = GSON;
    protected Transformer transformer = GSON;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manifest's application must be App, or this cast throws ClassCastException.
        app = (App) getApplication();
        app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the finished screen from App's list so exit and logout do not reach it.
        app.removeActivity(this);
    }
}
