/*
 * Incoming-call screen for an alarm push, showing the device id. Accept records the call in
 * AlarmHelper and opens the preview screen chosen by the alarm's cloud type, passing on all of
 * this intent's extras. Hang up only closes the screen.
 */
package com.taltalia.eye.alarm

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.taltalia.core.R
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.push.entity.AlarmMessageInfo
import com.taltalia.eye.sdk.PreviewHelper

class CallActivity : AppCompatActivity() {
    /**
     * Read lazily from the intent on first use in onCreate; the !! throws there if the extra is
     * missing.
     */
    private val info by lazy { intent.getParcelableExtra<AlarmMessageInfo>("alarm_message_info")!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val btAccept = Button(this).apply { setText(R.string.accept) }
        val btHangUp = Button(this).apply { setText(R.string.hang_up) }
        btAccept.setOnClickListener { accept() }
        btHangUp.setOnClickListener { finish() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@CallActivity).apply { text = getString(R.string.incoming_call, info.devId) })
            addView(btAccept)
            addView(btHangUp)
        })
        // The auto-accept extra goes straight to the preview and finishes, so the buttons are
        // never used.
        if (intent.getBooleanExtra("auto_accept_indoor_call", false)) {
            accept()
        }
    }

    private fun accept() {
        AlarmHelper.getInstance().addAcceptRecord(info)
        startActivity(PreviewHelper.getPreviewClassIntent(info.cloudType, this).putExtras(intent))
        finish()
    }
}
