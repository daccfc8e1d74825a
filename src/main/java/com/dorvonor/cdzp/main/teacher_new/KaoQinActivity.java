/*
 * Edits five attendance values from a KaoQinData list passed under "kaoqin". The list is returned
 * as "result" with RESULT_OK when the user leaves by the back text or the back key. With "isEdit"
 * false, the fields are disabled but the list is still returned unchanged.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.KaoQinData;
import com.dorvonor.ezp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaoQinActivity extends BaseActivity {
    private TextView vReturn, vTitle;
    private EditText vQuan, vShi, vBing, vChan, vKuang;
    String quanjia, shijia, bingjia, chanjia, kuanggong;
    private Intent intent;
    /**
     * This initial empty list is replaced in initView by the list from the intent.
     */
    private List<KaoQinData> Kdata = new ArrayList<KaoQinData>();
    private boolean isEdit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kao_qin);
        initView();
    }

    private void initView() {
        vTitle = (TextView) findViewById(R.id.title);
        vReturn = (TextView) findViewById(R.id.back);
        vTitle.setVisibility(View.INVISIBLE);

        vQuan = (EditText) findViewById(R.id.qunqin_et);
        vShi = (EditText) findViewById(R.id.shijia_et);
        vBing = (EditText) findViewById(R.id.bingjia_et);
        vChan = (EditText) findViewById(R.id.chanjia_et);
        vKuang = (EditText) findViewById(R.id.kuanggong_et);

        intent = getIntent();
        // The list must hold at least five entries. Indexes 0 to 4 map to vQuan, vShi, vBing,
        // vChan and vKuang, and the same mapping is used in saveData.
        Kdata = (List<KaoQinData>) intent.getSerializableExtra("kaoqin");
        // Editing defaults to enabled when the extra is absent.
        isEdit = intent.getBooleanExtra("isEdit", true);
        if(!isEdit) {
            vQuan.setEnabled(false);
            vShi.setEnabled(false);
            vBing.setEnabled(false);
            vChan.setEnabled(false);
            vKuang.setEnabled(false);
        }
        // Empty values leave the field at its layout default.
        if (!TextUtils.isEmpty(Kdata.get(0).getValue())) {
            vQuan.setText(Kdata.get(0).getValue());
        }
        if (!TextUtils.isEmpty(Kdata.get(1).getValue())) {
            vShi.setText(Kdata.get(1).getValue());
        }
        if (!TextUtils.isEmpty(Kdata.get(2).getValue())) {
            vBing.setText(Kdata.get(2).getValue());
        }
        if (!TextUtils.isEmpty(Kdata.get(3).getValue())) {
            vChan.setText(Kdata.get(3).getValue());
        }
        if (!TextUtils.isEmpty(Kdata.get(4).getValue())) {
            vKuang.setText(Kdata.get(4).getValue());
        }

        vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

    }

    /**
     * Writes each field's current text back into the same list entries, so unedited fields return
     * their loaded values and a cleared field returns "". The setters touch separate indexes, so
     * their order does not matter.
     */
    public void saveData() {
        Kdata.get(1).setValue(vShi.getText().toString());
        Kdata.get(2).setValue(vBing.getText().toString());
        Kdata.get(3).setValue(vChan.getText().toString());
        Kdata.get(4).setValue(vKuang.getText().toString());
        Kdata.get(0).setValue(vQuan.getText().toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", (Serializable) Kdata);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Any back key event returns the edited list the same way the back text does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveData();
        }
        return super.onKeyDown(keyCode, event);
    }


}
