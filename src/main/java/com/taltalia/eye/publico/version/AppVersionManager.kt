/*
 * Compares the cloud's newest published version with the installed versionName and calls back only
 * when the published one is higher.
 */
package com.taltalia.eye.publico.version

import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvlib.base.QvBaseApp

object AppVersionManager {

    fun getInstance() = this

    /** Calls back when the cloud has a newer version: updateType 2 forces it, 1 offers it. */
    fun checkNewVersion(listener: (updateType: Int, netVersion: String, details: String, url: String) -> Unit) {
        QvOpenSDK.getInstance().getNewestVersion { result ->
            val version = result.result ?: return@getNewestVersion
            val app = QvBaseApp.getInstance()
            if (compare(version[0]!!, app.packageManager.getPackageInfo(app.packageName, 0).versionName!!) > 0) {
                listener(if (version[3].toBoolean()) 2 else 1, version[0]!!, version[1]!!, version[2]!!)
            }
        }
    }

    /**
     * Compares dotted numeric versions part by part and pads the shorter one with zeros. "1.0.10"
     * against "1.0.9" gives differences 0, 0, 1, so the result is 1; "1.0" against "1.0.0" gives
     * 0.
     */
    private fun compare(a: String, b: String): Int {
        val x = a.split(".").map { it.toInt() }
        val y = b.split(".").map { it.toInt() }
        return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 } - y.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
    }
}
