package com.taltalia.eye.publico.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.qvlib.base.QvBaseApp;

/** The stored current account: its id, name and (when remembered) password. */
public class AppInfo {
    private final SharedPreferences sp = QvBaseApp.getInstance().getSharedPreferences("app_info", Context.MODE_PRIVATE);
    private String accountId = sp.getString("account_id", null);
    private String account = sp.getString("account", null);
    private String password = sp.getString("password", null);

    /** Reads the stored account afresh. */
    public static AppInfo getInstance() {
        return new AppInfo();
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void updateAppInfo(String accountId, String account, String password) {
        this.accountId = accountId;
        this.account = account;
        this.password = password;
        update();
    }

    public void update() {
        sp.edit().putString("account_id", accountId).putString("account", account).putString("password", password).apply();
    }
}
