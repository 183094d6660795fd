/*
 * Each subclass runs under Robolectric, and endProcess runs after every test, resetting static
 * fields by reflection and by name; a field that is renamed makes getDeclaredField throw
 * NoSuchFieldException there. The helpers give a test a restarted AppSettings and a check on
 * tracked events through the log.
 */
package com.orange.fm;

import com.orange.fm.home.HomeActionManager;
import com.oz.launch.ActivityStarter;
import com.oz.logger.LogManager;
import com.oz.sdk.settings.AppSettings;
import com.oz.secure.health.HealthChecker;
import com.oz.secure.tasks.SecureTasks;
import com.v.ui.AppLifecycleManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Robolectric keeps the app's static state from test to test, where a device would start a new
 * process: after each test the singletons the start-up fills are made new again, so the next
 * test's Application starts as on a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshProcess {

    @After
    public void endProcess() throws Exception {
        // The singleton is replaced by a new, uninitialised AppSettings.
        newSettings();
        AppLifecycleManager lifecycle = AppLifecycleManager.getInstance();
        set(AppLifecycleManager.class, lifecycle, "started", 0);
        set(AppLifecycleManager.class, lifecycle, "listeners", new ArrayList<>());
        set(HomeActionManager.class, HomeActionManager.getInstance(), "listeners", new ArrayList<>());
        set(HomeActionManager.class, HomeActionManager.getInstance(), "lastAction", 0);
        set(ActivityStarter.class, null, "exiting", new WeakReference<>(null));
        set(EventBus.class, null, "defaultInstance", null);
        // All three keep a static field named instance, which is set back to null.
        for (Class<?> type : new Class<?>[]{LogManager.class, HealthChecker.class, SecureTasks.class}) {
            set(type, null, "instance", null);
        }
    }

    /**
     * Replaces AppSettings with a new instance as a restart would, and initialises it.
     */
    protected static AppSettings restartSettings() throws Exception {
        // Unlike endProcess, this also initialises the new instance against the test Application,
        // so a test can check which settings survive a restart.
        AppSettings settings = newSettings();
        settings.init(RuntimeEnvironment.getApplication());
        return settings;
    }

    /**
     * Depends on EventTracker logging each event name as the message under the "EventTracker" tag;
     * only exact names match.
     */
    protected static boolean tracked(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * setAccessible lets a non-public constructor run; the new object is stored in the static
     * instance field and returned.
     */
    private static AppSettings newSettings() throws Exception {
        Constructor<AppSettings> constructor = AppSettings.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AppSettings settings = constructor.newInstance();
        set(AppSettings.class, null, "instance", settings);
        return settings;
    }

    /**
     * target is null for static fields, and the field has to be declared on type itself, because
     * getDeclaredField does not search superclasses.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
