package com.taltalia.eye.sdk.core.helper;

import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class SdkDeviceCoreHelper {
    private static final SdkDeviceCoreHelper instance = new SdkDeviceCoreHelper();

    public static SdkDeviceCoreHelper getInstance() {
        return instance;
    }

    /** Fetches the session's devices from the cloud into DeviceManager and the cache, then passes on the cloud's code. */
    public void initDeviceList(boolean isRefresh, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().getDeviceList(result -> {
            if (result.getCode() == 0) {
                DeviceManager.clearDeviceList();
                DeviceManager.addDeviceList(result.getResult());
                AppDatabase.saveDeviceList(result.getResult());
            }
            listener.onResult(result.getCode());
        });
    }
}
