package com.dorvonor.cdzp.app.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.cdzp.bean.teacher.SearchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Login state kept in the SharedPreferences "USER" beside App's stored user: the user flow, the
 * role, flags, and the teacher filter data (JSON under "searchData").
 */
public class SPUtil {
    private static final String SEARCH_DATA = "searchData";

    private static SharedPreferences getSP() {
        // Mode 0 is MODE_PRIVATE.
        return App.getInstance().getSharedPreferences("USER", 0);
    }

    public static String getUserFlow() {
        // An empty string, never null, while no user flow is stored.
        return getSP().getString(Constant.USER_FLOW, "");
    }

    public static String getRoleId() {
        return getSP().getString(Constant.ROLE_ID, "");
    }

    public static void putRoleId(String roleId) {
        put(Constant.ROLE_ID, roleId);
    }

    /**
     * Stores a Boolean as a boolean, anything else as a String.
     */
    public static void put(String key, Object value) {
        // commit writes synchronously before returning.
        SharedPreferences.Editor editor = getSP().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Only Boolean and String values are valid; this cast throws ClassCastException for
            // anything else, Integer included.
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static UserInfoEntity getUserInfo() {
        return App.getInstance().getUserInfoEntity();
    }

    /**
     * An empty list while nothing is stored.
     */
    public static List<SearchEntity> getSearchData() {
        String json = getSP().getString(SEARCH_DATA, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps List<SearchEntity> at runtime; a plain List.class would
        // give LinkedTreeMap elements instead.
        return new Gson().fromJson(json, new TypeToken<List<SearchEntity>>() {
        }.getType());
    }
}
