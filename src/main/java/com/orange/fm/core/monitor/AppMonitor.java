/*
 * Process-wide singleton whose init hooks the AppLifecycleManager singleton into the application's
 * activity lifecycle callbacks.
 */
package com.orange.fm.core.monitor;

import android.app.Application;

import com.v.ui.AppLifecycleManager;

public class AppMonitor {

    private static final AppMonitor instance = new AppMonitor();

    public static AppMonitor getInstance() {
        return instance;
    }

    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(AppLifecycleManager.getInstance());
    }
}
