/*
 * Shows one line built from the unlock string and the intent_unlock_shortcut_info extra; a missing
 * extra is formatted as null.
 */
package com.taltalia.eye.device.setting

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.taltalia.core.R

class UnlockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shortcut = intent.getStringExtra("intent_unlock_shortcut_info")
        setContentView(TextView(this).apply { text = getString(R.string.unlock, shortcut) })
    }
}
