/*
 * Shows one channel's web feed and lets a host pass back presses and touches to it; onCreateView
 * builds the address once from the base setting and the channel, so setChannel must come first.
 */
package com.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.oz.sdk.settings.AppSettings;

/**
 * One channel's feed in a WebView. The feed's address is the "news_feed_url" setting followed by
 * the channel; with no address set, nothing is loaded.
 */
public class NewsFeedFragment extends Fragment {

    private String channel;
    private WebView webView;

    /**
     * The channel is appended to the base address as it is, with no separator, and is read only
     * when the view is created.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // With a WebViewClient set, followed links load inside this WebView instead of another
        // app, which builds the history that handleBackPressed walks.
        webView.setWebViewClient(new WebViewClient());
        String url = AppSettings.getInstance().getString("news_feed_url");
        if (!TextUtils.isEmpty(url)) {
            // Example: a base of "abc/" and the channel "news" load "abc/news".
            webView.loadUrl(url + channel);
        }
        return webView;
    }

    /**
     * @return true when the feed went back a page
     */
    public boolean handleBackPressed() {
        // webView is null until onCreateView has run, so an early back press falls through to the
        // host.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The feed takes touches through the WebView itself and consumes none here.
     */
    public boolean handleTouch(MotionEvent ev) {
        return false;
    }
}
