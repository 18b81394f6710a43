/*
 * Initialises the open SDK with the application context and records that init ran; isInitState is
 * only ever set to true here.
 */
package com.taltalia.eye.sdk

import android.content.Context

import com.taltalia.openapi.QvOpenSDK

object SdkManager {
    var isInitState = false
        private set

    @JvmStatic
    fun getInstance() = this

    fun init(context: Context) {
        QvOpenSDK.getInstance().init(context.applicationContext)
        isInitState = true
    }
}
