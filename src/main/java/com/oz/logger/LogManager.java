/*
 * Lazily created singleton holding the application context; start writes one info line naming the
 * package to the system log, and later calls return at once.
 */
package com.oz.logger;

import android.content.Context;
import android.util.Log;

public class LogManager {

    private static LogManager instance;

    private final Context context;
    private boolean started;

    private LogManager(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized LogManager getInstance(Context ctx) {
        // The first caller's context decides; later contexts are ignored, and only the application
        // context is kept.
        if (instance == null) {
            instance = new LogManager(ctx);
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Log.i("LogManager", "logging started for " + context.getPackageName());
    }
}
