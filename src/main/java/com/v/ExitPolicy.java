/*
 * Reads the "exit_reset" boolean from AppSettings on every call, so a changed setting applies at
 * once.
 */
package com.v;

import com.oz.sdk.settings.AppSettings;

public class ExitPolicy {

    /**
     * Whether leaving the home screen ends the main state, read from AppSettings; unset is off.
     */
    public static boolean shouldReset() {
        return AppSettings.getInstance().getBoolean("exit_reset");
    }
}
