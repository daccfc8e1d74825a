/*
 * Bare screen that only inflates the activity_newckform layout; no data loading or click handling
 * is set up.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.os.Bundle;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.ezp.R;

public class CKFormActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newckform);
    }

}
