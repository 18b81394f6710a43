/*
 * Shows the app-update prompt as an AlertDialog whose positive button opens the given URL in a
 * viewer. Only an optional update gets a Cancel button and can be closed with back.
 */
package com.taltalia.eye.publico.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.taltalia.core.R

object DialogUtils {

    /** Offers the new version; updateType 2 forces it, and then nothing dismisses the dialog. */
    fun showUpdateDialog(activity: Activity?, updateType: Int, details: String, url: String, netVersion: String) {
        activity ?: return
        val force = updateType == 2
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.update_title, netVersion))
            .setMessage(details)
            .setCancelable(!force)
            .setPositiveButton(R.string.update, null)
        if (!force) {
            builder.setNegativeButton(R.string.cancel, null)
        }
        val dialog = builder.show()
        // The listener is set on the shown button rather than passed to setPositiveButton, because
        // the builder's handler would always close the dialog. A forced prompt therefore stays
        // open after the link opens.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            if (!force) dialog.dismiss()
        }
    }
}
