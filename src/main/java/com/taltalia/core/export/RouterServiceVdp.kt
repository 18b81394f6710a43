/*
 * Gives out new alarm and device-setting service instances. mAlarm returns one directly and is
 * never null; mDeviceSetting passes one to the callback synchronously.
 */
package com.taltalia.core.export

import com.taltalia.core.export.service.AlarmService
import com.taltalia.core.export.service.DeviceSettingService
import com.taltalia.eye.alarm.AlarmServiceImpl
import com.taltalia.eye.device.setting.DeviceSettingServiceImpl

import java.util.function.Consumer

object RouterServiceVdp {

    fun mAlarm(): AlarmService? = AlarmServiceImpl()

    fun mDeviceSetting(callback: Consumer<DeviceSettingService>) = callback.accept(DeviceSettingServiceImpl())
}
