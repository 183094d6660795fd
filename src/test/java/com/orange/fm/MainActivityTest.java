/*
 * Robolectric tests for the home screen. Each test builds MainActivity through start, or through
 * an ActivityController where it must drive the lifecycle steps itself. It then drains the main
 * looper and checks the tabs, status-bar colour, started activities, permission requests and
 * dialogs. Intent extras "from", "deliver", "dest" and "splash_show" steer the launch; with "from"
 * set to 1 no splash is started, as deepLinksAndInnerSplash asserts. Ad ids and flags are written
 * into AppSettings before start, because the tests expect their effect from setup itself. Started
 * activities are taken one at a time from the shadow's queue, so each check consumes the intent it
 * looks at.
 */
package com.orange.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.news.NewsFeedFragment;
import com.news.NewsTabFragment;
import com.orange.fm.fragment.WifiHomeFragment;
import com.oz.andromeda.item.manager.StoragePermissionEvent;
import com.oz.sdk.settings.AppSettings;
import com.oz.wallpaper.wpservice;
import com.v.InnerSplashActivity;
import com.v.SplashFormMainActivity;
import com.v.activity.WifiSettingsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class MainActivityTest extends FreshProcess {

    /**
     * setup() runs create, start and resume. The paused main looper is then idled so that work the
     * activity posted during setup has run before any assertion. Without the idle, starts or tab
     * changes made from posted runnables would not be visible yet.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TabLayout tabs(MainActivity activity) {
        return activity.findViewById(R.id.tab_layout);
    }

    /**
     * Pops the next started intent and returns its class name, or null when nothing was started.
     * Because it pops, two calls check two different starts.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launchShowsThreeTabsWithWifiSelectedAndTheSplash() {
        // An empty intent carries no "from", so this launch is expected to start the splash, which
        // the last assertion checks.
        MainActivity activity = start(new Intent());
        TabLayout tabs = tabs(activity);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Wi-Fi", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTabAt(1).getCustomView().isSelected());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.getWindow().getStatusBarColor());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.tab_pager)).getAdapter();
        assertTrue(pages.getItem(0) instanceof NewsTabFragment);
        assertTrue(pages.getItem(1) instanceof WifiHomeFragment);
        // This is an exact class match, unlike the instanceof checks above, so a subclass on the
        // third page would fail it.
        assertEquals(NewsFeedFragment.class, pages.getItem(2).getClass());
        assertEquals(SplashFormMainActivity.class.getName(), started(activity));
    }

    @Test
    public void deepLinksAndInnerSplash() {
        // "deliver" set to "goto_video" is expected to select tab 2 and switch the status bar to
        // stautus_default_2 instead of colorPrimary.
        MainActivity activity = start(new Intent().putExtra("from", 1).putExtra("deliver", "goto_video"));
        assertEquals(2, tabs(activity).getSelectedTabPosition());
        assertEquals(activity.getResources().getColor(R.color.stautus_default_2), activity.getWindow().getStatusBarColor());
        assertNull("no splash when started from the splash", started(activity));

        // "dest" names an activity to forward to. The forwarded intent must carry over the
        // incoming "deliver" and "from" extras.
        activity = start(new Intent().putExtra("from", 1).putExtra("dest", WifiSettingsActivity.class.getName())
                .putExtra("deliver", "push"));
        Intent dest = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiSettingsActivity.class.getName(), dest.getComponent().getClassName());
        assertEquals("push", dest.getStringExtra("deliver"));
        assertEquals(1, dest.getIntExtra("from", 0));

        // Even with "from" set to 1, an inner splash ad id combined with splash_show false is
        // expected to open InnerSplashActivity.
        AppSettings.getInstance().setString("ad_p_splash_inner", "inner-id");
        activity = start(new Intent().putExtra("from", 1).putExtra("splash_show", false));
        assertEquals(InnerSplashActivity.class.getName(), started(activity));
    }

    @Test
    public void backGoesToFirstTabThenExits() {
        MainActivity activity = start(new Intent().putExtra("from", 1));
        // Launched on tab 1, the first back only moves to tab 0 and keeps the activity; the second
        // back finishes it and tracks home_exit.
        activity.onBackPressed();
        assertEquals(0, tabs(activity).getSelectedTabPosition());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(tracked("home_exit"));
        // onDestroy is called directly rather than through a controller; the check only needs the
        // EventBus unregistration it is expected to do.
        activity.onDestroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void storageEventAsksForPermissionAndRunsOnGrantOnly() {
        // A one-element array lets the anonymous Runnable set the flag, since locals it captures
        // must be effectively final.
        final boolean[] ran = new boolean[1];
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The event is posted sticky before any activity exists, so activities created later still
        // receive it, as each loop pass expects.
        EventBus.getDefault().postSticky(new StoragePermissionEvent(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        }));
        // Denied first, then granted. The shared flag is still false after the denial, so its
        // turning true in the second pass shows that only the grant ran the Runnable.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            MainActivity activity = start(new Intent().putExtra("from", 1));
            assertEquals(Arrays.asList(asked),
                    Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
            if (result == PackageManager.PERMISSION_GRANTED) {
                // Granting on the shadow application keeps the system permission state consistent
                // with the GRANTED result passed below.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            }
            activity.onRequestPermissionsResult(100, asked, new int[]{result});
            assertEquals(result == PackageManager.PERMISSION_GRANTED, ran[0]);
        }
        // This is the latest toast, so after the grant pass it must still be the denial message.
        assertEquals("您未授予手机读取权限，该功能还无法使用哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiHomeEntriesReachTheHomeActions() {
        MainActivity activity = start(new Intent().putExtra("from", 1));
        // Each entry on the Wi-Fi home tab is clicked in turn and checked by what it leads to: a
        // started class name, a showing dialog plus the sign_show key, or a permission request.
        activity.findViewById(R.id.entry_security).performClick();
        assertEquals("com.oz.secure.security.SecurityActivity", started(activity));
        activity.findViewById(R.id.entry_sign).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tracked("sign_show"));
        activity.findViewById(R.id.entry_wallpaper).performClick();
        assertEquals("com.oz.wallpaper.WallPaperGuide", started(activity));
        activity.findViewById(R.id.entry_permission).performClick();
        // Arrays.asList comparison is order-sensitive, so the request must list storage, phone
        // state, then fine location, in that order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void cleanResultsOptimizeOrOpenTheFileList() throws Exception {
        // A file created in the cache dir must be gone after request 103 with result 100, and the
        // auto-optimize count must then read 1.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());
        MainActivity activity = start(new Intent().putExtra("from", 1));
        activity.onActivityResult(103, 100, null);
        assertFalse(junk.exists());
        assertEquals(1, AppSettings.getInstance().getAutoOptimizeCount());

        // Storage read is granted before request 104 with result 102, which is expected to show an
        // AlertDialog whose message is file_list_empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onActivityResult(104, 102, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_list_empty),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newsAdIdLeadsToLiveWallpaperThenBoosterSettings() {
        // Both settings are written before start. The news ad id is expected to make setup ask for
        // the live wallpaper chooser with request code 10007, aimed at wpservice, and to set
        // wpservice.settingWallpaper.
        AppSettings.getInstance().setString("ad_p_news", "news-id");
        AppSettings.getInstance().setBoolean("wifi_auto_booster", true);
        MainActivity activity = start(new Intent().putExtra("from", 1));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10007, chooser.requestCode);
        assertEquals(wpservice.class.getName(), ((android.content.ComponentName) chooser.intent
                .getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).getClassName());
        assertTrue(wpservice.settingWallpaper);

        // RESULT_OK for 10007 must clear settingWallpaper. With wifi_auto_booster set, it must
        // then open WifiSettingsActivity for result with code 10008.
        activity.onActivityResult(10007, Activity.RESULT_OK, null);
        assertFalse(wpservice.settingWallpaper);
        ShadowActivity.IntentForResult booster = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10008, booster.requestCode);
        assertEquals(WifiSettingsActivity.class.getName(), booster.intent.getComponent().getClassName());
    }

    @Test
    public void stopRunsChecksOnceAndForegroundShowsSplashAtMostEveryMinute() throws Exception {
        AppSettings.getInstance().setString("ad_p_splash_inner", "inner-id");
        // A controller is kept instead of using start, so the test can pause, stop, restart and
        // resume the same activity.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("from", 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash_id extra must be the position key itself, not the ad id stored under it.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ad_p_splash_inner", splash.getStringExtra("splash_id"));

        home.pause().stop();
        // The stop work is waited for by polling up to 100 times 20 ms, about 2 s, until
        // is_app_main_in turns true; the security time stamp is checked only after that.
        for (int i = 0; i < 100 && !AppSettings.getInstance().getBoolean("is_app_main_in"); i++) {
            Thread.sleep(20);
        }
        assertTrue(AppSettings.getInstance().getLong("last_security_check_time") > 0);
        // Coming back to the foreground well within a minute of the first splash, no second start
        // may happen, so the next started intent must be null.
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
