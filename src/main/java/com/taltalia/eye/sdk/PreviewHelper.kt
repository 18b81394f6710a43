/*
 * Builds the intent for PreviewActivity, with cloudType under the cloud_type extra that the
 * activity reads.
 */
package com.taltalia.eye.sdk

import android.content.Context
import android.content.Intent

object PreviewHelper {

    fun getPreviewClassIntent(cloudType: Int, context: Context): Intent =
        Intent(context, PreviewActivity::class.java).putExtra("cloud_type", cloudType)
}
