/*
 * Edits one field of the user's own profile and hands the saved value back to the caller. Four
 * protected fields choose the field: key names the extras, param the request parameter, title the
 * heading and the empty-input message, and layout the screen. Subclasses set them in their
 * constructors, which run before onCreate reads them. Save trims the text, refuses it if empty and
 * posts it with the user's flow, and only a confirmed save returns RESULT_OK with the value.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's own name, starting from the "name_edit" extra; once saved it goes back to the
 * caller under "name". ZhengshuActivity and ChoseSexActivity edit the certificate number and the
 * sex the same way.
 */
public class EditNameActivity extends BaseActivity {
    /**
     * Extras are built from key: the start value is read from key + "_edit" and the result goes
     * under key, e.g. "name_edit" and "name".
     */
    protected String key = "name";
    protected String param = "userName";
    protected String title = "姓名";
    /**
     * Any layout used here must contain views with the ids title, edit, cancel and save, because
     * onCreate looks each one up.
     */
    protected int layout = R.layout.activity_edit_name;
    private TextView vEditNo;
    private AQuery ac;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ac = new AQuery(this);
        ((TextView) findViewById(R.id.title)).setText(title);
        vEditNo = (TextView) findViewById(R.id.edit);
        vEditNo.setText(getIntent().getStringExtra(key + "_edit"));
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without calling setResult, so the caller gets RESULT_CANCELED.
                onBackPressed();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so a value of only spaces counts as empty and is not sent.
                String value = vEditNo.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(EditNameActivity.this, title + "不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    upDateRequest(value);
                }
            }
        });
    }

    private void upDateRequest(final String value) {
        Map<String, String> params = new HashMap<>();
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        // param is the server's name for the field: "userName" here, "certificateId" in
        // ZhengshuActivity and "userSex" in ChoseSexActivity.
        params.put(param, value);
        AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
            @Override
            public void callback(String url, BaseData object, AjaxStatus status) {
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    Toast.makeText(EditNameActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // Reuses the Intent that started this screen as the result, so the caller gets
                    // its own extras back with key added.
                    Intent intent = getIntent();
                    intent.putExtra(key, value);
                    setResult(RESULT_OK, intent);
                    // Runs only after setResult, so the caller receives RESULT_OK with the value.
                    onBackPressed();
                } else if (object != null) {
                    Toast.makeText(EditNameActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditNameActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        callback.url(Url.BASEURL + Url.SaveOwnerInfo).type(BaseData.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
        ac.transformer(t).ajax(callback);
    }
}
