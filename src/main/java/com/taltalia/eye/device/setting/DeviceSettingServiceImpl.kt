/*
 * Builds the UnlockActivity intent, lets the caller add extras through block, then starts it from
 * the given context.
 */
package com.taltalia.eye.device.setting

import android.content.Context
import android.content.Intent

import com.taltalia.core.export.service.DeviceSettingService

class DeviceSettingServiceImpl : DeviceSettingService {

    override fun startDeviceUnlockActivity(context: Context, block: (Intent) -> Unit) {
        val intent = Intent(context, UnlockActivity::class.java)
        block(intent)
        context.startActivity(intent)
    }
}
