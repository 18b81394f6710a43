/*
 * Application subclass that runs each superclass lifecycle handler first and then forwards the
 * same event to ApplicationLifecycleManager. In onCreate it also publishes itself through a static
 * reference. logD writes debug lines under the tag "App".
 */
package com.taltalia.common.base

import android.util.Log

import com.hm.lifecycle.api.ApplicationLifecycleManager
import com.taltalia.qvlib.base.QvBaseApp

class App : QvBaseApp() {

    companion object {
        /**
         * Set in onCreate; reading it before then throws, since it is lateinit.
         */
        lateinit var instances: App
    }

    val applicationId: String
        get() = packageName

    override fun onCreate() {
        super.onCreate()
        // Assigned before any dispatch, so code run by dispatchCreate can already read instances.
        instances = this
        // Runs once per process start, ahead of every dispatch call in this class.
        ApplicationLifecycleManager.loadProxies()
        ApplicationLifecycleManager.dispatchCreate(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ApplicationLifecycleManager.dispatchLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        ApplicationLifecycleManager.dispatchTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ApplicationLifecycleManager.dispatchTrimMemory(level)
    }
}

fun logD(msg: String) {
    Log.d("App", msg)
}
