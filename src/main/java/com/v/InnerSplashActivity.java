/*
 * Changes only the fallback splash position, which is used when the start intent has no
 * "splash_id" extra.
 */
package com.v;

/**
 * The splash shown inside the app, on the inner splash position.
 */
public class InnerSplashActivity extends SplashFormMainActivity {

    @Override
    protected String getDefaultSplashId() {
        return "ad_p_splash_inner";
    }
}
