/*
 * Checks what the real Application start leaves behind: registration with OzSdk, AppSettings
 * initialised by EarlyModule and finished by LateModule, the configured timeout, LogManager
 * output, the AdGate state, and foreground and background counting in AppLifecycleManager. Both
 * tests rely on FreshProcess, so every test starts from newly created singletons.
 */
package com.orange.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.news.NewsActivity;
import com.oz.app.AdGate;
import com.oz.sdk.OzSdk;
import com.oz.sdk.settings.AppSettings;
import com.oz.secure.OzApplication;
import com.v.ui.AppLifecycleManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends FreshProcess {

    @Test
    public void startSetsUpSdkModulesSettingsMonitorsAndLogging() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OzApplication);
        assertSame(app, OzSdk.getApp());
        assertTrue(OzSdk.getConfig() != null);

        AppSettings settings = AppSettings.getInstance();
        assertTrue(settings.isSdkActive());
        assertTrue("EarlyModule initialised the settings", settings.getDpWidth() > 0);
        assertTrue("LateModule ran", settings.isFinished());
        assertEquals(3500L, settings.getTimeoutMs());
        assertFalse(ShadowLog.getLogsForTag("LogManager").isEmpty());

        // isBlocked follows the "anti_ad_active" setting at call time, so changing the setting
        // flips it without a restart.
        assertFalse(((AdGate) app).isBlocked());
        settings.setBoolean("anti_ad_active", true);
        assertTrue(((AdGate) app).isBlocked());
    }

    @Test
    public void firstStartedActivityBringsAppToForegroundAndLastStoppedSendsItBack() {
        final List<String> calls = new ArrayList<>();
        AppLifecycleManager.getInstance().register(new AppLifecycleManager.AppLifecycleListener() {
            @Override
            public void onAppForeground() {
                calls.add("foreground");
            }

            @Override
            public void onAppBackground() {
                calls.add("background");
            }
        });
        // setup takes both activities through create, start and resume; the counter reaches 2, but
        // only the first start fires foreground.
        ActivityController<NewsActivity> first = Robolectric.buildActivity(NewsActivity.class).setup();
        ActivityController<NewsActivity> second = Robolectric.buildActivity(NewsActivity.class).setup();
        // Stopping the first activity leaves one started, so calls still holds only foreground.
        first.pause().stop();
        assertEquals(1, calls.size());
        second.pause().stop();
        // After the second stop the count is 0 and background fires exactly once.
        assertEquals("[foreground, background]", calls.toString());
    }
}
