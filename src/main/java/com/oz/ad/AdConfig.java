/*
 * Maps an ad position name straight to the AppSettings value stored under that same key.
 */
package com.oz.ad;

import com.oz.sdk.settings.AppSettings;

/**
 * The ad id of each ad position, read from the AppSettings key named as the position; unset is
 * empty (no ad there).
 */
public class AdConfig {

    public static String getAdId(String position) {
        return AppSettings.getInstance().getString(position);
    }
}
