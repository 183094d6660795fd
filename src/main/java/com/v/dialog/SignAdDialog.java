/*
 * Compares today's formatted date with the stored "sign_date" to choose between a plain
 * acknowledgement and a sign button that stores today's date and tracks "sign_click" with the from
 * value.
 */
package com.v.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.orange.fm.R;
import com.oz.sdk.settings.AppSettings;
import com.oz.sdk.util.TimeUtils;
import com.stats.EventTracker;

/**
 * The daily sign-in: signing records today's date; once signed, the dialog says so.
 */
public class SignAdDialog {

    public static void show(final Activity activity, final int from) {
        // The date is taken once, when the dialog opens, so a click after midnight still records
        // the day the dialog was shown.
        final String today = TimeUtils.formatDate(System.currentTimeMillis());
        boolean signed = today.equals(AppSettings.getInstance().getString("sign_date"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.sign_title);
        if (signed) {
            // Already signed: there is only an OK button, and nothing is stored or tracked.
            builder.setMessage(R.string.sign_done).setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setPositiveButton(R.string.sign_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppSettings.getInstance().setString("sign_date", today);
                    EventTracker.getInstance().track("sign_click", String.valueOf(from), activity);
                }
            });
        }
        builder.show();
    }
}
