/*
 * Supplies the base splash with a target activity class name, chosen by the configured news type.
 */
package com.notification;

import com.oz.news.NewsConfig;
import com.splash.BaseSplash;

/**
 * 新闻跳板
 */
public class NewsSplash extends BaseSplash {
    @Override
    protected String getTargetActivityName() {
        // Only news type 2 selects the com.news activity; every other value falls back to com.uc.
        if (NewsConfig.getNewsType() == 2) {
            return "com.news.NewsActivity";
        } else {
            return "com.uc.NewsActivity";
        }
    }
}
