/*
 * Looks a switch up by its name as an AppSettings boolean key, with the same answer for any
 * Context passed.
 */
package com.oz.sdk;

import android.content.Context;

import com.oz.sdk.settings.AppSettings;

/**
 * Feature switches, read from AppSettings; an unset switch is off.
 */
public class SwitchConfig {

    public static boolean isEnabled(Context ctx, String name) {
        return AppSettings.getInstance().getBoolean(name);
    }
}
