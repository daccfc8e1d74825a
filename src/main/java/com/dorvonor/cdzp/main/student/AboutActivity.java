/*
 * Shows the version name under a 版本号 label and closes when the top icon is tapped. The version is
 * read from the package manager at creation.
 */
package com.dorvonor.cdzp.main.student;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.ezp.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The icon works as a back button and simply finishes the screen.
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // The app's own package is always installed, so the lookup is expected to succeed;
            // flags 0 ask for no extra info.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version text keeps whatever the layout gives it.
            e.printStackTrace();
        }
    }
}
