/*
 * Logs info and error messages under the single tag "qvlib".
 */
package com.taltalia.qvlib.util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun i(msg: String) = Log.i("qvlib", msg)

    @JvmStatic
    fun e(msg: String) = Log.e("qvlib", msg)
}
