/*
 * Runs as a task that marks the shared AppSettings singleton as finished.
 */
package com.oz.setup;

import com.oz.sdk.settings.AppSettings;

public class LateModule implements Runnable {
    @Override
    public void run() {
        AppSettings.getInstance().markFinished();
    }
}
