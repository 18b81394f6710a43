/*
 * Fetches the device list from the open SDK. On a non-null result it replaces DeviceManager's list
 * and saves the devices through AppDatabase.
 */
package com.taltalia.eye.sdk.core.helper

import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.common.SimpleLoadListener

object SdkDeviceCoreHelper {

    @JvmStatic
    fun getInstance() = this

    /** Loads the session's devices from the cloud into DeviceManager and the cache. */
    fun initDeviceList(isRefresh: Boolean, listener: SimpleLoadListener) = QvOpenSDK.getInstance().getDeviceList {
        // A null result leaves both lists as they were, but the listener still gets the response
        // code.
        it.result?.let { devices ->
            DeviceManager.clearDeviceList()
            DeviceManager.addDeviceList(devices)
            AppDatabase.saveDeviceList(devices)
        }
        listener.onResult(it.code)
    }
}
