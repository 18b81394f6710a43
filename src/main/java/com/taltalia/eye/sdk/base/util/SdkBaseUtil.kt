/*
 * Keeps the application context; getAppContext throws until init has stored one.
 */
package com.taltalia.eye.sdk.base.util

import android.content.Context

object SdkBaseUtil {
    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getAppContext() = appContext
}
