/*
 * A CleanTask that parses Build.VERSION.SECURITY_PATCH as a yyyy-MM-dd date and lists the patch
 * string when it is older than MAX_PATCH_AGE_MS or cannot be parsed; an empty list means current.
 */
package com.oz.secure.health.task;

import android.content.Context;
import android.os.Build;

import com.oz.andromeda.clean.task.CleanTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Type 7: the device's security patch level; one older than a year is reported in patches.
 */
public class SystemPatchTask extends CleanTask<SystemPatchTask.SystemPatchResult> {

    /**
     * 365 days × 86,400,000 ms = 31,536,000,000 ms; the 365L makes the whole product long, which
     * int would overflow.
     */
    static final long MAX_PATCH_AGE_MS = 365L * 24 * 60 * 60 * 1000;

    public static class SystemPatchResult extends CleanTask.TaskResult {
        public List<String> patches = new ArrayList<>();
    }

    public SystemPatchTask(Context context, String title) {
        super(context, title, 7);
    }

    @Override
    protected SystemPatchResult run() {
        SystemPatchResult result = new SystemPatchResult();
        try {
            // The date is read as midnight in the default zone. Example: a patch 400 days old is
            // added, one 300 days old is not; parse reads only a leading date, so text after it is
            // ignored.
            long level = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Build.VERSION.SECURITY_PATCH).getTime();
            if (System.currentTimeMillis() - level > MAX_PATCH_AGE_MS) {
                result.patches.add(Build.VERSION.SECURITY_PATCH);
            }
        } catch (ParseException e) {
            // An unreadable level is reported the same way as an old one.
            result.patches.add(Build.VERSION.SECURITY_PATCH);
        }
        return result;
    }
}
