/*
 * Cooldowns compare wall-clock time elapsed since a stored moment with 30 minutes for video and 60
 * for optimize. Example: a show 29 minutes ago is still in cooldown, one 30 minutes ago is not; a
 * time of 0 is never in cooldown, and a future time always is.
 */
package com.oz.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final long VIDEO_COOLDOWN_MS = 30 * 60 * 1000L;
    public static final long OPTIMIZE_COOLDOWN_MS = 60 * 60 * 1000L;

    public static boolean isInVideoCooldown(long lastShowTime) {
        return System.currentTimeMillis() - lastShowTime < VIDEO_COOLDOWN_MS;
    }

    public static boolean isInOptimizeCooldown(long lastOptimizeTime) {
        return System.currentTimeMillis() - lastOptimizeTime < OPTIMIZE_COOLDOWN_MS;
    }

    public static String formatDate(long time) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
