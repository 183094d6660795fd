/*
 * Holds the SDK's process-wide state: attach stores the application, and setup stores the config
 * and both handlers. Until setup gets a config, the SDK counts as inactive and report drops every
 * event, though register still runs modules.
 */
package com.oz.sdk;

import android.app.Application;
import android.content.Context;

import com.oz.sdk.settings.AppSettings;
import com.oz.setup.SetupConfig;
import com.oz.setup.SetupEventHandler;
import com.oz.setup.SetupStatsHandler;

public class SdkCore {

    static Application app;
    static SetupConfig config;
    private static SetupEventHandler eventHandler;
    private static SetupStatsHandler statsHandler;

    public static void attach(Application application) {
        app = application;
    }

    /**
     * With a non-null config both handlers must be given too, since report calls them without
     * checks; calling setup again swaps all three.
     */
    public static void setup(SetupConfig setupConfig, Object extra, SetupEventHandler events, SetupStatsHandler stats) {
        config = setupConfig;
        eventHandler = events;
        statsHandler = stats;
    }

    /**
     * A module runs as soon as it is registered.
     */
    public static void register(Runnable module) {
        module.run();
        // The module runs first, then the report; a module that throws is not reported. Example:
        // an instance of a class Foo reports module_Foo.
        report("module_" + module.getClass().getSimpleName());
    }

    /**
     * Hands an SDK event to the event handler and the stats handler given to setup.
     */
    public static void report(String event) {
        if (isInactive()) {
            return;
        }
        eventHandler.onEvent(event);
        // The stats handler gets the application stored by attach.
        statsHandler.track(app, event);
    }

    public static boolean isVideoBlocked() {
        return AppSettings.getInstance().getBoolean("video_blocked");
    }

    public static boolean isInactive() {
        return config == null;
    }

    public static Context getContext() {
        return app;
    }
}
