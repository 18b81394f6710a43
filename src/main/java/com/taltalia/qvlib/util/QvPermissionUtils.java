package com.taltalia.qvlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;


import java.util.ArrayList;
import java.util.List;

/** Asks for runtime permissions through the activity's result registry. */
public class QvPermissionUtils {

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions);
    }

    public static void externalStorage(Activity activity, RequestPermission callback) {
        request(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void readPhoneState(Activity activity, RequestPermission callback) {
        request(activity, callback, Manifest.permission.READ_PHONE_STATE);
    }

    private static void request(Activity activity, RequestPermission callback, String... permissions) {
        ((ComponentActivity) activity).getActivityResultRegistry().register("permission:" + permissions[0],
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    List<String> denied = new ArrayList<>();
                    boolean neverAskAgain = false;
                    for (String permission : permissions) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                            neverAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.onRequestPermissionSuccess();
                    } else if (neverAskAgain) {
                        callback.onRequestPermissionFailureWithNeverAskAgain(denied);
                    } else {
                        callback.onRequestPermissionFailure(denied);
                    }
                }).launch(permissions);
    }

    /** Shows why the permission is needed; its button opens the app's system settings, then runs onSettings. */
    public static AlertDialog showSettingDialog2(Context context, Runnable onSettings) {
        return new AlertDialog.Builder(context)
                .setMessage(com.taltalia.core.R.string.permission_tip)
                .setPositiveButton(com.taltalia.core.R.string.settings, (dialog, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null)));
                    onSettings.run();
                })
                .show();
    }
}
