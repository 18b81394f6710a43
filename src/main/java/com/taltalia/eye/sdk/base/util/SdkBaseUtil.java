package com.taltalia.eye.sdk.base.util;

import android.content.Context;

public class SdkBaseUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
