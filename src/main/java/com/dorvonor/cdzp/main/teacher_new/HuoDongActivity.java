/*
 * Shows four activity counts, read only, from a HuoDongEntity passed in the launching intent, and
 * closes when the back text is tapped.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.HuoDongEntity;
import com.dorvonor.ezp.R;

public class HuoDongActivity extends BaseActivity {
    private TextView vReturn, vTitle;
    private HuoDongEntity entity;
    private TextView vChaFang, vTaoLun, vJiangZuo, vSiWang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_dong);
        initView();
    }

    private void initView() {
        vTitle = (TextView) findViewById(R.id.title);
        vReturn = (TextView) findViewById(R.id.back);

        vChaFang = (TextView) findViewById(R.id.chafang_tv);
        vTaoLun = (TextView) findViewById(R.id.taolun_tv);
        vJiangZuo = (TextView) findViewById(R.id.jiangzuo_tv);
        vSiWang = (TextView) findViewById(R.id.siwang_tv);

        vTitle.setVisibility(View.INVISIBLE);
        // The launching intent must carry a HuoDongEntity under "huodong", because its getters are
        // called without a null check.
        entity = (HuoDongEntity) getIntent().getSerializableExtra("huodong");
        // Each count falls back to "0 次" when its value is null or empty, since TextUtils.isEmpty
        // is true for both. A value of "3" shows as "3 次".
        if (!TextUtils.isEmpty(entity.getCfvalues())) {
            vChaFang.setText(entity.getCfvalues().toString() + " 次");
        } else {
            vChaFang.setText("0 次");
        }
        if (!TextUtils.isEmpty(entity.getYnvalues())) {
            vTaoLun.setText(entity.getYnvalues().toString() + " 次");
        } else {
            vTaoLun.setText("0 次");
        }
        if (!TextUtils.isEmpty(entity.getXsvalues())) {
            vJiangZuo.setText(entity.getXsvalues().toString() + " 次");
        } else {
            vJiangZuo.setText("0 次");
        }
        if (!TextUtils.isEmpty(entity.getSwvalues())) {
            vSiWang.setText(entity.getSwvalues().toString() + " 次");
        } else {
            vSiWang.setText("0 次");
        }

        vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
