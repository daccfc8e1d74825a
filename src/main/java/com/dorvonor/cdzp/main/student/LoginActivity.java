/*
 * Lets a user log in and then opens the home screen that matches their role. If App already holds
 * a tag, onCreate skips the form and calls goHome. Otherwise login checks the input, makes sure a
 * device uuid exists and posts the credentials. On success the callback stores the user info, user
 * flow and role id, then saves the credentials to the "USER" preferences and to App, sets the tag
 * and only then calls goHome. goHome reads the role back through SPUtil, so the role must be
 * stored before it runs.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Constant;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.UserInfoData;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.cdzp.main.HeadClient.home.HeadHomeActivity;
import com.dorvonor.cdzp.main.teacher_new.HomeActivity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.UUID;

/**
 * The launcher: the form is filled from the saved login; a good login is stored where the app reads
 * it and opens the home of its role. App's tag holds the user code from login until logout clears
 * it, so a role switch, which restarts this screen, goes straight to the home of the stored role.
 */
public class LoginActivity extends BaseActivity {

    private EditText etUserCode;
    private EditText etUserPasswd;
    private AQuery aQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty tag skips the form. The method returns before setContentView, so the layout
        // is never inflated and the view fields stay null.
        if (!TextUtils.isEmpty(app.getTag())) {
            goHome();
            return;
        }
        setContentView(R.layout.activity_login);
        aQuery = new AQuery(this);
        etUserCode = (EditText) findViewById(R.id.et_user_code);
        etUserPasswd = (EditText) findViewById(R.id.et_user_passwd);
        // The App copies read here are the ones set after each successful login further down.
        etUserCode.setText(app.getUserName());
        etUserPasswd.setText(app.getPassWord());
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String userCode = etUserCode.getText().toString().trim();
        final String userPasswd = etUserPasswd.getText().toString().trim();
        // Both values are trimmed before the empty check, so input made only of whitespace is
        // rejected; the trimmed values are what get sent and saved.
        if (TextUtils.isEmpty(userCode) || TextUtils.isEmpty(userPasswd)) {
            Toast.makeText(this, "请输入用户名和密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE. This final reference is also used inside the callback to
        // save the credentials.
        final SharedPreferences userSP = getSharedPreferences("USER", 0);
        // The uuid is made only when App has none, and it is written with commit, which stores it
        // synchronously before the request goes out; later logins reuse the value held by App.
        if (TextUtils.isEmpty(app.getUuid())) {
            app.setUuid(UUID.randomUUID().toString());
            userSP.edit().putString("uuid", app.getUuid()).commit();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        params.put("userPasswd", userPasswd);
        params.put("uuid", app.getUuid());
        AjaxCallback<UserInfoData> cb = new AjaxCallback<UserInfoData>() {
            @Override
            public void callback(String url, UserInfoData responseData, AjaxStatus status) {
                // Success needs a body, HTTP 200 and resultId 200. Checking the body for null
                // first keeps the later calls on it safe.
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    UserInfoEntity userInfo = responseData.getUserInfo();
                    app.setUserInfoEntity(userInfo);
                    // The role id must be stored before goHome, which reads it back with
                    // SPUtil.getRoleId to pick the home screen.
                    SPUtil.put(Constant.USER_FLOW, userInfo.getUserFlow());
                    SPUtil.putRoleId(userInfo.getRoleId());
                    userSP.edit().putString("userCode", userCode).putString("userPasswd", userPasswd).commit();
                    app.setUserName(userCode);
                    app.setPassWord(userPasswd);
                    // The tag is set last, after everything else is stored; onCreate tests it to
                    // bypass the form.
                    app.setTag(userCode);
                    goHome();
                } else if (responseData != null) {
                    Toast.makeText(LoginActivity.this, responseData.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // A progress dialog labelled 登录中 is shown while the request runs; the timeout is 10
        // seconds.
        cb.url(Url.LOGIN).type(UserInfoData.class).method(AQuery.METHOD_POST).params(params)
                .progress(Utils.createDialog(this, "登录中")).timeout(10000);
        aQuery.transformer(t).ajax(app.createNoHead(cb));
    }

    /**
     * Chooses the screen from the stored role: TEACHER opens the teacher HomeActivity, HEAD opens
     * HeadHomeActivity, and any other role, or none, opens NewUserCenterActivity. finish removes
     * the login screen, so Back does not return to the form.
     */
    private void goHome() {
        Class<?> home = NewUserCenterActivity.class;
        if (Constant.TEACHER.equals(SPUtil.getRoleId())) {
            home = HomeActivity.class;
        } else if (Constant.HEAD.equals(SPUtil.getRoleId())) {
            home = HeadHomeActivity.class;
        }
        startActivity(new Intent(this, home));
        finish();
    }
}
