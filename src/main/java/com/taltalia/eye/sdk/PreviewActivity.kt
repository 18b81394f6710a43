/*
 * Shows the alarm's device id and the launching intent's cloud type as text. It adds the answered
 * note when AlarmHelper reports that alarm accepted.
 */
package com.taltalia.eye.sdk

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.taltalia.core.R
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.push.entity.AlarmMessageInfo

class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The alarm extra is required: a launch without it throws here.
        val info = intent.getParcelableExtra<AlarmMessageInfo>("alarm_message_info")!!
        var text = getString(R.string.preview, info.devId, intent.getIntExtra("cloud_type", 0))
        if (AlarmHelper.getInstance().isAccepted(info)) {
            text += "\n" + getString(R.string.call_answered)
        }
        setContentView(TextView(this).apply { this.text = text })
    }
}
