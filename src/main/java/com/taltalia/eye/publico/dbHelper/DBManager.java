package com.taltalia.eye.publico.dbHelper;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the name the app logged in under: the account, "visitor" or "null". */
public class DBManager {
    private final SharedPreferences sp;

    private DBManager(Context context) {
        sp = context.getSharedPreferences("db_manager", Context.MODE_PRIVATE);
    }

    public static DBManager getInstance(Context context) {
        return new DBManager(context);
    }

    public String getLoginName() {
        return sp.getString("login_name", "null");
    }

    public void setLoginName(String loginName) {
        sp.edit().putString("login_name", loginName).apply();
    }
}
