/*
 * Wraps the "sp_util" SharedPreferences file in one shared instance. Each setter or property write
 * opens an editor, applies the change and saves it asynchronously with apply, while reads go
 * straight to the file.
 */
package com.taltalia.eye.publico.util

import android.content.Context
import android.content.SharedPreferences

import com.taltalia.qvlib.base.QvBaseApp

class SpUtil private constructor() {
    /**
     * Looked up through the application on every access, so QvBaseApp must have finished onCreate
     * before any call here.
     */
    private val sp: SharedPreferences
        get() = QvBaseApp.getInstance().getSharedPreferences("sp_util", Context.MODE_PRIVATE)

    private fun edit(block: SharedPreferences.Editor.() -> Unit) = sp.edit().apply(block).apply()

    fun setScreenLongSideLength(length: Int) = edit { putInt("screen_long_side_length", length) }

    fun setScreenShortSideLength(length: Int) = edit { putInt("screen_short_side_length", length) }

    fun setPadMode(padMode: Boolean) = edit { putBoolean("pad_mode", padMode) }

    fun setIsLogin(isLogin: Boolean) = edit { putBoolean("is_login", isLogin) }

    fun setLocalLogin(localLogin: Boolean) = edit { putBoolean("local_login", localLogin) }

    /**
     * Stores the map's toString form, e.g. {1=a, 2=b}. A null map stores null, which removes the
     * key.
     */
    fun setPreviewChannelMap(channelMap: Map<String, String>?) = edit { putString("preview_channel_map", channelMap?.toString()) }

    var rememberPwd: Boolean
        get() = sp.getBoolean("remember_pwd", false)
        set(value) = edit { putBoolean("remember_pwd", value) }

    var autoLogin: Boolean
        get() = sp.getBoolean("auto_login", false)
        set(value) = edit { putBoolean("auto_login", value) }

    /**
     * Reads an empty string when no account id was stored; a stored value can't be null, so the !!
     * holds.
     */
    var currentLoginAccountId: String
        get() = sp.getString("current_login_account_id", "")!!
        set(value) = edit { putString("current_login_account_id", value) }

    /** The password that protects the app's start; none when empty. */
    val protectPwd: String
        get() = sp.getString("protect_pwd", "")!!

    companion object {
        private val instance = SpUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
