/*
 * Holds two process-wide mutable device lists: the session's devices, which callers replace by
 * clearing then adding, and shares awaiting acceptance.
 */
package com.taltalia.eye.publico.manager

import com.taltalia.qvweb.publico.entity.QvDevice

object DeviceManager {
    @JvmStatic
    val deviceList = mutableListOf<QvDevice>()

    @JvmStatic
    val waitAcceptShareDevList = mutableListOf<QvDevice>()

    @JvmStatic
    fun clearDeviceList() = deviceList.clear()

    @JvmStatic
    fun addDeviceList(devices: List<QvDevice>) = deviceList.addAll(devices)
}
