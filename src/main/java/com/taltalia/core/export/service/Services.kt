package com.taltalia.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

interface AccountService {
    /** Opens the login screen, for a result unless requestCode is -1. */
    fun requestLogin(activity: Activity, requestCode: Int)
}

interface AlarmService {
    /** The incoming-call screen. */
    fun getPushCallActivityIntent(context: Context): Intent
}

interface DeviceSettingService {
    /** Opens the door-unlock screen with the intent that block has filled. */
    fun startDeviceUnlockActivity(context: Context, block: (Intent) -> Unit)
}
