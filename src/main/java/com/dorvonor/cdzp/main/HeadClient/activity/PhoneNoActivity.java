/*
 * Lets the user edit their phone number, save it to the server, and hand the new number back to
 * the calling screen. initView reads the stored number from the MINEDATA extra "phone" and
 * prefills the editor from the "phone_edit" extra. setListener keeps the save button visible only
 * while the text differs from the stored number. Saving checks that the text is non-empty and
 * passes Utils.checkPhoneNo before upDateRequest posts it to /kzr/saveOwnerInfo. On success the
 * number goes into the launching intent, which is set as the RESULT_OK result, and the screen
 * closes.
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

public class PhoneNoActivity extends BaseActivity {

    private TextView vSave;
    private FormatEditText vEditNo;
    private String phone_et;
    private String phoneNo;
    private Intent intent;
    private TextView vBack;
    private MINEDATA data = new MINEDATA();
    private String tag;
    private AQuery ac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phoneno);
        ac = new AQuery(this);
        initView();
        setListener();
    }

    public void initView() {
        vBack = (TextView) findViewById(R.id.cancel);
        vSave = (TextView) findViewById(R.id.save);
        vEditNo = (FormatEditText) findViewById(R.id.edit);

        intent = this.getIntent();
        data = (MINEDATA) intent.getSerializableExtra("phone");
        // phoneNo is the stored number that the editor text is compared against, while the editor
        // itself may start with a different value from phone_edit.
        phoneNo = data.getUserInfo().getUserPhone();
        phone_et = intent.getStringExtra("phone_edit");
        // The text is set before setListener attaches the watcher, so this prefill does not
        // trigger afterTextChanged.
        vEditNo.setText(phone_et);
    }

    public void setListener() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With no stored number, save starts hidden, and the first edit that differs from phoneNo
        // makes it visible.
        if (TextUtils.isEmpty(phoneNo))
            vSave.setVisibility(View.GONE);
        vEditNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is an exact string comparison. Retyping the stored number in full hides
                // save again, and any other text, including an empty field when a number is
                // stored, shows it.
                if (editable.toString().equals(phoneNo)) {
                    vSave.setVisibility(View.GONE);
                } else {
                    vSave.setVisibility(View.VISIBLE);
                }

            }
        });
        vSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is rejected with its own message before the format check runs.
                if (TextUtils.isEmpty(vEditNo.getText().toString())) {
                    Toast.makeText(PhoneNoActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.checkPhoneNo(vEditNo.getText().toString())){
                        upDateRequest(vEditNo.getText().toString());
                    }else {
                        Toast.makeText(PhoneNoActivity.this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void upDateRequest(String phoneno) {
        // The number is captured as a final local so the callback can put the exact saved text
        // into the result.
        final String s = phoneno;
        Map<String, String> map = new HashMap<>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        map.put("userPhone", s);
        String url = Url.BASEURL + "/kzr/saveOwnerInfo";
        AjaxCallback<BaseData> cBack = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                if (object != null && object.getResultId() == 200
                        && status.getCode() == 200) {
                    Toast.makeText(PhoneNoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // The result reuses the launching intent, so its "phone" extra, which held the
                    // MINEDATA object, now holds the new number as a String.
                    intent.putExtra("phone", s);
                    PhoneNoActivity.this.setResult(RESULT_OK, intent);
                    // setResult comes before closing, so the caller receives RESULT_OK together
                    // with the number.
                    PhoneNoActivity.this.onBackPressed();
                } else if (object != null) {
                    // A reply with another resultId shows the server's resultType text and leaves
                    // the screen open for another try.
                    Toast.makeText(PhoneNoActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PhoneNoActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request is sent as a POST with a 10000 ms timeout and a loading dialog, and the
        // inherited transformer parses the reply into BaseData.
        cBack.url(url).type(BaseData.class).method(AQuery.METHOD_POST).params(map).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(transformer).ajax(cBack);

    }
}
