/*
 * Lets the user view and change their own ID card number. The starting intent supplies a MINEDATA
 * whose stored idNo is the current number, plus a separate string that is shown in the edit field.
 * The save button is visible only while the typed text differs from the stored number. Saving
 * requires non-empty text that passes Utils.checkIdentifycard; it then posts userFlow and idNo to
 * kzr/saveOwnerInfo. On success the screen returns RESULT_OK with the new number and closes.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.main.HeadClient.entity.MINEDATA;
import com.dorvonor.cdzp.view.FormatEditText;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 证上校验界面
 */
public class IdentifyCardActivity extends BaseActivity {

    private TextView vBack;
    private TextView vSave;
    private FormatEditText vEditNo;
    private String idcard;
    private Intent intent;
    /**
     * This instance is replaced in initView by the MINEDATA read from the intent, so it is only
     * used until initView runs.
     */
    private MINEDATA data = new MINEDATA();
    private String tag;
    private String idcard_et;//前页获取到的值
    private AQuery ac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_card);
        ac = new AQuery(this);
        initView();
        setListener();
    }

    public void initView() {
        vBack= (TextView) findViewById(R.id.cancel);
        vSave= (TextView) findViewById(R.id.save);
        vEditNo= (FormatEditText) findViewById(R.id.edit);
        intent =getIntent();
        // Precondition: the intent must carry a MINEDATA under "idcard" with non-null user info,
        // or the next line throws.
        data = (MINEDATA) intent.getSerializableExtra("idcard");
        idcard = data.getUserInfo().getIdNo();
        idcard_et = intent.getStringExtra("idcard_edit");
        vEditNo.setText(idcard_et);
    }

    public void setListener(){
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With no stored number the save button starts hidden. Any non-empty text fails the equals
        // check against a null or empty stored value, so the first edit makes the button visible
        // again.
        if(TextUtils.isEmpty(idcard)){
            vSave.setVisibility(View.GONE);
        }

        vEditNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check compares the whole text after each edit. Typing one character and then
                // deleting it brings the text back to the stored number, which hides save again.
                if(s.toString().equals(idcard)){
                    vSave.setVisibility(View.GONE);
                }else {
                    vSave.setVisibility(View.VISIBLE);
                }
            }
        });

        vSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, so an empty field shows the empty-field message
                // rather than the format-error message.
                if(TextUtils.isEmpty(vEditNo.getText().toString())){
                    Toast.makeText(IdentifyCardActivity.this,"身份证号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    if (Utils.checkIdentifycard(vEditNo.getText().toString())){
                        upDateRequest(vEditNo.getText().toString());
                    }else {
                        Toast.makeText(IdentifyCardActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });
    }

    private void upDateRequest(final String idNo) {
        Map<String, String> map = new HashMap<>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("idNo", idNo);
        AjaxCallback<BaseData> ajax = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                if (object!=null&&object.getResultId()== 200&&status.getCode()==200){
                    Toast.makeText(IdentifyCardActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    // The intent that started this screen is reused as the result. Its "idcard"
                    // key carried the MINEDATA in and now carries the saved number as a String, so
                    // the caller must read it with getStringExtra.
                    intent.putExtra("idcard",idNo);
                    setResult(RESULT_OK,intent);
                    // The screen closes only on success. On failure it stays open and shows a
                    // toast: the server's resultType, or a generic message when nothing was
                    // parsed.
                    onBackPressed();
                }else {
                    if (object!=null){
                        Toast.makeText(IdentifyCardActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(IdentifyCardActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        ajax.url(Url.BASEURL+"/kzr/saveOwnerInfo").type(BaseData.class).method(AQuery.METHOD_POST).params(map).timeout(10000).progress(Utils.createDialog(this,"加载中。。。",R.style.dialog));
        ac.transformer(t);
        ac.ajax(ajax);
    }

}
