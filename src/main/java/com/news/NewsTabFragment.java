/*
 * Fixes the feed's channel at construction, so it is set before the view exists.
 */
package com.news;

/**
 * The news tab: the feed of the news channel.
 */
public class NewsTabFragment extends NewsFeedFragment {

    public NewsTabFragment() {
        setChannel("news");
    }
}
