/*
 * Meant to run as a Thread via start; calling run directly does both writes on the caller's
 * thread.
 */
package com.oz.secure.health.task;

import android.content.Context;

import com.oz.sdk.settings.AppSettings;
import com.stats.EventTracker;

/**
 * Records a finished check: the time of the last check in AppSettings, and the stats event.
 */
public class ReportTask extends Thread {

    private final Context context;
    private final boolean completed;
    private final String detail;

    public ReportTask(Context context, boolean completed, String detail) {
        this.context = context;
        this.completed = completed;
        this.detail = detail;
    }

    @Override
    public void run() {
        AppSettings.getInstance().setLong("last_security_check_time", System.currentTimeMillis());
        EventTracker.getInstance().track(completed ? "s_c_report" : "s_c_report_part", detail, context);
    }
}
