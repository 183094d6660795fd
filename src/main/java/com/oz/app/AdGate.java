/*
 * A single yes-or-no question; BaseApplication answers it from AppSettings.
 */
package com.oz.app;

/**
 * Asked before an ad is shown on the app's return to the foreground.
 */
public interface AdGate {
    boolean isBlocked();
}
