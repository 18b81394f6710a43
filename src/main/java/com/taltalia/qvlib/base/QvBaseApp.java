/*
 * An Application that publishes itself in a static field from onCreate; getInstance returns null
 * before that.
 */
package com.taltalia.qvlib.base;

import android.app.Application;

public class QvBaseApp extends Application {
    private static QvBaseApp instance;

    public static QvBaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
