package com.oz.adwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.oz.ad.AdConfig;

/**
 * Stand-in for the ad SDK's loader. No ad network is reached: a position with an ad id in
 * AdConfig "loads" (success, then show: a placeholder in the container, if one was given),
 * and is dismissed after 3 s; a position without one fails.
 */
public class AdLoader {

    private final Context context;
    private final AdParams params;
    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdLoader(Context context, AdParams params, AdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        final String id = AdConfig.getAdId(params.position);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    listener.failed(params.position, "no ad id");
                    return;
                }
                listener.success(id, "stub", params.position);
                final TextView placeholder = new TextView(context);
                placeholder.setText("广告（替身）");
                if (params.container != null) {
                    params.container.addView(placeholder);
                }
                listener.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (params.container != null) {
                            params.container.removeView(placeholder);
                        }
                        listener.dismiss();
                    }
                }, 3000);
            }
        });
    }

    public void loadAndShow() {
        load();
    }
}
