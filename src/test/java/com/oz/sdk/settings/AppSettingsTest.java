/*
 * Tests for the AppSettings singleton: counters, video and auto-optimize cooldowns, install time
 * lookup, a flag mask, and writes with empty or null keys. restartSettings gives a rebuilt
 * instance, so values are checked to come back from storage rather than from fields of the old
 * object.
 */
package com.oz.sdk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.orange.fm.FreshProcess;
import com.oz.sdk.util.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppSettingsTest extends FreshProcess {

    @Test
    public void countersAndCooldownsSurviveRestart() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        // A fresh store allows both actions. One markVideoShown and one recordAutoOptimize then
        // start both cooldowns at once.
        assertTrue(settings.canShowVideo());
        assertTrue(settings.shouldAutoOptimize());
        settings.incrementUiCount();
        settings.incrementUiCount();
        settings.markVideoShown();
        settings.recordAutoOptimize();
        assertFalse(settings.canShowVideo());
        assertFalse(settings.shouldAutoOptimize());

        AppSettings restarted = restartSettings();
        assertEquals(2, restarted.getUiCount());
        assertEquals(1, restarted.getAutoOptimizeCount());
        assertFalse(restarted.canShowVideo());
        assertFalse(restarted.shouldAutoOptimize());
    }

    @Test
    public void cooldownsEndAfterTheirTime() throws Exception {
        long now = System.currentTimeMillis();
        // The video time is 1 s past its cooldown, so video is allowed again. The optimize time,
        // now - OPTIMIZE_COOLDOWN_MS + 60000, is 60 s too recent, so optimizing still blocks.
        AppSettings.getInstance().setLong("last_show_video_time", now - TimeUtils.VIDEO_COOLDOWN_MS - 1000);
        AppSettings.getInstance().setLong("last_auto_optimize_time", now - TimeUtils.OPTIMIZE_COOLDOWN_MS + 60000);
        AppSettings restarted = restartSettings();
        assertTrue(restarted.canShowVideo());
        assertFalse(restarted.shouldAutoOptimize());

        // video_blocked must win over an ended cooldown.
        restarted.setBoolean("video_blocked", true);
        assertFalse("the SDK can block video", restarted.canShowVideo());
    }

    @Test
    public void installDateAndTimeComeFromPackageManager() {
        Application app = RuntimeEnvironment.getApplication();
        long installed = 1700000000000L;
        // The install time is set on the shadow package info; the date must equal that time run
        // through TimeUtils.formatDate. The regex accepts two consecutive days because a fixed
        // millisecond value formats to different days in different time zones.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = installed;
        assertEquals(installed, AppSettings.getInstance().getInstallTime());
        assertEquals(TimeUtils.formatDate(installed), AppSettings.getInstance().getInstallDate());
        assertTrue(AppSettings.getInstance().getInstallDate().matches("2023-11-1[45]"));
    }

    @Test
    public void flagMaskAndEmptyKeys() {
        AppSettings settings = AppSettings.getInstance();
        assertTrue(settings.testFlag(0x1001));
        assertFalse(settings.testFlag(0x2000));

        // Writes with an empty or null key must not throw and must not be stored. Reads with such
        // keys give the default, here -1, or false.
        settings.setInt("", 5);
        settings.setString(null, "x");
        settings.setBoolean("", true);
        assertEquals(-1, settings.getIntOr("", -1));
        assertFalse(settings.getBoolean(null));
    }
}
