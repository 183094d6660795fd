/*
 * Fixes the start-up order: after attaching to the SDK, onCreate calls the subclass's initSdk,
 * initModules and initMonitors in that order. As the AdGate, it counts as blocked while
 * AppSettings reports anti-ad active.
 */
package com.oz.base;

import android.app.Application;

import com.oz.app.AdGate;
import com.oz.sdk.SdkCore;
import com.oz.sdk.settings.AppSettings;

public abstract class BaseApplication extends Application implements AdGate {

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK gets the application before any init step, so SdkCore.getContext() works in all of them.
        SdkCore.attach(this);
        initSdk();
        initModules();
        initMonitors();
    }

    protected abstract void initSdk();

    protected abstract void initModules();

    protected abstract void initMonitors();

    @Override
    public boolean isBlocked() {
        return AppSettings.getInstance().isAntiAdActive();
    }
}
