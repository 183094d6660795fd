/*
 * Builds and shows a one-button alert, then tracks "result_show" with the caller's from code as
 * the value.
 */
package com.v;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.stats.EventTracker;

/**
 * The result of a finished job: title, then the result's name and description.
 */
public class ResultDialog {

    public static void show(Activity activity, String title, String name, String desc, int from, boolean cancelable) {
        // A finishing activity can no longer host a dialog, so nothing is shown or tracked then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(name + "\n" + desc)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        EventTracker.getInstance().track("result_show", String.valueOf(from), activity);
    }
}
