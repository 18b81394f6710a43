/*
 * Collects application lifecycle callbacks in one shared static list and forwards each application
 * event to every entry. loadProxies instantiates a fixed set of classes by name through loadProxy,
 * which keeps only instances of IApplicationLifecycleCallbacks; addCallbacks appends any other
 * instance. Callbacks must be registered before dispatchCreate, which sorts the list by priority
 * and then calls onCreate on each one. Only dispatchCreate sorts, so the other dispatch methods
 * use the order left by the last create, or insertion order if create has not run.
 */
package com.hm.lifecycle.api;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApplicationLifecycleManager {

    /**
     * Shared by all static methods and never cleared, so entries live for the whole process.
     */
    private static List<IApplicationLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();

    /**
     * Each name is loaded on its own, so a class that is missing is skipped and the rest still
     * register, in the listed order.
     */
    public static void loadProxies() {
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$CoreApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$SettingApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$DeviceConfigIotApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$DeviceSettingApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$AlarmApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$LocalFileManageApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$DeviceManageApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$DeviceConfigApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$PlayApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$CompatHsApplication$$Proxy");
        loadProxy("com.hm.iou.lifecycle.apt.proxy.AppLife$$AlarmListApplication$$Proxy");
    }

    /**
     * Sorting here puts higher priorities first before onCreate. Because the list is sorted in
     * place, later low-memory, trim and terminate dispatches reuse this order.
     */
    public static void dispatchCreate(Context context) {
        if (lifecycleCallbacks.isEmpty()) {
            return;
        }

        Collections.sort(lifecycleCallbacks, new ApplicationLifecycleComparator());
        for (IApplicationLifecycleCallbacks lifecycleCallback : lifecycleCallbacks) {
            lifecycleCallback.onCreate(context);
        }
    }

    public static void dispatchLowMemory() {
        if (lifecycleCallbacks.isEmpty()) {
            return;
        }

        for (IApplicationLifecycleCallbacks lifecycleCallback : lifecycleCallbacks) {
            lifecycleCallback.onLowMemory();
        }
    }

    public static void dispatchTerminate() {
        if (lifecycleCallbacks.isEmpty()) {
            return;
        }

        for (IApplicationLifecycleCallbacks lifecycleCallback : lifecycleCallbacks) {
            lifecycleCallback.onTerminate();
        }
    }

    public static void dispatchTrimMemory(int level) {
        if (lifecycleCallbacks.isEmpty()) {
            return;
        }

        for (IApplicationLifecycleCallbacks lifecycleCallback : lifecycleCallbacks) {
            lifecycleCallback.onTrimMemory(level);
        }
    }

    /**
     * Makes no null or duplicate check, so an instance added twice receives each event twice.
     */
    public static void addCallbacks(IApplicationLifecycleCallbacks callbacks) {
        lifecycleCallbacks.add(callbacks);
    }

    /**
     * A null or empty name returns at once. Reflection failures print a stack trace and add
     * nothing, and an instance of any other type is dropped silently. This needs a public
     * no-argument constructor.
     */
    public static void loadProxy(String proxyFqcn) {
        if (TextUtils.isEmpty(proxyFqcn)) {
            return;
        }

        try {
            Object proxy = Class.forName(proxyFqcn).getConstructor().newInstance();
            if (proxy instanceof IApplicationLifecycleCallbacks) {
                ApplicationLifecycleManager.addCallbacks((IApplicationLifecycleCallbacks) proxy);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Higher priority first
    private static class ApplicationLifecycleComparator implements Comparator<IApplicationLifecycleCallbacks> {

        /**
         * Returns 0 for equal priorities, and Collections.sort is stable, so callbacks of equal
         * priority keep the order in which they were added.
         */
        @Override
        public int compare(IApplicationLifecycleCallbacks o1, IApplicationLifecycleCallbacks o2) {
            // Example: with o1 at 5 and o2 at 10, the result is 5 > 0, so o1 sorts after o2.
            return o2.getPriority() - o1.getPriority();
        }
    }
}
