package com.taltalia.eye.publico.dbHelper

import android.content.Context

/** Keeps the name the app logged in under: the account, "visitor" or "null". */
class DBManager private constructor(context: Context) {
    private val sp = context.getSharedPreferences("db_manager", Context.MODE_PRIVATE)

    var loginName: String
        get() = sp.getString("login_name", "null")!!
        set(value) = sp.edit().putString("login_name", value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = DBManager(context)
    }
}
