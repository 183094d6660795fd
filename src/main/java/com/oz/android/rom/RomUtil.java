/*
 * Checks the device maker in Build.MANUFACTURER, ignoring case, to switch on per-ROM workarounds.
 */
package com.oz.android.rom;

import android.os.Build;

public class RomUtil {

    /**
     * OPPO and vivo ROMs bring their own wallpaper screen back over the app: the SDK is told that
     * the wallpaper is being set.
     */
    public static boolean needsWallpaperFlag() {
        return is("oppo") || is("vivo");
    }

    /**
     * Huawei's ROM refuses the location request on the home screen.
     */
    public static boolean skipLocationPermission() {
        return is("huawei");
    }

    private static boolean is(String manufacturer) {
        // Calling equalsIgnoreCase on the literal makes a null maker false instead of throwing;
        // the match is exact, so "HUAWEI" matches and "Huawei Device" does not.
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
