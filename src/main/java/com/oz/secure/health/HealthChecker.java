/*
 * Lazily created singleton that calls an optimize due when AppSettings allows one and the cache
 * folder has at least one entry.
 */
package com.oz.secure.health;

import android.content.Context;

import com.oz.sdk.settings.AppSettings;

public class HealthChecker {

    private static HealthChecker instance;

    private final Context context;

    private HealthChecker(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized HealthChecker getInstance(Context ctx) {
        if (instance == null) {
            instance = new HealthChecker(ctx);
        }
        return instance;
    }

    /**
     * @return true when the phone needs an optimize: the cooldown since the last one is over and
     * the app's cache holds files
     */
    public boolean check() {
        // list gives null for a folder that cannot be read, which counts as nothing cached; an
        // empty subfolder still counts as an entry, and the folder is listed even when the
        // cooldown already says no.
        String[] cached = context.getCacheDir().list();
        return AppSettings.getInstance().shouldAutoOptimize() && cached != null && cached.length > 0;
    }
}
