package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.qvlib.base.QvBaseApp;

import org.json.JSONObject;

import java.util.Map;

/** The app's settings, kept in SharedPreferences. */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return QvBaseApp.getInstance().getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public void setScreenLongSideLength(int length) {
        sp().edit().putInt("screen_long_side_length", length).apply();
    }

    public void setScreenShortSideLength(int length) {
        sp().edit().putInt("screen_short_side_length", length).apply();
    }

    public void setPadMode(boolean padMode) {
        sp().edit().putBoolean("pad_mode", padMode).apply();
    }

    public boolean getRememberPwd() {
        return sp().getBoolean("remember_pwd", false);
    }

    public void setRememberPwd(boolean rememberPwd) {
        sp().edit().putBoolean("remember_pwd", rememberPwd).apply();
    }

    public boolean getAutoLogin() {
        return sp().getBoolean("auto_login", false);
    }

    public void setAutoLogin(boolean autoLogin) {
        sp().edit().putBoolean("auto_login", autoLogin).apply();
    }

    public void setIsLogin(boolean isLogin) {
        sp().edit().putBoolean("is_login", isLogin).apply();
    }

    public void setLocalLogin(boolean localLogin) {
        sp().edit().putBoolean("local_login", localLogin).apply();
    }

    /** The device channels that preview cycles through; null clears them. */
    public void setPreviewChannelMap(Map<String, String> channelMap) {
        sp().edit().putString("preview_channel_map", channelMap == null ? null : new JSONObject(channelMap).toString()).apply();
    }

    public String getCurrentLoginAccountId() {
        return sp().getString("current_login_account_id", "");
    }

    public void setCurrentLoginAccountId(String accountId) {
        sp().edit().putString("current_login_account_id", accountId).apply();
    }

    /** The password that protects the app's start; none when empty. */
    public String getProtectPwd() {
        return sp().getString("protect_pwd", "");
    }
}
