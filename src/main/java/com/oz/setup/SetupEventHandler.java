/*
 * Writes each event it receives to the debug log under the SdkCore tag.
 */
package com.oz.setup;

import android.util.Log;

public class SetupEventHandler {
    public void onEvent(String event) {
        Log.d("SdkCore", "event: " + event);
    }
}
