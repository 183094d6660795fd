/*
 * Compares the current wallpaper's package with the package of the SDK's Application.
 */
package com.oz.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import com.oz.sdk.OzSdk;

public class WallpaperUtil {

    /**
     * Whether the app's own live wallpaper is the current wallpaper.
     */
    public static boolean isLiveWallpaperSet() {
        WallpaperInfo info = WallpaperManager.getInstance(OzSdk.getApp()).getWallpaperInfo();
        // getWallpaperInfo is null for a static image wallpaper, which counts as not set.
        return info != null && OzSdk.getApp().getPackageName().equals(info.getPackageName());
    }
}
