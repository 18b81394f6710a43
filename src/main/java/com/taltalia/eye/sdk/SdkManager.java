package com.taltalia.eye.sdk;

import android.content.Context;

import com.taltalia.openapi.QvOpenSDK;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private boolean initState;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        QvOpenSDK.getInstance().init(context.getApplicationContext());
        initState = true;
    }

    public boolean isInitState() {
        return initState;
    }
}
