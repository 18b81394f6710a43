package com.taltalia.qvlib.util;

import android.os.Handler;
import android.os.Looper;

public class QvRxJavaUtils {
    /** Runs the callback on the main thread after the given milliseconds. */
    public static void Wait(long millis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, millis);
    }
}
