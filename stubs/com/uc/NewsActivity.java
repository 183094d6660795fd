package com.uc;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the UC news feed's screen: shows the UC feed stand-in tab.
 */
public class NewsActivity extends com.news.NewsActivity {
    @Override
    protected Fragment createNewsTab() {
        return new UcNewsTabFragment();
    }
}
