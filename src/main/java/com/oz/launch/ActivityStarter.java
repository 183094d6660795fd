/*
 * Holds a weak reference to the activity marked as exiting and drops start requests while that
 * activity is alive and not destroyed.
 */
package com.oz.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Starts screens that the app opens by itself, but none while the home screen is on its way out.
 */
public class ActivityStarter {

    private static WeakReference<Activity> exiting = new WeakReference<>(null);

    public static void setExiting(Activity activity, boolean isExiting) {
        // Clearing stores null without comparing, so setExiting with false clears any mark; being
        // weak, the mark also stops blocking once the activity is collected.
        exiting = new WeakReference<>(isExiting ? activity : null);
    }

    public static void start(Context ctx, Intent intent) {
        Activity activity = exiting.get();
        // isDestroyed lets starts through again once the marked activity is gone, even if still
        // referenced; a dropped intent is not retried.
        if (activity != null && !activity.isDestroyed()) {
            return;
        }
        ctx.startActivity(intent);
    }
}
