/*
 * A CleanTask that lists installed packages and keeps each whose name exactly equals one of the
 * virus_packages strings; nothing but the name is compared.
 */
package com.oz.secure.health.task;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.orange.fm.R;
import com.oz.andromeda.clean.task.CleanTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Type 8: each installed package whose name is in the known bad list (R.array.virus_packages).
 */
public class VirusScanTask extends CleanTask<VirusScanTask.VirusScanResult> {

    public static class VirusScanResult extends CleanTask.TaskResult {
        public List<String> viruses = new ArrayList<>();
    }

    public VirusScanTask(Context context, String title) {
        super(context, title, 8);
    }

    @Override
    protected VirusScanResult run() {
        // Read on each run; contains is a linear search, so the cost grows with the package count
        // times the list size.
        List<String> bad = Arrays.asList(context.getResources().getStringArray(R.array.virus_packages));
        VirusScanResult result = new VirusScanResult();
        // Flag 0 asks for basic info only; on Android 11 and later the result is limited by
        // package visibility rules.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (bad.contains(info.packageName)) {
                result.viruses.add(info.packageName);
            }
        }
        return result;
    }
}
