package com.dorvonor.cdzp;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.app.util.Constant;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;

/**
 * Stores a user of the backend stand-in's data as logged in, where the app reads it: App's user
 * entity, SPUtil's user flow and role, and the credentials in SharedPreferences "USER".
 */
public class TestSession {

    /**
     * Logs in the user with this userCode ("student", "teacher", "head", "teacherhead").
     */
    public static UserInfoEntity login(String userCode) throws Exception {
        // An unknown userCode gives null here, and the method then fails with a
        // NullPointerException.
        JsonObject row = TestScreens.stored("users", "userCode", userCode);
        UserInfoEntity user = new Gson().fromJson(row, UserInfoEntity.class);
        String passwd = row.get("userPasswd").getAsString();
        App app = App.getInstance();
        app.setUserInfoEntity(user);
        app.setUserName(userCode);
        app.setPassWord(passwd);
        SPUtil.put(Constant.USER_FLOW, user.getUserFlow());
        SPUtil.putRoleId(user.getRoleId());
        // Mode 0 is MODE_PRIVATE. These are the keys App restores on start, as AppTest checks.
        SharedPreferences.Editor editor = app.getSharedPreferences("USER", 0).edit();
        editor.putString("userCode", userCode);
        editor.putString("userPasswd", passwd);
        // commit writes synchronously, so the login is stored before any screen starts.
        editor.commit();
        return user;
    }
}
