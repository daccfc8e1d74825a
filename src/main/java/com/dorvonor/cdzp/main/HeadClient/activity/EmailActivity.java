/*
 * Lets the user change their email address. The screen opens with an address passed in by the
 * caller and shows the save action only while the edited text differs from the stored address. It
 * checks the input and posts it to the server. On success it returns the new address to the caller
 * as an activity result and closes. onCreate must run initView before setListener, because the
 * listeners read the stored address that initView loads.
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

public class EmailActivity extends BaseActivity{
    private TextView vBack;
    private TextView vSave;
    private FormatEditText vEditNo; //邮箱编辑
    private Intent intent;
    /**
     * Replaced in initView by the object passed under the "email" extra, so this initial instance
     * is only used until then.
     */
    private MINEDATA data = new MINEDATA();
    /**
     * Address currently stored for the user; the save action is hidden whenever the edited text
     * equals it.
     */
    private String email;
    /**
     * Text first shown in the editor; it is set before the text watcher is attached, so by itself
     * it does not change the save action's visibility.
     */
    private String email_et;

    private AQuery ac;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ac = new AQuery(this);
        initView();
        setListener();
    }

    public void initView() {
        vBack = (TextView) findViewById(R.id.cancel);
        vSave = (TextView) findViewById(R.id.save);
        vEditNo = (FormatEditText) findViewById(R.id.edit);

        intent = this.getIntent();
        // The stored address comes from this object's user info, not from the "email_edit" extra
        // that fills the editor.
        data = (MINEDATA) intent.getSerializableExtra("email");
        email = data.getUserInfo().getUserEmail();
        email_et = intent.getStringExtra("email_edit");

        vEditNo.setText(email_et);
    }

    public void setListener() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Save starts hidden when no address is stored; the watcher below shows it once the text
        // differs from the stored value.
        if (TextUtils.isEmpty(email)) {
            vSave.setVisibility(View.GONE);
        }
        vEditNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals(email)) {
                    vSave.setVisibility(View.GONE);
                }else {
                    vSave.setVisibility(View.VISIBLE);
                }
            }
        });
        vSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected before the format check, and only input that passes
                // Utils.checkEmail reaches the request.
                if (TextUtils.isEmpty(vEditNo.getText().toString())) {
                    Toast.makeText(EmailActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.checkEmail(vEditNo.getText().toString())) {
                        upDateRequest(vEditNo.getText().toString());
                    } else {
                        Toast.makeText(EmailActivity.this, "请输入合法的邮箱账号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void upDateRequest(final String newEmail) {
        Map<String, String> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("userEmail", newEmail);

        AjaxCallback<BaseData>  callback = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                // Success needs both the HTTP status and the body's resultId to be 200; a body
                // with any other resultId shows the server's resultType text instead.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Toast.makeText(EmailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // Writes into the intent this activity was started with, so the "email" key
                    // now holds the new address as a string, and any other extras go back to the
                    // caller too.
                    intent.putExtra("email", newEmail);
                    EmailActivity.this.setResult(RESULT_OK, intent);
                    // Runs only after setResult, so the caller receives RESULT_OK together with
                    // the new address.
                    onBackPressed();
                } else if (object != null) {
                    Toast.makeText(EmailActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EmailActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Sends the fields as POST parameters with a 10-second timeout and shows a loading dialog
        // while the request runs.
        callback.url(Url.BASEURL + "/kzr/saveOwnerInfo").type(BaseData.class).method(AQuery.METHOD_POST).params(params).timeout(10 * 1000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(t);
        ac.ajax(callback);
    }
}
