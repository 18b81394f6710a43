package com.taltalia.eye.push

import android.app.Service
import android.content.Intent
import android.media.RingtoneManager

/** Rings for an incoming call while it runs; the push channel that starts it lies outside this code. */
class PushService : Service() {
    private val ringtone by lazy {
        RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ringtone?.play()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        ringtone?.stop()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null
}
