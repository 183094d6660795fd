/*
 * Lazily created singleton that runs the network, patch and virus checks one after another on the
 * calling thread and then records a report; the call blocks until all are done, the package scan
 * included.
 */
package com.oz.secure.tasks;

import android.content.Context;

import com.orange.fm.R;
import com.oz.andromeda.clean.task.CleanTask;
import com.oz.secure.health.task.NetworkCheckTask;
import com.oz.secure.health.task.ReportTask;
import com.oz.secure.health.task.SystemPatchTask;
import com.oz.secure.health.task.VirusScanTask;

/**
 * The security checks run once in the background, reported as not shown to the user.
 */
public class SecureTasks {

    private static SecureTasks instance;

    private final Context context;

    private SecureTasks(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized SecureTasks getInstance(Context ctx) {
        if (instance == null) {
            instance = new SecureTasks(ctx);
        }
        return instance;
    }

    public void run() {
        CleanTask<?>[] tasks = {
                new NetworkCheckTask(context, context.getString(R.string.security_network)),
                new SystemPatchTask(context, context.getString(R.string.security_system_patch)),
                new VirusScanTask(context, context.getString(R.string.security_virus))};
        // No listener is set on these tasks, so each result is dropped after it is computed.
        for (CleanTask<?> task : tasks) {
            task.execute();
        }
        // run, not start, so the report is written on this thread after the checks and before this
        // method returns; false sends s_c_report_part with the detail background.
        new ReportTask(context, false, "background").run();
    }
}
