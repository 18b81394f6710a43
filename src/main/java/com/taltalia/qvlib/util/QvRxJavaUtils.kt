/*
 * Runs the callback on the main thread after the given delay in milliseconds.
 */
package com.taltalia.qvlib.util

import android.os.Handler
import android.os.Looper

object QvRxJavaUtils {

    @JvmStatic
    fun Wait(millis: Long, callback: Runnable) = Handler(Looper.getMainLooper()).postDelayed(callback, millis)
}
