package com.hm.iou.lifecycle.apt.proxy;

import android.content.Context;

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;
import com.taltalia.core.CoreApplication;

/** The proxy that the lifecycle annotation processor generates for CoreApplication. */
public class AppLife$$CoreApplication$$Proxy implements IApplicationLifecycleCallbacks {
    private final CoreApplication mApplicationLifecycleCallback = new CoreApplication();

    @Override
    public int getPriority() {
        return mApplicationLifecycleCallback.getPriority();
    }

    @Override
    public void onCreate(Context context) {
        mApplicationLifecycleCallback.onCreate(context);
    }

    @Override
    public void onLowMemory() {
        mApplicationLifecycleCallback.onLowMemory();
    }

    @Override
    public void onTerminate() {
        mApplicationLifecycleCallback.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        mApplicationLifecycleCallback.onTrimMemory(level);
    }
}
