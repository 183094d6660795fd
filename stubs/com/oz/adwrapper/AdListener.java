package com.oz.adwrapper;

/**
 * Stand-in for the ad SDK's listener: every callback is empty, callers override what they need.
 */
public abstract class AdListener {

    public void success(String id, String type, String loaderId) {
    }

    public void failed(String id, String reason) {
    }

    public void show() {
    }

    public void click() {
    }

    public void dismiss() {
    }
}
