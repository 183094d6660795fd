/*
 * Puts an empty FrameLayout on screen as the ad container, loads the ad through AdLoader into it,
 * and finishes on the failed or dismiss callback.
 */
package com.v;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.oz.adwrapper.AdListener;
import com.oz.adwrapper.AdLoader;
import com.oz.adwrapper.AdParams;

/**
 * Shows the splash ad of the position in the "splash_id" extra and leaves when it is dismissed
 * or fails.
 */
public class SplashFormMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        String position = getIntent().getStringExtra("splash_id");
        AdParams adParams = new AdParams();
        // A missing extra falls back to getDefaultSplashId, which subclasses override;
        // InnerSplashActivity, for example, gives "ad_p_splash_inner".
        adParams.setAdPosition(position == null ? getDefaultSplashId() : position);
        adParams.setContainer(container);
        new AdLoader(this, adParams, new AdListener() {
            @Override
            public void failed(String id, String reason) {
                finish();
            }

            @Override
            public void dismiss() {
                finish();
            }
        }).load();
    }

    /**
     * The position used when no "splash_id" extra is given.
     */
    protected String getDefaultSplashId() {
        return "ad_p_splash";
    }
}
