/*
 * A single shared instance that only counts once it is registered as the Application's activity
 * lifecycle callbacks; each transition is reported to SdkCore first, then to the listeners.
 */
package com.v.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oz.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities: the first one started brings the app to the foreground, the last
 * one stopped sends it to the background.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface AppLifecycleListener {
        void onAppForeground();

        void onAppBackground();
    }

    private static final AppLifecycleManager instance = new AppLifecycleManager();

    /**
     * Listeners in registration order; register ignores one that is already present.
     */
    private final List<AppLifecycleListener> listeners = new ArrayList<>();
    /**
     * The number of activities between onStart and onStop: starting A and then B gives 2, and
     * stopping A leaves 1, so background waits until B stops too.
     */
    private int started;

    public static AppLifecycleManager getInstance() {
        return instance;
    }

    public void register(AppLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(AppLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the step from 0 to 1 fires foreground.
        if (started++ == 0) {
            SdkCore.report("app_foreground");
            // Looping over a copy lets a listener register or unregister inside the callback
            // without a ConcurrentModificationException.
            for (AppLifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count, so only the step from 1 to 0 fires background.
        if (--started == 0) {
            SdkCore.report("app_background");
            for (AppLifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
