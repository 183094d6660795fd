/*
 * Runs as a task that initialises the shared AppSettings singleton with the SDK's context.
 */
package com.oz.setup;

import com.oz.sdk.SdkCore;
import com.oz.sdk.settings.AppSettings;

public class EarlyModule implements Runnable {
    @Override
    public void run() {
        AppSettings.getInstance().init(SdkCore.getContext());
    }
}
