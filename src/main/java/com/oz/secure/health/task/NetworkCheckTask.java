/*
 * A CleanTask that reads the system's active network once and turns its state into a code; it does
 * not test whether any server can be reached.
 */
package com.oz.secure.health.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oz.andromeda.clean.task.CleanTask;

/**
 * Type 6: result code 1 when the active network is connected, 0 when not.
 */
public class NetworkCheckTask extends CleanTask<NetworkCheckTask.NetworkCheckResult> {

    public static class NetworkCheckResult extends CleanTask.TaskResult {
        public int code;
    }

    public NetworkCheckTask(Context context, String title) {
        super(context, title, 6);
    }

    @Override
    protected NetworkCheckResult run() {
        // Needs ACCESS_NETWORK_STATE; null means no default network and gives 0, as does a network
        // that is still connecting.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        NetworkCheckResult result = new NetworkCheckResult();
        result.code = info != null && info.isConnected() ? 1 : 0;
        return result;
    }
}
