/*
 * Lets the user pick one option in each of five radio groups for a LinChunagEntity passed in under
 * the "linchuang" extra, then hands the edited entity back to the caller. initView reads the
 * entity and the "isEdit" flag from the launching Intent. It checks the button that matches each
 * stored value and, when the screen is not editable, disables the buttons. Stored values are
 * 1-based child positions kept as strings, so "3" means the third button of its group. Tapping the
 * back view or pressing the hardware back key runs savaData, which writes the checked positions
 * back into the same entity, returns it with RESULT_OK and finishes.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.LinChunagEntity;
import com.dorvonor.ezp.R;

public class LinChuangActivity extends BaseActivity {


    private TextView vReturn;
    private TextView vTitle;
    /**
     * This initial instance is replaced in initView by the object from the Intent, and savaData
     * changes and returns that replacement.
     */
    private LinChunagEntity entity = new LinChunagEntity();
    private RadioGroup zsGroup;
    private RadioGroup jnGroup;
    private RadioGroup swGroup;
    private RadioGroup zlGroup;
    private RadioGroup wzGroup;
    /**
     * An explicit false in the "isEdit" extra is the only thing that makes the screen read-only,
     * because the extra's own default is also true.
     */
    private boolean isEdit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lin_chuang);
        initView();
    }

    private void initView() {
        vReturn = (TextView) findViewById(R.id.back);
        vTitle = (TextView) findViewById(R.id.title);
        vTitle.setVisibility(View.INVISIBLE);

        zsGroup = (RadioGroup) findViewById(R.id.zsgroup);
        jnGroup = (RadioGroup) findViewById(R.id.jngroup);
        swGroup = (RadioGroup) findViewById(R.id.swgroup);
        zlGroup = (RadioGroup) findViewById(R.id.zlgroup);
        wzGroup = (RadioGroup) findViewById(R.id.wzgroup);
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        entity = (LinChunagEntity) getIntent().getSerializableExtra("linchuang");

        // An empty stored value leaves the group with nothing checked. Otherwise the value is
        // parsed and matched against positions 1..childCount, so "2" checks the child at index 1.
        // A number outside that range checks nothing, and text that is not a number makes parseInt
        // throw NumberFormatException. The four blocks below repeat this for their own groups.
        if (!TextUtils.isEmpty(entity.getZsValues().toString())) {
            for (int i = 1; i <= zsGroup.getChildCount(); i++) {
                if (i == Integer.parseInt(entity.getZsValues().toString())) {
                    RadioButton rb = (RadioButton) zsGroup.getChildAt(i - 1);
                    rb.setChecked(true);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(entity.getJnValues().toString())) {
            for (int i = 1; i <= jnGroup.getChildCount(); i++) {
                if (i == Integer.parseInt(entity.getJnValues().toString())) {
                    RadioButton rb = (RadioButton) jnGroup.getChildAt(i - 1);
                    rb.setChecked(true);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(entity.getSwValues().toString())) {
            for (int i = 1; i <= swGroup.getChildCount(); i++) {
                if (i == Integer.parseInt(entity.getSwValues().toString())) {
                    RadioButton rb = (RadioButton) swGroup.getChildAt(i - 1);
                    rb.setChecked(true);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(entity.getZlValues().toString())) {
            for (int i = 1; i <= zlGroup.getChildCount(); i++) {
                if (i == Integer.parseInt(entity.getZlValues().toString())) {
                    RadioButton rb = (RadioButton) zlGroup.getChildAt(i - 1);
                    rb.setChecked(true);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(entity.getWzValues().toString())) {
            for (int i = 1; i <= wzGroup.getChildCount(); i++) {
                if (i == Integer.parseInt(entity.getWzValues().toString())) {
                    RadioButton rb = (RadioButton) wzGroup.getChildAt(i - 1);
                    rb.setChecked(true);
                    break;
                }
            }
        }

        // The back view does not finish the activity itself; savaData sets the result and then
        // calls finish.
        vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savaData();
            }
        });

        // Read-only mode disables the child buttons so the restored choices cannot be changed, but
        // leaving the screen still returns the entity through savaData.
        if (!isEdit) {
            for (int i = 0; i < zsGroup.getChildCount(); i++) {
                zsGroup.getChildAt(i).setEnabled(false);
            }
            for (int i = 0; i < zsGroup.getChildCount(); i++) {
                jnGroup.getChildAt(i).setEnabled(false);
            }
            for (int i = 0; i < zsGroup.getChildCount(); i++) {
                swGroup.getChildAt(i).setEnabled(false);
            }
            for (int i = 0; i < zsGroup.getChildCount(); i++) {
                zlGroup.getChildAt(i).setEnabled(false);
            }
            for (int i = 0; i < zsGroup.getChildCount(); i++) {
                wzGroup.getChildAt(i).setEnabled(false);
            }
        }
    }


    /**
     * Scans each group and stores the 1-based position of its checked button as a string, so a
     * checked third child gives "3". If a group has nothing checked, its field keeps the value it
     * arrived with. Every child is cast to RadioButton, so the groups in the layout must hold only
     * RadioButtons.
     */
    private void savaData() {

        for (int i = 0; i < zsGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) zsGroup.getChildAt(i);
            if (rb.isChecked()) {
                entity.setZsValues(i + 1 + "");
            }
        }
        for (int i = 0; i < jnGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) jnGroup.getChildAt(i);
            if (rb.isChecked()) {
                entity.setJnValues(i + 1 + "");
            }
        }
        for (int i = 0; i < swGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) swGroup.getChildAt(i);
            if (rb.isChecked()) {
                entity.setSwValues(i + 1 + "");
            }
        }
        for (int i = 0; i < zlGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) zlGroup.getChildAt(i);
            if (rb.isChecked()) {
                entity.setZlValues(i + 1 + "");
            }
        }

        for (int i = 0; i < wzGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) wzGroup.getChildAt(i);
            if (rb.isChecked()) {
                entity.setWzValues(i + 1 + "");
            }
        }

        // The entity goes back under the "result" key in the extras of the result Intent, which
        // the activity that started this one receives.
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", entity);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key saves the choices and finishes here, and only then passes the event on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            savaData();
        }
        return super.onKeyDown(keyCode, event);
    }
}
