/*
 * Reads the news_type and news_source ints from AppSettings on every call.
 */
package com.oz.news;

import com.oz.sdk.settings.AppSettings;

/**
 * News settings, read from AppSettings; an unset key is 0.
 */
public class NewsConfig {

    public static int getNewsType() {
        return AppSettings.getInstance().getInt("news_type");
    }

    public static int getNewsSource() {
        return AppSettings.getInstance().getInt("news_source");
    }
}
