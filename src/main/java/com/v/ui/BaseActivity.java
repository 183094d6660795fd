/*
 * Shared base for app screens. On create it applies the subclass's title and optional Up button;
 * on every resume it tracks a "page_" event with the subclass's page name and source; and it can
 * swallow all touches while setInteractive(false) holds. StatusBarManager calls onStatusBarColor
 * on it after colouring the status bar.
 */
package com.v.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.stats.EventTracker;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Handler handler;
    private boolean interactive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created on the main thread during onCreate, so the handler posts to the main looper.
        handler = new Handler();
        // A null title keeps the activity's default title.
        if (getPageTitle() != null) {
            setTitle(getPageTitle());
        }
        // getSupportActionBar is null when the theme has no action bar, and then the Up button is
        // skipped.
        if (showBackButton() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null page name skips tracking; otherwise the key is "page_" plus the name, so "home"
        // gives "page_home".
        if (getPageName() != null) {
            EventTracker.getInstance().track("page_" + getPageName(), getPageSource(), this);
        }
    }

    /**
     * While not interactive (an ad is over the page), touches are consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without dispatching consumes the touch, so no view receives it.
        return !interactive || super.dispatchTouchEvent(ev);
    }

    protected void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    protected void logEvent(String key) {
        EventTracker.getInstance().track(key, this);
    }

    /**
     * Called by StatusBarManager.apply with the colour it gave the status bar.
     */
    public void onStatusBarColor(int color) {
    }

    protected abstract String getPageName();

    protected abstract String getPageTitle();

    protected abstract String getPageSource();

    protected abstract boolean showBackButton();
}
