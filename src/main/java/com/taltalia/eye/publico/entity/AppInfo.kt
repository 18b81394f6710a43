/*
 * Each getInstance builds a new object loaded from the app_info preferences. Setters change only
 * that object until update writes all three keys back asynchronously with apply.
 */
package com.taltalia.eye.publico.entity

import android.content.Context

import com.taltalia.qvlib.base.QvBaseApp

/** The stored current account: its id, name and (when remembered) password. */
class AppInfo private constructor() {
    private val sp = QvBaseApp.getInstance().getSharedPreferences("app_info", Context.MODE_PRIVATE)
    var accountId = sp.getString("account_id", null)
    /**
     * account can change only through updateAppInfo, which saves straight away.
     */
    var account = sp.getString("account", null)
        private set
    var password = sp.getString("password", null)

    fun updateAppInfo(accountId: String?, account: String, password: String) {
        this.accountId = accountId
        this.account = account
        this.password = password
        update()
    }

    /**
     * putString with a null value removes the key, so a null field clears it from storage.
     */
    fun update() = sp.edit().putString("account_id", accountId).putString("account", account)
        .putString("password", password).apply()

    companion object {
        /** Reads the stored account afresh. */
        @JvmStatic
        fun getInstance() = AppInfo()
    }
}
