package com.taltalia.eye.publico.version;

import android.content.pm.PackageManager;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvlib.base.QvBaseApp;

public class AppVersionManager {
    private static final AppVersionManager instance = new AppVersionManager();

    public interface OnNewVersionListener {
        void onNewVersion(int updateType, String netVersion, String details, String url);
    }

    public static AppVersionManager getInstance() {
        return instance;
    }

    /** Calls back only when the cloud publishes a version newer than this app's; updateType 2 forces it, 1 offers it. */
    public void checkNewVersion(OnNewVersionListener listener) {
        QvOpenSDK.getInstance().getNewestVersion(result -> {
            String[] version = result.getResult();
            if (version != null && compare(version[0], currentVersion()) > 0) {
                listener.onNewVersion(Boolean.parseBoolean(version[3]) ? 2 : 1, version[0], version[1], version[2]);
            }
        });
    }

    private static String currentVersion() {
        QvBaseApp app = QvBaseApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** Compares dotted versions number by number: 1.10 is newer than 1.9. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
