// Stand-in for the cloud SDK and its server, which can't be had here: a small working replacement
// that keeps its accounts, their devices and the newest published app version in the app's own
// storage (SharedPreferences "qv_cloud", keys in the README). Calls answer at once on the caller's thread.
package com.taltalia.openapi

import android.content.Context
import android.content.SharedPreferences

import com.taltalia.qvweb.publico.entity.QvDevice
import com.taltalia.qvweb.publico.entity.QvUser

class QvOpenSDK private constructor() {

    fun interface Callback {
        fun onResult(code: Int)
    }

    fun interface DataCallback<T> {
        fun onResult(result: Result<T>)
    }

    class Result<T>(val code: Int, val result: T?)

    private lateinit var store: SharedPreferences
    private var owner: String? = null // the account, or VISITOR

    fun init(context: Context) {
        store = context.getSharedPreferences("qv_cloud", Context.MODE_PRIVATE)
    }

    fun setAuthMode(mode: Int, callback: Callback) = callback.onResult(0)

    fun userLogin(account: String, password: String, callback: DataCallback<QvUser>) {
        var code = check(account, true)
        if (code == 0 && password != store.getString("pwd.$account", null)) {
            code = WRONG_PASSWORD
        }
        if (code == 0) {
            login(account, QvUser((account.hashCode() and 0x7fffffff).toString(), account.substringBefore('@')))
        }
        callback.onResult(Result(code, QvVariates.user.takeIf { code == 0 }))
    }

    fun noLoginInit(callback: Callback) {
        login(VISITOR, QvUser(VISITOR, VISITOR))
        callback.onResult(0)
    }

    fun loginOut(callback: Callback) {
        val code = if (QvVariates.user == null) NOT_LOGIN else 0
        login(null, null)
        callback.onResult(code)
    }

    fun register(account: String, password: String, callback: Callback) = setPassword(account, password, false, callback)

    fun resetPassword(account: String, password: String, callback: Callback) = setPassword(account, password, true, callback)

    /** Devices are stored as "id:name,id:name" under "dev." and the account (or "visitor"). */
    fun getDeviceList(callback: DataCallback<List<QvDevice>>) = callback.onResult(if (owner == null) Result(NOT_LOGIN, null) else
        Result(0, store.getString("dev.$owner", "")!!.split(",").filter { ':' in it }
            .map { QvDevice(it.substringBefore(':').trim(), it.substringAfter(':').trim()) }))

    /** The newest published version as {version, details, url, "true" when forced}, or null. */
    fun getNewestVersion(callback: DataCallback<Array<String?>>) = callback.onResult(Result(0,
        store.getString("version", null)?.let {
            arrayOf(it, store.getString("version.details", ""), store.getString("version.url", ""), store.getString("version.force", "false"))
        }))

    private fun setPassword(account: String, password: String, mustExist: Boolean, callback: Callback) {
        val code = check(account, mustExist)
        if (code == 0) {
            store.edit().putString("pwd.$account", password).apply()
        }
        callback.onResult(code)
    }

    private fun check(account: String, mustExist: Boolean): Int {
        val exists = store.contains("pwd.$account")
        return if (exists == mustExist) 0 else if (exists) ACCOUNT_EXISTS else NO_ACCOUNT
    }

    private fun login(owner: String?, user: QvUser?) {
        this.owner = owner
        QvVariates.user = user
    }

    companion object {
        private const val NO_ACCOUNT = 1001
        private const val WRONG_PASSWORD = 1002
        private const val ACCOUNT_EXISTS = 1003
        private const val NOT_LOGIN = 1004
        private const val VISITOR = "visitor"
        private val instance = QvOpenSDK()

        @JvmStatic
        fun getInstance() = instance
    }
}
