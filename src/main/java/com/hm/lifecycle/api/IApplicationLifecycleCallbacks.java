/*
 * Hooks through which a module receives the application's lifecycle events, plus a priority.
 */
package com.hm.lifecycle.api;

import android.content.Context;

public interface IApplicationLifecycleCallbacks {
    int getPriority();

    void onCreate(Context context);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
