package com.activate.oppo;

import android.util.Log;

/**
 * Stand-in for OPPO's activation report: the report is written to the log instead of being sent.
 */
public class OppoLog {

    public static void report() {
        Log.i("OppoLog", "activation reported");
    }
}
