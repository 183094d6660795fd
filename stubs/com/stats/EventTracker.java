package com.stats;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the stats service: each event is written to the log (tag "EventTracker")
 * instead of being sent.
 */
public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(String key, Context ctx) {
        Log.i("EventTracker", key);
    }

    public void track(String key, String value, Context ctx) {
        Log.i("EventTracker", key + "=" + value);
    }
}
