/*
 * Supplies an explicit intent for CallActivity with no extras; callers add them.
 */
package com.taltalia.eye.alarm

import android.content.Context
import android.content.Intent

import com.taltalia.core.export.service.AlarmService

class AlarmServiceImpl : AlarmService {

    override fun getPushCallActivityIntent(context: Context) = Intent(context, CallActivity::class.java)
}
