/*
 * Applies a StatusBarConfig to an activity's window: with() wraps the activity, setConfig stores
 * the config, and apply() sets the status bar colour, switches dark status bar icons on or off,
 * and passes the colour to a BaseActivity. setConfig has to come before apply, which reads the
 * config's fields directly.
 */
package com.oz.statusbar.library;

import android.app.Activity;
import android.view.View;

import com.oz.statusbar.library.config.StatusBarConfig;
import com.v.ui.BaseActivity;

public class StatusBarManager {

    private final Activity activity;
    private StatusBarConfig config;

    private StatusBarManager(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarManager with(Activity activity) {
        return new StatusBarManager(activity);
    }

    public StatusBarManager setConfig(StatusBarConfig config) {
        this.config = config;
        return this;
    }

    public void apply() {
        activity.getWindow().setStatusBarColor(config.color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; other system UI flags already on the decor view
        // are kept by OR-ing it in or masking it out.
        decor.setSystemUiVisibility(config.darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onStatusBarColor(config.color);
        }
    }
}
