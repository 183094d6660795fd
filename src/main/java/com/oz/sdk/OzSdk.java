/*
 * Static facade over SdkCore's application and setup config plus two settings lookups; getApp and
 * getConfig give null until SdkCore.attach and SdkCore.setup have run.
 */
package com.oz.sdk;

import android.app.Application;

import com.oz.sdk.settings.AppSettings;
import com.oz.setup.SetupConfig;

public class OzSdk {

    public static boolean mainActive;
    public static boolean wallpaperSetting;

    public static Application getApp() {
        return SdkCore.app;
    }

    public static SetupConfig getConfig() {
        return SdkCore.config;
    }

    public static boolean isLimitedMode() {
        return AppSettings.getInstance().getBoolean("limited_mode");
    }

    public static boolean isOppoChannel() {
        // Case-sensitive and called on the literal, so an unset channel gives false.
        return "oppo".equals(AppSettings.getInstance().getString("channel"));
    }
}
