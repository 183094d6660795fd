/*
 * Runs the home screen: a three-page tab pager whose pages and order come from homeTabResIds, with
 * a status-bar colour per page and an interstitial ad tried the first time each page is selected.
 * Control runs from onCreate through setupTabs and the TabLayout callbacks into applyTabStatusBar
 * and then showTabInsertAd. The flags adAllowed, showInsertOnResume, insertShowing and
 * insertPending are shared by onCreate, onResume, onStop and onActivityResult, and they decide
 * when an interstitial may appear. Storage permission is requested from onCreate, from EventBus
 * StoragePermissionEvent and from home actions; onRequestPermissionsResult then starts file
 * scanning and runs any waiting event. The EventBus, AppLifecycleManager and HomeActionManager
 * registrations made in onCreate are undone in onDestroy.
 */
package com.orange.fm;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.activate.oppo.OppoLog;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.news.NewsFeedFragment;
import com.news.NewsTabFragment;
import com.orange.fm.fragment.CleanHomeFragment;
import com.orange.fm.fragment.WifiHomeFragment;
import com.orange.fm.home.HomeActionManager;
import com.orange.fm.wifi.tab.TabItem;
import com.orange.fm.wifi.tab.WifiTabPagerAdapter;
import com.oz.ad.AdConfig;
import com.oz.adwrapper.AdListener;
import com.oz.adwrapper.AdLoader;
import com.oz.adwrapper.AdParams;
import com.oz.andromeda.FileActionHelper;
import com.oz.andromeda.file.FileScanner;
import com.oz.andromeda.file.service.FileScanService;
import com.oz.andromeda.item.manager.StoragePermissionEvent;
import com.oz.andromeda.ui.AllFilesFragment;
import com.oz.android.rom.RomUtil;
import com.oz.app.AdGate;
import com.oz.auto.AutoOptimizeService;
import com.oz.launch.ActivityStarter;
import com.oz.news.NewsConfig;
import com.oz.notify.locker.baidu.BaiduNewsFragment;
import com.oz.sdk.OzSdk;
import com.oz.sdk.SwitchConfig;
import com.oz.sdk.settings.AppSettings;
import com.oz.secure.health.HealthChecker;
import com.oz.secure.tasks.SecureTasks;
import com.oz.statusbar.library.StatusBarManager;
import com.oz.statusbar.library.config.StatusBarConfig;
import com.oz.token.TokenManager;
import com.oz.util.ManifestMetaUtil;
import com.oz.util.PermissionUtil;
import com.oz.util.StatusBarUtils;
import com.oz.wallpaper.WallPaperGuide;
import com.oz.wallpaper.WallpaperUtil;
import com.oz.wallpaper.wpservice;
import com.stats.EventTracker;
import com.uc.UcNewsTabFragment;
import com.v.ExitPolicy;
import com.v.InnerSplashActivity;
import com.v.SplashFormMainActivity;
import com.v.activity.WifiSettingsActivity;
import com.v.dialog.SignAdDialog;
import com.v.ui.AppLifecycleManager;
import com.v.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        SensorEventListener , TabLayout.OnTabSelectedListener, HomeActionManager.HomeActionListener, AppLifecycleManager.AppLifecycleListener {




    /**
     * Tab order: a resource's position here becomes the TabItem index and the pager position (0
     * news, 1 wifi, 2 video). applyTabStatusBar switches on these indices and onCreate finds the
     * video tab with indexOf, so reordering this list changes both.
     */
    private static final ArrayList<Integer> homeTabResIds = new ArrayList<Integer>() {{
        add(R.array.home_tab_news);
        add(R.array.home_tab_wifi);
        add(R.array.home_tab_video);

    }};

    /**
     * One flag per tab, so applyTabStatusBar requests the interstitial only the first time that
     * tab is selected in this activity instance; the flags are never reset.
     */
    private boolean newsTabInsertShown, videoTabInsertShown, wifiTabInsertShown;


    /**
     * Created by initTabHolder before setupTabs, which dereferences it.
     */
    private TabHolder tabHolder;

    /**
     * 当前选中tab
     */
    private TabItem currentTab;



    /**
     * Cleared while the live-wallpaper chooser (request 10007) or WifiSettingsActivity (request
     * 10008) started from here is in front, so onResume does not show a queued interstitial
     * meanwhile. It is restored in onActivityResult, or at once if launching the chooser throws.
     */
    private boolean adAllowed = true;
    private boolean firstResume = true;
    /**
     * Held from onEvent until onRequestPermissionsResult, which runs it on grant, picks the toast
     * text from it on denial and clears it in both cases.
     */
    private StoragePermissionEvent pendingStorageEvent;

    /**
     * Created lazily by startFileScan; null means scanning has not started yet, which onResume and
     * onRequestPermissionsResult both test. Stopped in onDestroy.
     */
    private FileScanner fileScanner;

    private List<TabItem> tabs = new ArrayList<>();
    private View statusBarPlaceView;
    private SensorManager sensorManager=null;
    private Sensor orientationSensor=null;

    /**
     * Set once the first orientation reading has been serialised into orientationJson;
     * onSensorChanged ignores all later readings.
     */
    boolean orientationCaptured =false;
    String orientationJson=null;
    /**
     * Value of the "from" extra, 0 when absent; only the value 1 skips the splash in onCreate.
     */
    private int fromSource=0;

    /**
     * Ensures runBackgroundInit starts its thread at most once per activity instance, although
     * onStop calls it on every stop.
     */
    private boolean secureInitDone =false;
    /**
     * Once set, showInnerSplashIfNeeded does nothing more for the life of this instance.
     */
    private boolean innerSplashShown =false;

    /**
     * Read from manifest meta-data. When non-empty, createTabFragment gives the video tab a
     * BaiduNewsFragment and applyTabStatusBar uses a different colour for tab 2.
     */
    private String baiduAppId;

    /**
     * Reuses an existing scanner, then starts both it and the shared FileScanService. Callers
     * invoke it only while fileScanner is null, so in practice the scan starts once.
     */
    private void startFileScan() {
        if (fileScanner == null) {
            //开始扫描文件
            fileScanner = new FileScanner(this);
        }
        fileScanner.start();
        FileScanService.getInstance().startScan();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OzSdk.mainActive = true;

        setContentView(R.layout.activity_orange);
        Intent intent = getIntent();

        // Default 0 when the extra is missing, so an ordinary launch shows the splash below.
        fromSource = intent.getIntExtra("from",0);

        if(fromSource!=1){
            showSplashIfNeeded();
        }

        StatusBarConfig statusBarConfig = StatusBarConfig.StatusBarConfigBuilder
                .create()
                .setColor(getResources().getColor(R.color.stautus_default));
        StatusBarManager.with(this)
                .setConfig(statusBarConfig)
                .apply();

        baiduAppId = ManifestMetaUtil.getMetaValue(this, "BaiduMobAd_APP_ID");
        // initTabHolder must come first, and both must follow setContentView, because TabHolder
        // looks its views up by id.
        initTabHolder();
        setupTabs();
        String deliver = getIntent().getStringExtra("deliver");
        // A "goto_video" deliver extra selects the video tab by its list position (2), overriding
        // the default selection of tab 1 made in setupTabs.
        if ("goto_video".equals(deliver)) {
            tabHolder.tabLayout.getTabAt(homeTabResIds.indexOf(R.array.home_tab_video)).select();
        }



        statusBarPlaceView = findViewById(R.id.view_status_bar_place);

        // Registration makes onEvent receive sticky StoragePermissionEvents, including one posted
        // before this activity existed.
        EventBus.getDefault().register(this);

        AutoOptimizeService.getInstance().init(this, HealthChecker.getInstance(this).check());

        TokenManager.getInstance().fetch(new TokenManager.TokenCallback() {
        });

        // The wallpaper and settings flow runs only when an ad id is configured for ad_p_news;
        // otherwise adAllowed stays true from the start.
        if(!TextUtils.isEmpty(AdConfig.getAdId("ad_p_news"))  ) {

            // Without a live wallpaper, ads are paused, the full permission set is requested, and
            // the system live-wallpaper chooser opens with wpservice preselected.
            if (!WallpaperUtil.isLiveWallpaperSet()) {
                adAllowed=false;
                requestFullPermissions();
                Intent wallpaperIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                wallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,wpservice.class));

                // The setting flags are raised before launching so wpservice and OzSdk see a
                // setting in progress. If the launch throws, for example because no activity
                // handles the action, no 10007 result will ever arrive, so the flags and adAllowed
                // are rolled back here.
                try{
                    if(RomUtil.needsWallpaperFlag()){
                        OzSdk.wallpaperSetting = true;
                    }
                    wpservice.settingWallpaper=true;
                    this.startActivityForResult(wallpaperIntent,10007);

                }catch (Exception e){
                    wpservice.settingWallpaper=false;
                    OzSdk.wallpaperSetting=false;
                    adAllowed=true;
                }
            }else if(SwitchConfig.isEnabled(this,"wifi_auto_booster")){
                adAllowed=false;

                Intent settingsIntent =  new Intent();
                settingsIntent.putExtra("home_init", true);
                settingsIntent.setClass(context, WifiSettingsActivity.class);
                this.startActivityForResult(settingsIntent, 10008);
            }else{
                EventTracker.getInstance().track("exit_show", this);
            }

        }

        if (StatusBarUtils.shouldFitWindow(this)) {
            StatusBarUtils.fitWindow(findViewById(android.R.id.content));
        }

        AppLifecycleManager.getInstance().register(this);
        HomeActionManager.getInstance().register(this);
    }

    /**
     * Delivered on the main thread. The event is stored and permission requested only when storage
     * permission is missing; when it is already held, the event is not run here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StoragePermissionEvent event) {
        if (!hasStoragePermission()) {
            pendingStorageEvent = event;
            requestStoragePermission(false);
        }
    }

    /**
     * The guard flag is set on the main thread before the worker starts. The worker runs
     * SecureTasks and then records is_app_main_in in AppSettings.
     */
    public void runBackgroundInit() {
        if (secureInitDone) {
            return;
        }
        secureInitDone = true;
        new Thread() {
            @Override
            public void run() {
                SecureTasks.getInstance(MainActivity.this).run();
                AppSettings.getInstance().setBoolean("is_app_main_in", true);
            }
        }.start();

    }

    /**
     * In limited mode nothing happens. Otherwise splashShowing is raised and
     * SplashFormMainActivity starts; the flag is cleared at the end of the next onResume.
     */
    public void showSplashIfNeeded() {
        if(OzSdk.isLimitedMode()){
            return;
        }else {

            splashShowing =true;

            startActivity(new Intent(this, SplashFormMainActivity.class));
        }
    }




    /**
     * statusBarPlaceView is looked up only after setupTabs, so a colour callback arriving before
     * then finds null and is dropped.
     */
    @Override
    public void onStatusBarColor(int color) {
        if(null != statusBarPlaceView) {
            statusBarPlaceView.setBackgroundColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OzSdk.mainActive = true;

        // A "dest" extra forwards to another activity and skips the inner splash for this resume;
        // the return value of showInnerSplashIfNeeded is not used.
        if(!launchDestinationFromIntent()){
            showInnerSplashIfNeeded();
        }

        // Permission may have been granted in system settings while the app was away, so each
        // resume checks again; scanning starts on the first resume that has it.
        if (hasStoragePermission()) {
            if (fileScanner == null) {
                //开始扫描文件
                startFileScan();
            }
        }

        // showInsertOnResume is set by onStop, so returning from the background shows an
        // interstitial. When ads are paused the flag stays set and is used at a later resume that
        // allows ads.
        if(adAllowed){
            if (showInsertOnResume) {
                showInsertOnResume = false;
                showTabInsertAd();
            }
            if (firstResume) {
                firstResume = false;

            }
        }

        splashShowing =false;

    }


    boolean splashShowing = false;

    /**
     * Success action for the splash chain: opens InnerSplashActivity.
     */
    Runnable innerSplash =  new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(MainActivity.this, InnerSplashActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Fallback for the inner splash: tries ad_p_splash2 with the same success action and no
     * further fallback, so the chain ends after two ad positions.
     */
    Runnable startBackSplash = new Runnable() {
        @Override
        public void run() {
            showSplashAd("ad_p_splash2", innerSplash,null);
        }
    };

    /**
     * Runs only when the launch intent carries splash_show=false; a missing extra defaults to true
     * and shows nothing. The load is posted to the handler so it starts after the current callback
     * returns.
     */
    private boolean showInnerSplashIfNeeded() {
        if (!innerSplashShown) {

                if (getIntent() != null && !getIntent().getBooleanExtra("splash_show", true)) {
                    innerSplashShown = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            showSplashAd("ad_p_splash_inner", innerSplash, startBackSplash);
                        }
                    });
                    return true;
                }

        }

        return  false;
    }

    /**
     * The handled flag lets at most one of the two runnables run per load. For example, success
     * followed by failed runs only onSuccess, and handled is set even when the matching runnable
     * is null.
     */
    private void showSplashAd(String adPosition, final Runnable onSuccess, final Runnable onFailure) {
        if(OzSdk.isLimitedMode()){
            return;
        }

        AdParams adParams = new AdParams();

        adParams.setAdPosition(adPosition);
        AdLoader adLoader = new AdLoader(this, adParams, new AdListener() {

            boolean handled = false;


            @Override
            public void success(String adDomain, String adCode, String message) {
                super.success(adDomain, adCode, message);

                if(!handled&&null!=onSuccess) {

                    onSuccess.run();
                }
                handled=true;
            }

            @Override
            public void failed(String code, String  msg) {
                super.failed(code, msg);
                if(!handled&&null!=onFailure) {

                    onFailure.run();
                }
                handled=true;
            }

        });

        adLoader.load();
    }

    @Override
    public void onAppBackground() {

    }

    /**
     * Throttled to once per 60 seconds from lastSplashTime. lastSplashTime starts at 0, so the
     * first foreground always passes. A return after 45 s is skipped without moving the timestamp,
     * and a blocked AdGate also leaves it unchanged. The cast requires the application object to
     * implement AdGate.
     */
    @Override
    public void onAppForeground() {
        long elapsed = System.currentTimeMillis() - lastSplashTime;
        if (elapsed <= 60 * 1000) {
            return;
        }
        AdGate adGate = (AdGate) OzSdk.getApp();
        if (adGate.isBlocked()) {
            return;
        }

        lastSplashTime = System.currentTimeMillis();
        showSplashAdById("ad_p_splash_inner");
    }


    /**
     * Loads the ad at the given position and, only on success, opens SplashFormMainActivity;
     * failure does nothing beyond the base listener.
     */
    private void showSplashAdById(String adPosition) {

        // 设置广告参数
        AdParams adParams = new AdParams();

        adParams.setAdPosition(adPosition);
        // 构造广告加载器
        AdLoader adLoader = new AdLoader(this, adParams, new AdListener() {

            @Override
            public void success(String adDomain, String adCode, String message) {
                super.success(adDomain, adCode, message);
                Intent intent = new Intent(OzSdk.getApp(), SplashFormMainActivity.class);
                intent.putExtra("splash_id","ad_p_splash_inner");
                // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                // application context rather than this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStarter.start(OzSdk.getApp(), intent);


            }

            @Override
            public void failed(String code, String  msg) {
                super.failed(code, msg);
            }

        });

        adLoader.load();
    }


    /**
     * Every touch is reported to a CleanHomeFragment on the current tab. A NewsFeedFragment may
     * consume the event first, and returning true then keeps it from reaching the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(null!=currentTab &&  currentTab.fragment instanceof CleanHomeFragment ){
            ((CleanHomeFragment)currentTab.fragment).onUserTouch();
        }

        if (null != currentTab && currentTab.fragment instanceof NewsFeedFragment) {
            if (((NewsFeedFragment) currentTab.fragment).handleTouch(ev)) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }

        } else {
            return super.dispatchTouchEvent(ev);
        }


    }

    /**
     * Logs every check at error level under the RealMainActivity tag.
     */
    private boolean hasStoragePermission() {
        boolean hasStorage = PermissionUtil.hasStoragePermission(this);
        Log.e("RealMainActivity","hasStoragePermission: has storage permission: "+hasStorage);
        return hasStorage;
    }

    /**
     * The full set adds phone state and fine location to storage.
     */
    private void requestFullPermissions(){
        requestStoragePermission(true);
    }

    /**
     * Action 3 shows the sign dialog, 5 opens WallPaperGuide and then broadcasts action 6 through
     * HomeActionManager, and 7 requests the full permission set; other codes are ignored.
     */
    @Override
    public void onHomeAction(int actionType) {
        switch (actionType) {
            case 3:
                SignAdDialog.show(this,106);
                EventTracker.getInstance().track("sign_show", this);
                break;
            case 5:

                Intent intent = new Intent();
                intent.setClass(this, WallPaperGuide.class);
                this.startActivity(intent);
                HomeActionManager.getInstance().dispatch(6);
                break;
            case 7:
                //请求全量权限
                requestFullPermissions();
                break;
        }

    }


    /**
     * Below API 23 nothing is requested, because runtime permissions do not exist there. Only
     * permissions not yet granted go into the list, and location is left out when
     * RomUtil.skipLocationPermission() holds. An empty list sends no request, so no result
     * callback follows. The request code is 100.
     */
    public void requestStoragePermission(boolean isRequestFull) {
        Log.e("RealMainActivity","requestStoragePermission: no storage permission");
        logEvent("no_storage_permission");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // Storage Permissions
            final String PERMISSIONS_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE)) {

            } else {
                permissions.add(PERMISSIONS_STORAGE);
            }
            if (isRequestFull) {
                final String PERMISSION_READ_PHONE = "android.permission.READ_PHONE_STATE";
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, PERMISSION_READ_PHONE)) {
                } else {
                    permissions.add(PERMISSION_READ_PHONE);
                }
                final String PERMISSION_READ_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
                if (RomUtil.skipLocationPermission()) {

                } else {

                    if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, PERMISSION_READ_LOCATION)) {

                    } else {
                        permissions.add(PERMISSION_READ_LOCATION);
                    }
                }
            }

            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[0]), 100);
            }


        }
    }


    /**
     * "dest" is removed from the intent before use, so a later onResume with the same intent does
     * not forward again. The target is a class name in this package and receives "deliver" and
     * "from", with from defaulting to -1.
     */
    private boolean launchDestinationFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        String dest = intent.getStringExtra("dest");
        intent.removeExtra("dest");
        if (!TextUtils.isEmpty(dest)) {
            String deliver = intent.getStringExtra("deliver");
            Intent destIntent = new Intent();
            destIntent.setClassName(getPackageName(), dest);
            destIntent.putExtra("deliver", deliver);
            destIntent.putExtra("from", intent.getIntExtra("from", -1));
            startActivity(destIntent);
            return true;
        }
        return false;
    }

    private void initTabHolder() {
        tabHolder = new TabHolder();
    }

    /**
     * One custom tab view is inflated per resource. The offscreen limit equals the tab count, so
     * every page fragment stays alive when it leaves the screen.
     */
    private void setupTabs() {
        tabHolder.tabLayout.addOnTabSelectedListener(this);

        for(int i=0;i<homeTabResIds.size();i++){
            View tabView = getLayoutInflater().inflate(R.layout.view_wifi_tab_item, null, false);
            TabItem item = new TabItem(i, tabView, homeTabResIds.get(i));
            item.setFragment(createTabFragment(item.getTitle()));
            tabs.add(item);

        }

        WifiTabPagerAdapter pagerAdapter = new WifiTabPagerAdapter(getSupportFragmentManager(), tabs);
        tabHolder.viewPager.setAdapter(pagerAdapter);
        tabHolder.viewPager.setOffscreenPageLimit(tabs.size());
        // setupWithViewPager rebuilds the tabs from the adapter, so tags and custom views can only
        // be attached afterwards, in the loop below. Until then onTabSelected and onTabUnselected
        // may see a null tag and allow for it.
        tabHolder.tabLayout.setupWithViewPager(tabHolder.viewPager);

        int selTabIndex = tabHolder.tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = tabs.get(i);
            TabLayout.Tab tab = tabHolder.tabLayout.getTabAt(i);
            tab.setTag(item);
            tab.setCustomView(item.tabView);
            if (i == selTabIndex) {
                item.setSelected(true);
            }
        }

        currentTab = tabs.get(0);
        // Starts on the wifi tab. The selection fires onTabSelected, which replaces the
        // provisional currentTab and applies the wifi status bar and interstitial check.
        tabHolder.tabLayout.getTabAt(1).select();
    }

    /**
     * Matches the tab title against string resources. News uses UcNewsTabFragment when
     * NewsConfig.getNewsSource() is 1 and NewsTabFragment otherwise. Video depends on baiduAppId.
     * An unmatched title yields null.
     */
    private Fragment createTabFragment(String tabName) {
        if (TextUtils.equals(tabName, getString(R.string.home_tab_clean))) {
            return new CleanHomeFragment();
        }if (TextUtils.equals(tabName, getString(R.string.home_tab_wifi))) {
            return new WifiHomeFragment();
        } else if (TextUtils.equals(tabName, getString(R.string.home_tab_all_files))) {
            return new AllFilesFragment();
        } else if (TextUtils.equals(tabName, getString(R.string.home_tab_news))) {

            if(NewsConfig.getNewsSource()==1){
                return new UcNewsTabFragment();

            }else {

                return new NewsTabFragment();
            }

        } else if (TextUtils.equals(tabName, getString(R.string.home_tab_video))) {
            if (!TextUtils.isEmpty(baiduAppId)) {

                return new BaiduNewsFragment();
            } else {
                NewsFeedFragment f = new NewsFeedFragment();
                f.setChannel(OzSdk.getConfig().getVideoChannel());
                return f;
            }


        } else {
            return null;
        }
    }


    /**
     * A null tag leaves currentTab null, which dispatchTouchEvent, onBackPressed and
     * showTabInsertAd all check for.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        TabItem tabItem = (TabItem) tab.getTag();
        currentTab = tabItem;
        if (tabItem != null) {
            tabItem.setSelected(true);
        }

        currentTab = tabItem;
        applyTabStatusBar(tabItem);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabItem tabItem = (TabItem) tab.getTag();

        if (tabItem != null) {
            tabItem.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Back first goes to a NewsFeedFragment, which may consume it, and then from any tab other
     * than 0 switches to tab 0 instead of leaving. For example, on the wifi tab the first back
     * selects tab 0 and the second exits. The exit path tries optimisation, marks the activity as
     * exiting and finishes it. mainActive is cleared only when nothing was optimised and limited
     * mode or ExitPolicy.shouldReset() applies.
     */
    @Override
    public void onBackPressed() {
        boolean handled = true;
        if (currentTab != null) {
            if (currentTab.fragment instanceof NewsFeedFragment) {
                if (((NewsFeedFragment) currentTab.fragment).handleBackPressed()) {
                    return;
                }
            }
            if (currentTab.index != 0) {
                tabHolder.tabLayout.getTabAt(0).select();
                handled = false;
            }
        }
        if (handled) {

            if (shouldSkipBackAd()) {
                return;
            }

            boolean optimized = AutoOptimizeService.getInstance().tryOptimize(2);

            ActivityStarter.setExiting(this,true);

            logEvent("home_exit");
            super.onBackPressed();

            if (!optimized &&  (OzSdk.isLimitedMode()||ExitPolicy.shouldReset())) {
                OzSdk.mainActive = false;
            }
        }
    }




    /**
     * Requests 103, 104 and 105 share result codes 100 and 101, which both log and optimise; 102
     * opens the APK, large-file or WeChat cleaning screen respectively.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


       if(requestCode == 103) {
            switch (resultCode) {
                case 100:
                    logEvent("h_b_c_c");
                    runAutoOptimize();
                    break;
                case 101:
                    logEvent("h_b_c_c");
                    runAutoOptimize();
                    break;
                case 102:
                    FileActionHelper.openApkClean(this);
                    logEvent("h_b_c_a_n");
                    break;
            }
        } else if(requestCode == 104) {
            switch (resultCode) {
                case 100:
                    logEvent("h_b_c_c");
                    runAutoOptimize();
                    break;
                case 101:
                    logEvent("h_b_c_c");
                    runAutoOptimize();
                    break;

                case 102:
                    FileActionHelper.openLargeFileClean(this);
                    logEvent("h_b_c_l_n");
                    break;
            }


        }else if(requestCode == 105) {
            switch (resultCode) {
                case 100:
                    logEvent("h_b_c_c");
                    runAutoOptimize();
                    break;
                case 101:
                    logEvent("h_b_c_c");
                    runAutoOptimize();
                    break;
                case 102:
                    FileActionHelper.openWechatClean(this);
                    logEvent("h_b_c_wechat_n");
                    break;
            }

        }else if(requestCode == 10007) {
            wpservice.settingWallpaper =false;
            OzSdk.wallpaperSetting=false;
            if(SwitchConfig.isEnabled(this,"wifi_auto_booster")){
                Intent intent = new Intent();
                intent.putExtra("home_init", true);
                intent.setClass(context, WifiSettingsActivity.class);
                adAllowed=false;

                startActivityForResult(intent, 10008);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adAllowed = true;
                        showTabInsertAd();
                    }
                }, 1000);
            }

        }else if(requestCode == 10008) {
        adAllowed=true;
       }


    }

    /**
     * Unlike onBackPressed, this ignores whether tryOptimize did anything.
     */
    private void runAutoOptimize() {
        AutoOptimizeService.getInstance().tryOptimize(2);

    }



    /**
     * The listeners are unregistered before action 1 is dispatched, so this activity does not
     * receive its own action.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileScanner != null) {
            fileScanner.stop();
        }
        AppLifecycleManager.getInstance().unregister(this);
        HomeActionManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);

       HomeActionManager.getInstance().dispatch(1);

    }


    /**
     * Arms the interstitial for the next onResume and starts the one-time background init.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("RealMainActivity","showTabInsert. onStop() called");
        showInsertOnResume = true;
        runBackgroundInit();

    }

    private boolean showInsertOnResume = false;





    private int tabSelectCount = 0;
    /**
     * 根据选中的tab设置状态栏颜色，并在每个tab首次选中时尝试显示插屏广告
     * @param tabItem
     */
    private void applyTabStatusBar(TabItem tabItem) {
        // While insertShowing is set, selections are counted and the second one clears the flag.
        // For example, an ad is up, the user switches twice: the count goes 1, 2 and the flag
        // clears. With no ad showing, the count resets to 0.
        if (insertShowing) {
            //广告显示着
            tabSelectCount++;
            if (tabSelectCount > 1) {
                //切换tab大于一次，则重置广告显示标记
                insertShowing = false;
            }
        } else {
            tabSelectCount = 0;
        }

        if(null==tabItem){
            return;
        }

        StatusBarConfig statusBarConfig;
        // Each tab's flag is set before showTabInsertAd, so even when that call returns early
        // (blocked, no ad id, already showing) the tab does not try again. The wifi tab also needs
        // HomeActionManager to allow inserts.
        switch (tabItem.index) {
            case 0:
                statusBarConfig = StatusBarConfig.StatusBarConfigBuilder.create()
                        .setColor(getResources().getColor(R.color.stautus_default_2)).setDarkText(true);
                StatusBarManager.with(this)
                        .setConfig(statusBarConfig)
                        .apply();
                if(!TextUtils.isEmpty(AdConfig.getAdId("ad_p_news"))) {
                    if (newsTabInsertShown == false) {
                        newsTabInsertShown = true;
                        showTabInsertAd();

                    }
                }
                logEvent("home_s_n");
                break;
            case 1:

                statusBarConfig = StatusBarConfig.StatusBarConfigBuilder.create()
                        .setColor(getResources().getColor(R.color.colorPrimary) );
                StatusBarManager.with(this)
                        .setConfig(statusBarConfig)
                        .apply();
                if(!TextUtils.isEmpty(AdConfig.getAdId("ad_p_news"))) {
                    if (HomeActionManager.getInstance().isInsertAllowed() &&false == wifiTabInsertShown) {

                        wifiTabInsertShown = true;
                        showTabInsertAd();

                    }
                }
                logEvent("home_s_wifi");

                break;
            case 2:
                // The video tab's colour depends on whether baiduAppId is configured, matching the
                // fragment chosen in createTabFragment.
                if(TextUtils.isEmpty(baiduAppId)){
                    statusBarConfig = StatusBarConfig.StatusBarConfigBuilder.create()
                            .setColor(getResources().getColor(R.color.stautus_default_2)).setDarkText(true);


                }else{
                    statusBarConfig = StatusBarConfig.StatusBarConfigBuilder.create()
                            .setColor(getResources().getColor(R.color.stautus_default_3)).setDarkText(true);
                }
                StatusBarManager.with(this)
                        .setConfig(statusBarConfig)
                        .apply();
                if(!TextUtils.isEmpty(AdConfig.getAdId("ad_p_news"))  ) {
                    if (videoTabInsertShown == false) {
                        videoTabInsertShown = true;
                        showTabInsertAd();
                    }
                }

                logEvent("home_s_v");
                break;

        }

    }

    /**
     * insertShowing stays true from the start of a load until a failure, or until 2 s after
     * dismissal. insertPending records one request made meanwhile and is replayed only from the
     * failure callback.
     */
    boolean insertShowing = false;
    boolean insertPending = false;



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("RealMainActivity","showTabInserton. AttachedToWindow() called");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("RealMainActivity","showTabInsert. onDetachedFromWindow() called");
    }


    /**
     * The request code is not checked, and storage is re-checked directly rather than read from
     * results. A grant starts scanning once and runs the waiting event; a denial shows a toast
     * whose wording depends on whether a feature was waiting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);

        boolean hasPermission = hasStoragePermission();

        if (hasPermission) {
            if (fileScanner == null) {
                //开始扫描文件
                startFileScan();
            }
            if (pendingStorageEvent != null) {
                pendingStorageEvent.run();
            }
        } else {
            if (pendingStorageEvent != null) {
                Toast.makeText(this, "您未授予手机读取权限，该功能还无法使用哦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "您未授予手机读取权限，功能将受到限制", Toast.LENGTH_SHORT).show();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                // A READ_PHONE_STATE grant triggers a new token fetch.
                if ("android.permission.READ_PHONE_STATE".equals(permissions[i])) {
                    if (results[i] == PackageManager.PERMISSION_GRANTED) {
                        //授予了读取手机状态权限，重新获取token
                        TokenManager.getInstance().fetch(new TokenManager.TokenCallback() {
                        });
                    }
                }
            }
        }
        // Cleared on every result, so a waiting event never outlives one permission round.
        pendingStorageEvent = null;

        if(OzSdk.isOppoChannel()){
            OppoLog.report();

        }
    }

    /**
     * Returns early when a WifiHomeFragment is blocking inserts or no ad_p_news_insert id exists,
     * and queues one request when an ad is already up. Size example: a dp width of 360 gives 340
     * dp wide by (int)(340 × 1.2) = 408 dp high for both view and template.
     */
    private void showTabInsertAd() {
        if(null != currentTab && currentTab.fragment instanceof WifiHomeFragment){
            if(((WifiHomeFragment)currentTab.fragment).isBlockingInsert()){
                return;
            }
        }

        if(TextUtils.isEmpty(AdConfig.getAdId("ad_p_news_insert"))){
            return;
        }

        if (insertShowing) {
            //广告显示着
            Log.e("RealMainActivity", "showTabInsert: is shown");
            insertPending = true;
            return;
        }



        insertShowing = true;
        AdParams adParams = new AdParams();
        adParams.setContainer(new FrameLayout(this));
        adParams.setImageHeight(1080);
        adParams.setImageWidth(720);
        adParams.setViewWidth(AppSettings.getInstance().getDpWidth() - 20);
        adParams.setViewHeight((int) ((AppSettings.getInstance().getDpWidth() - 20) * 1.2));
        adParams.setTemplateWidth(AppSettings.getInstance().getDpWidth()-20);
        adParams.setTemplateHeight((int)((AppSettings.getInstance().getDpWidth() - 20) * 1.2));
        // Limited mode loads ad_p_news_insert; otherwise ad_p_idle.
        if(OzSdk.isLimitedMode()){
            adParams.setAdPosition("ad_p_news_insert");
        }else {
            adParams.setAdPosition("ad_p_idle");
        }
        AdLoader adLoader = new AdLoader(this, adParams, new AdListener() {
            // shown and clicked make the show and click events log at most once per ad.
            // Interaction is disabled while the ad shows and restored on dismissal.
            boolean shown=false;
            boolean clicked= false;
            @Override
            public void failed(String adDomain,String adCode) {
                super.failed(adDomain, adCode);
                Log.d("RealMainActivity","showTabInsert() failed");
                insertShowing = false;
                logEvent("tab_i_ad_e");
                if (insertPending) {
                    insertPending = false;
                    showTabInsertAd();
                }
            }

            @Override
            public void success(String adDomain, String adCode, String message) {
                super.success(adDomain, adCode, message);
                Log.d("RealMainActivity","showTabInsert() success");
            }

            @Override
            public void show() {
                super.show();
                Log.d("RealMainActivity","showTabInsert() show");
                if(!shown){
                    shown = true;
                    setInteractive(false);
                    logEvent("tab_i_ad_s");
                }
            }

            @Override
            public void click() {
                super.click();
                Log.d("RealMainActivity","showTabInsert() click");
                if(!clicked){
                    clicked= true;
                    logEvent("tab_i_ad_c");
                }
            }

            @Override
            public void dismiss() {
                super.dismiss();
                // insertShowing is released 2 s after dismissal, so a tab selection or resume
                // within that window is treated as overlapping and only queues.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        insertShowing = false;
                    }
                }, 2 * 1000);
                setInteractive(true);
                Log.d("RealMainActivity","showTabInsert() dismiss");
            }
        });

        adLoader.loadAndShow();
    }



    /**
     * Starts at 0 so the first onAppForeground passes the 60-second throttle.
     */
    private long lastSplashTime = 0;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected String getPageSource() {
        return null;
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    /**
     * Inner class so it can call the activity's findViewById; it must be built after
     * setContentView.
     */
    private class TabHolder {
        TabLayout tabLayout;
        ViewPager viewPager;

        TabHolder() {
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.tab_pager);
        }
    }

    /**
     * Captures only the first TYPE_ORIENTATION reading, as a JSON array of three strings; for
     * example 90.0, -1.5, 0.0 becomes ["90.0","-1.5","0.0"]. It then unregisters through
     * sensorManager, which must be the manager the listener was registered with.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            //這裡我們可以得到 data 的方向資料
            if(!orientationCaptured) {
                List<String> params = new ArrayList<>();
                params.add(event.values[0] + "");
                params.add(event.values[1] + "");
                params.add(event.values[2] + "");
                orientationJson = JSON.toJSONString(params);
                orientationCaptured =true;
                sensorManager.unregisterListener(this);
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    boolean unusedFlag=false;

    String unusedText=null;
    boolean unusedSwitch =false;

    boolean unusedState =false;





    /**
     * Always false, so the exit path in onBackPressed always continues.
     */
    private boolean shouldSkipBackAd() {
        return false;
    }

}
