/*
 * Stops PushService, whose onDestroy then stops the ringing.
 */
package com.taltalia.eye.push

import android.content.Context
import android.content.Intent

object PushHelper {

    @JvmStatic
    fun stopPushService(context: Context) = context.stopService(Intent(context, PushService::class.java))
}
