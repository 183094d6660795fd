/*
 * Checks whether an activity's window has a translucent status bar, and makes a content view keep
 * clear of the system window insets.
 */
package com.oz.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * A translucent status bar lies over the content, which then has to keep clear of it.
     */
    public static boolean shouldFitWindow(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static void fitWindow(View content) {
        content.setFitsSystemWindows(true);
        // Asks for the insets to be dispatched again, so the new fits-system-windows setting
        // applies to a view that is already attached.
        content.requestApplyInsets();
    }
}
