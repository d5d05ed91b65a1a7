package com.dordator.developer.xzkh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xzkh.BaseApplication;
import com.dordator.developer.xzkh.model.UserModel;

/**
 * 本地设置：登录用户（含密码，供自动登录）以 JSON 保存，以及简单的键值。
 */
public class PreferenceUtils {
    private static final String LOGIN_USER = "login_user";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("xzkh", Context.MODE_PRIVATE);
    }

    public static UserModel getLoginUser() {
        String json = prefs().getString(LOGIN_USER, null);
        return json == null ? null : JSON.parseObject(json, UserModel.class);
    }

    public static void saveLoginUser(UserModel user) {
        save(LOGIN_USER, JSON.toJSONString(user));
    }

    public static void clearLoginUser() {
        prefs().edit().remove(LOGIN_USER).commit();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
