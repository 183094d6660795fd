/*
 * Singleton that, once init has stored the application context and whether an optimize is needed,
 * empties the app's cache folder on the first tryOptimize that the AppSettings cooldown allows. A
 * run clears the need, records the time and sends a stats event carrying the caller's from value.
 */
package com.oz.auto;

import android.content.Context;

import com.oz.sdk.settings.AppSettings;
import com.stats.EventTracker;

import java.io.File;

/**
 * Optimizes (clears the app's cache) when the health check asked for it, at most once per
 * cooldown.
 */
public class AutoOptimizeService {

    private static final AutoOptimizeService instance = new AutoOptimizeService();

    private Context context;
    private boolean needed;

    public static AutoOptimizeService getInstance() {
        return instance;
    }

    public void init(Context ctx, boolean needed) {
        context = ctx.getApplicationContext();
        this.needed = needed;
    }

    /**
     * @return true when it optimized
     */
    public boolean tryOptimize(int from) {
        // Returns false with nothing done when init has not run, no need was flagged, or the
        // cooldown still holds.
        if (context == null || !needed || !AppSettings.getInstance().shouldAutoOptimize()) {
            return false;
        }
        delete(context.getCacheDir());
        // Later calls do nothing until init sets the flag again, even after the cooldown ends.
        needed = false;
        AppSettings.getInstance().recordAutoOptimize();
        EventTracker.getInstance().track("auto_optimize", String.valueOf(from), context);
        return true;
    }

    /**
     * Depth-first: an entry's children go before the entry, since File.delete fails on a non-empty
     * folder. The cache folder itself stays, and a failed delete is passed over.
     */
    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
                // For a plain file the recursive call finds nothing to list, and the file is
                // removed here.
                file.delete();
            }
        }
    }
}
