/*
 * Subclasses drive the screen with setStatusText and setProgressValue and then call
 * setCompleted(true), which tracks the end key and shows the result through refreshResult. The
 * view helpers look up their views by id, so they work only once the layout is set.
 */
package com.v.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.fm.R;
import com.stats.EventTracker;

/**
 * A screen that works through a status (text and progress) to a result. Its layout holds
 * status_text, progress and ad_container. The start, half way and end keys are tracked once each.
 */
public abstract class BaseStatusActivity extends AppCompatActivity {

    /**
     * Set when progress first reaches 50, so the half way key is tracked at most once per activity
     * instance.
     */
    private boolean centerTracked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent(getStatsKeyStart());
    }

    protected void setStatusText(String text) {
        ((TextView) findViewById(R.id.status_text)).setText(text);
    }

    protected void setProgressValue(int progress) {
        ((ProgressBar) findViewById(R.id.progress)).setProgress(progress);
        // For progress values 30, 55 and 80 the center key is tracked only at 55, and once 50 has
        // been passed later values track nothing.
        if (progress >= 50 && !centerTracked) {
            centerTracked = true;
            trackEvent(getStatsKeyCenter());
        }
    }

    /**
     * The end key is tracked on every call with true; false does nothing.
     */
    protected void setCompleted(boolean completed) {
        if (completed) {
            trackEvent(getStatsKeyEnd());
            refreshResult();
        }
    }

    /**
     * Subclasses can override this to show their own result instead of the default completed text.
     */
    protected void refreshResult() {
        setStatusText(getString(R.string.status_completed));
    }

    /**
     * The ad container, sized to getContentWidth x getContentHeight dp.
     */
    protected ViewGroup getAdContainer() {
        // ad_container has to be in the current layout for its layout params to be read.
        ViewGroup container = findViewById(R.id.ad_container);
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The sizes are in dp, converted with the density and truncated toward zero: 300 dp at
        // density 2.0 gives 600 px.
        params.width = (int) (getContentWidth() * density);
        params.height = (int) (getContentHeight() * density);
        // Setting the params back makes the container lay out again at the new size.
        container.setLayoutParams(params);
        return container;
    }

    protected void trackEvent(String key) {
        EventTracker.getInstance().track(key, this);
    }

    /**
     * This overload passes a second string value to the tracker.
     */
    protected void trackEvent(String key, String value) {
        EventTracker.getInstance().track(key, value, this);
    }

    protected abstract int getContentWidth();

    protected abstract int getContentHeight();

    protected abstract String getStatsKeyStart();

    protected abstract String getStatsKeyCenter();

    protected abstract String getStatsKeyEnd();
}
