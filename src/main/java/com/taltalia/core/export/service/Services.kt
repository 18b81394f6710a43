package com.taltalia.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

interface AccountService {
    /** Opens the login screen, for a result unless requestCode is -1. */
    fun requestLogin(activity: Activity, requestCode: Int)
}

interface AlarmService {
    fun getPushCallActivityIntent(context: Context): Intent
}

interface DeviceSettingService {
    fun startDeviceUnlockActivity(context: Context, block: (Intent) -> Unit)
}
