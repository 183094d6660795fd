/*
 * Checks the video cooldown in AppSettings and records the new showing before the toast, so a
 * second call inside the cooldown shows nothing.
 */
package com.v;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.orange.fm.R;
import com.oz.sdk.settings.AppSettings;

/**
 * The reminder shown while a video ad plays, at most once per video cooldown.
 */
public class VideoToastRemind {

    public static void show(Activity activity, String title, String desc) {
        if (!AppSettings.getInstance().canShowVideo()) {
            return;
        }
        AppSettings.getInstance().markVideoShown();
        // An empty or null title shows the stock reminder; otherwise title and description are
        // joined with no separator, so "Tip" and "!" give "Tip!".
        String text = TextUtils.isEmpty(title) ? activity.getString(R.string.video_remind) : title + desc;
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
