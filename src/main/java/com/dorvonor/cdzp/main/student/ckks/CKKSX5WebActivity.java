package com.dorvonor.cdzp.main.student.ckks;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorvonor.cdzp.base.CommonTitleActivity;
import com.dorvonor.ezp.R;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page (exam, wrong answers, notice) in the X5 WebView, under the title its opener gives.
 */
public class CKKSX5WebActivity extends CommonTitleActivity {
    @BindView(R.id.webView)
    WebView webView;

    /**
     * "url" and "title" are read only once, in initViews. A null from the caller reaches the title
     * and loadUrl unchanged.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, CKKSX5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ckks_x5_web;
    }

    /**
     * Not shown: the opener's title replaces it.
     */
    @Override
    protected int setPageTitle() {
        return R.string.app_name;
    }

    @Override
    protected void initViews() {
        // This overrides the app_name title set through setPageTitle.
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
