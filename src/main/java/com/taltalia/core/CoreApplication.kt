/*
 * Lifecycle callback for the core module. On create it initialises SdkBaseUtil with the given
 * context and logs a line; the low-memory, terminate and trim events do nothing.
 */
package com.taltalia.core

import android.content.Context

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.eye.sdk.base.util.SdkBaseUtil
import com.taltalia.qvlib.util.LogUtil

/** The core module's start-up: hands the SDK layer the app context. */
class CoreApplication : IApplicationLifecycleCallbacks {

    override fun getPriority() = 10

    override fun onCreate(context: Context) {
        SdkBaseUtil.init(context)
        LogUtil.i("core created")
    }

    override fun onLowMemory() {}

    override fun onTerminate() {}

    override fun onTrimMemory(level: Int) {}
}
