package com.hm.lifecycle.api;

import android.content.Context;

public interface IApplicationLifecycleCallbacks {
    /** Callbacks with a higher priority receive onCreate first. */
    int getPriority();

    void onCreate(Context context);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
