/*
 * Forwards an event name and a context to the shared EventTracker.
 */
package com.oz.setup;

import android.content.Context;

import com.stats.EventTracker;

public class SetupStatsHandler {
    public void track(Context ctx, String event) {
        EventTracker.getInstance().track(event, ctx);
    }
}
