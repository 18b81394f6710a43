/*
 * In-memory set of accepted calls, keyed "devId/alarmEvent". A repeated pair counts once, and the
 * set is emptied when the process ends.
 */
package com.taltalia.eye.publico.helper

import com.taltalia.eye.push.entity.AlarmMessageInfo

object AlarmHelper {
    private val acceptRecords = mutableSetOf<String>()

    @JvmStatic
    fun getInstance() = this

    fun addAcceptRecord(info: AlarmMessageInfo) = acceptRecords.add("${info.devId}/${info.alarmEvent}")

    fun isAccepted(info: AlarmMessageInfo) = "${info.devId}/${info.alarmEvent}" in acceptRecords
}
