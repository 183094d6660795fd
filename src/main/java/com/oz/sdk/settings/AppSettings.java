/*
 * Keeps app-wide settings in one eagerly created singleton: a private SharedPreferences file named
 * "settings" for counters and key/value flags, plus screen metrics read once from the default
 * display. init must run before any method that touches prefs, because prefs stays null until
 * then; a second call returns at once. The four counters are copied into fields at init, and every
 * change writes the new value back through setInt or setLong, so memory and store stay in step.
 * Video and optimize cooldowns are decided by TimeUtils and SdkCore, and install date and time are
 * read lazily from PackageManager and cached.
 */
package com.oz.sdk.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.oz.sdk.SdkCore;
import com.oz.sdk.util.TimeUtils;

public class AppSettings {

    /**
     * Created when the class loads, so getInstance never returns null, but its fields stay at
     * their defaults until init runs.
     */
    private static AppSettings instance = new AppSettings();

    private SharedPreferences prefs;
    private boolean initialized = false;
    private boolean finished = false;

    private int screenWidth;
    private int screenHeight;
    private int dpWidth;
    private int dpHeight;
    private float density;

    private boolean flag;

    // interface counters
    private int uiShowCount;
    private int maxCount = 50;
    private long lastShowVideoTime;
    private int autoOptimizeCount;
    private long lastAutoOptimizeTime;

    private boolean videoEnabled = true;
    private boolean antiAdFlag = false;
    private boolean optFlag = false;

    private long timeoutMs = 20000L;

    private String installDate;
    private long installTime;

    private int flagMask = 0x1fff;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Synchronized together with the initialized flag, so concurrent or repeated calls do the
     * setup only once.
     */
    public synchronized void init(Context ctx) {
        if (initialized) {
            return;
        }
        // Set before any work is done, so if a later step throws, later calls still return early
        // and leave the rest unset.
        initialized = true;
        prefs = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);

        loadCounters();

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        // The result is truncated by the int cast: 1080 px at density 3.0 gives 360 dp, and 1080
        // px at 2.75 gives 392.7, stored as 392.
        dpWidth = (int) (metrics.widthPixels / density);
        dpHeight = (int) (metrics.heightPixels / density);
    }

    /**
     * Each missing key reads as 0, so on first launch all four counters start at zero.
     */
    private void loadCounters() {
        uiShowCount = prefs.getInt("ui_count", 0);
        lastShowVideoTime = prefs.getLong("last_show_video_time", 0);
        autoOptimizeCount = prefs.getInt("auto_optimize_count", 0);
        lastAutoOptimizeTime = prefs.getLong("last_auto_optimize_time", 0);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDpWidth() {
        return dpWidth;
    }

    public int getDpHeight() {
        return dpHeight;
    }

    public synchronized void setFlag(boolean flag) {
        this.flag = flag;
    }

    public synchronized boolean getFlag() {
        return flag;
    }

    public synchronized boolean isAntiAdActive() {
        return prefs.getBoolean("anti_ad_active", false);
    }

    /**
     * A null or empty key is ignored. apply updates the in-memory preferences at once and writes
     * to disk in the background.
     */
    public synchronized void setBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Only null is rejected here, so an empty key is looked up, while the setters skip it.
     */
    public synchronized boolean getBoolean(String key) {
        if (key != null) {
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    /**
     * A null key returns false, not defVal.
     */
    public synchronized boolean getBooleanOr(String key, boolean defVal) {
        if (key != null) {
            return prefs.getBoolean(key, defVal);
        }
        return false;
    }

    public synchronized int getInt(String key) {
        if (key != null) {
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    /**
     * A null key returns 0, not def.
     */
    public synchronized int getIntOr(String key, int def) {
        if (key != null) {
            return prefs.getInt(key, def);
        }
        return 0;
    }

    public synchronized void setInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns null both for a null key and for a missing entry.
     */
    public synchronized String getString(String key) {
        if (key != null) {
            return prefs.getString(key, null);
        }
        return null;
    }

    public synchronized long getLong(String key) {
        if (key != null) {
            return prefs.getLong(key, 0L);
        }
        return 0L;
    }

    public synchronized void setLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public synchronized void setString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    // ui counter
    public synchronized void incrementUiCount() {
        // The field is incremented first and then persisted, so getUiCount and the stored
        // "ui_count" agree after each call.
        uiShowCount++;
        setInt("ui_count", uiShowCount);
    }

    public synchronized int getUiCount() {
        return uiShowCount;
    }

    /**
     * All three checks must pass: video enabled, the last show time outside the TimeUtils
     * cooldown, and SdkCore not blocking video.
     */
    public synchronized boolean canShowVideo() {
        return videoEnabled && !TimeUtils.isInVideoCooldown(lastShowVideoTime) && !SdkCore.isVideoBlocked();
    }

    /**
     * The timestamp is stored in memory and in prefs, so the cooldown still holds after a restart.
     */
    public synchronized void markVideoShown() {
        lastShowVideoTime = System.currentTimeMillis();
        setLong("last_show_video_time", lastShowVideoTime);
    }

    public synchronized boolean shouldAutoOptimize() {
        return !TimeUtils.isInOptimizeCooldown(lastAutoOptimizeTime);
    }

    /**
     * Updates both the timestamp and the count, each with its own apply.
     */
    public synchronized void recordAutoOptimize() {
        lastAutoOptimizeTime = System.currentTimeMillis();
        setLong("last_auto_optimize_time", lastAutoOptimizeTime);
        autoOptimizeCount++;
        setInt("auto_optimize_count", autoOptimizeCount);
    }

    public synchronized int getAutoOptimizeCount() {
        return autoOptimizeCount;
    }

    /**
     * Held only in memory, so it is false again in a new process.
     */
    public synchronized void markFinished() {
        finished = true;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public boolean isSdkActive() {
        return !SdkCore.isInactive();
    }

    /**
     * True when flag shares any bit with the low 13 bits in flagMask: 0x4 gives true, 0x2000 gives
     * 0 and so false. The mask has no sign bit, so the AND is never negative.
     */
    public boolean testFlag(int flag) {
        return (flag & flagMask) > 0;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Not synchronized, unlike most setters here; OzApplication sets it to 3500 during SDK setup.
     */
    public void setTimeoutMs(long timeout) {
        this.timeoutMs = timeout;
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    public long getLongDelayMs() {
        return 3000L;
    }

    public long getMediumDelayMs() {
        return 1500L;
    }

    public long getShortDelayMs() {
        return 1500L;
    }

    /**
     * On the first call it reads firstInstallTime and formats it with TimeUtils. If the lookup
     * throws, the field stays null and the next call tries again.
     */
    public String getInstallDate() {
        if (installDate == null) {
            try {
                long installed = SdkCore.getContext().getPackageManager().
                        getPackageInfo(SdkCore.getContext().getPackageName(), 0).firstInstallTime;
                installDate = TimeUtils.formatDate(installed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installDate;
    }

    /**
     * A value of 0 or less means not yet read. After a failed lookup the call returns 0 and the
     * next call retries.
     */
    public long getInstallTime() {
        if (installTime <= 0L) {
            try {
                installTime = SdkCore.getContext().getPackageManager().
                        getPackageInfo(SdkCore.getContext().getPackageName(), 0).firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installTime;
    }
}
