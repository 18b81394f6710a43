package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.core.R;

public class DialogUtils {

    /** Offers the new version; updateType 2 forces it, so the dialog can't be dismissed. */
    public static void showUpdateDialog(Activity activity, int updateType, String details, String url, String netVersion) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean force = updateType == 2;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, netVersion))
                .setMessage(details)
                .setCancelable(!force)
                .setPositiveButton(R.string.update, null);
        if (!force) {
            builder.setNegativeButton(R.string.later, null);
        }
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            if (!force) {
                dialog.dismiss();
            }
        });
    }
}
