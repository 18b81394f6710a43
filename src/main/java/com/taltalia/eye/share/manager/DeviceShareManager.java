package com.taltalia.eye.share.manager;

import android.net.Uri;

import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvweb.publico.entity.QvDevice;

public class DeviceShareManager {
    private static final DeviceShareManager instance = new DeviceShareManager();

    public static DeviceShareManager getInstance() {
        return instance;
    }

    /** A share link, taltalia://share?id=ID&name=NAME, puts its device among those waiting for acceptance. */
    public void checkShareInfo(String data) {
        Uri uri = data == null ? null : Uri.parse(data);
        if (uri == null || !"taltalia".equals(uri.getScheme()) || !"share".equals(uri.getHost())
                || uri.getQueryParameter("id") == null) {
            return;
        }
        DeviceManager.getWaitAcceptShareDevList().add(new QvDevice(uri.getQueryParameter("id"), uri.getQueryParameter("name")));
    }
}
