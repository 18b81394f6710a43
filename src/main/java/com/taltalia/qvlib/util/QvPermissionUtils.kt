/*
 * Requests runtime permissions through the activity-result registry and sorts the outcome into
 * success, plain refusal or refusal with never-ask-again. It also offers a dialog that leads to
 * the app's system settings page.
 */
package com.taltalia.qvlib.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.taltalia.core.R

object QvPermissionUtils {

    /**
     * Exactly one of these runs per request, and the failure callbacks receive only the refused
     * permissions.
     */
    interface RequestPermission {
        fun onRequestPermissionSuccess()

        fun onRequestPermissionFailure(permissions: List<String>)

        fun onRequestPermissionFailureWithNeverAskAgain(permissions: List<String>)
    }

    @JvmStatic
    fun externalStorage(activity: Activity, callback: RequestPermission) = request(activity, callback,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun readPhoneState(activity: Activity, callback: RequestPermission) =
        request(activity, callback, Manifest.permission.READ_PHONE_STATE)

    private fun request(activity: Activity, callback: RequestPermission, vararg permissions: String) =
        (activity as ComponentActivity).activityResultRegistry.register("permission:" + permissions[0],
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = permissions.filter { result[it] != true }
            when {
                denied.isEmpty() -> callback.onRequestPermissionSuccess()
                // If any refused permission can no longer show a rationale, the never-ask-again
                // callback wins. For example, when storage read and write are both refused and
                // only write lacks a rationale, that callback gets both.
                denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                    callback.onRequestPermissionFailureWithNeverAskAgain(denied)
                else -> callback.onRequestPermissionFailure(denied)
            }
        }.launch(arrayOf(*permissions))

    /** Its button opens the app's system settings, then runs onSettings. */
    @JvmStatic
    fun showSettingDialog2(context: Context, onSettings: Runnable): AlertDialog = AlertDialog.Builder(context)
        .setMessage(R.string.permission_tip)
        .setPositiveButton(R.string.settings) { _, _ ->
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)))
            onSettings.run()
        }
        .show()
}
