package com.taltalia.core;

import android.content.Context;

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;
import com.taltalia.eye.sdk.base.util.SdkBaseUtil;
import com.taltalia.qvlib.util.LogUtil;

/** The core module's Application callbacks: at start it hands the SDK layer the app context. */
public class CoreApplication implements IApplicationLifecycleCallbacks {

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void onCreate(Context context) {
        SdkBaseUtil.init(context);
        LogUtil.i("core created");
    }

    @Override
    public void onLowMemory() {
        LogUtil.i("core low memory");
    }

    @Override
    public void onTerminate() {
        LogUtil.i("core terminate");
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtil.i("core trim memory " + level);
    }
}
